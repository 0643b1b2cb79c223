package app.obd

class SpeedCodeDecoder {

    /**
     * Reads the supported PIDs from the `0100`, `0120`, … bitmaps for as long as
     * the last bit of a bitmap announces the next range, up to `01A0`. The number
     * of answers to `0100` is taken as the ECU count; the first range above `00`
     * that got no answer is kept as the lowest unprobed one. Returns null when no
     * PID was found.
     */
    suspend fun decodeFixes(send: SynchronousSequence): SupportedPids? {
        val supported = mutableSetOf<Int>()
        var ecuCount = 0
        // Stays Int.MAX_VALUE unless a range above 00 went unanswered.
        var lowestProbe = Int.MAX_VALUE
        var listId = 0
        // Upper bound for the `01xx` requests
        while (listId <= 0xA0) {
            // Whitespace is removed and letters are upper-cased, so spaced or lower-case answers
            // still match.
            val rawResponse = send(String.format("01%02X", listId)).replace(Regex("\\s"), "").uppercase()
            val id = listId
            val masks = Regex(String.format("41%02X([0-9A-F]{8})", id)).findAll(rawResponse).map { match ->
                match.groupValues[1].toLong(16)
            }.toList()
            if (masks.isEmpty()) {
                // Remember the first range above 00 that got no answer
                if (listId > 0) lowestProbe = listId
                break
            }
            if (listId == 0) ecuCount = masks.size
            // Masks from several ECUs are ORed, so a PID counts if any ECU reports it.
            val mask = masks.fold(0L) { acc, m -> acc or m }

            // The bit mask marks supported PIDs: the highest bit stands for listId + 1, the lowest for listId + 32
            for (bit in 1..32) {
                // Example: mask 0x80000000 marks only listId + 1; mask 0x00000001 marks listId +
                // 32, the next-range bit.
                if ((mask shr (32 - bit)) and 1L == 1L) supported.add(listId + bit)
            }

            // The last bit of a range announces the next range
            if (listId + 32 !in supported) break
            // After 0xA0 this reaches 0xC0 and the loop ends.
            listId += 32
        }
        if (supported.isEmpty()) return null
        return SupportedPids(pids = supported, ecuCount = ecuCount, knownUpTo = lowestProbe)
    }
}
