/*
 * Extracts diagnostic trouble codes from a raw adapter response. parseDtcs strips status text and
 * whitespace and builds the expected header from the mode. It then hands the hex string to
 * parseFrames, for CAN single frames and multi-frame "LLL 0: 1: …" layouts, or to parseKwpFrames,
 * for fixed 14-hex frames, and guesses between them when isCan is null. Both parsers turn each
 * 4-hex code into text through decodeDtc, and any malformed frame makes the whole result null.
 */
package app.obd

object DtcParser {

    /**
     * This runs before whitespace is stripped, which is why the pattern allows optional spaces
     * inside "BUS INIT".
     */
    val noiseRegex = Regex("SEARCHING\\.\\.\\.|BUS ?INIT:? ?\\.*(OK|ERROR)?")

    /**
     * Pares hexadecimais de preenchimento (padding) ignorados antes de cada frame.
     */
    val fillerBytes = setOf("00", "55", "AA")


    /**
     * Walks stringHex frame by frame from offset, and returns null as soon as any frame is
     * inconsistent instead of returning partial codes.
     */
    fun parseFrames(stringHex: String, header: String): ArrayList<String>? {
        val validCodes = ArrayList<String>()
        var offset = 0

        while (true) {
            // Pula todo o padding antes do próximo cabeçalho/byte real.
            while (offset + 2 <= stringHex.length &&
                   !isMultiFrameHeader(offset, stringHex) &&
                   stringHex.substring(offset, offset + 2) in fillerBytes) {
                offset += 2
            }
            if (offset >= stringHex.length) break

            val frameString: String
            if (isMultiFrameHeader(offset, stringHex)) {
                var dataStart = offset + 3
                // The three hex digits give the payload length in bytes, so totalLen * 2 hex
                // characters are expected.
                val totalLen = stringHex.substring(offset, dataStart).toInt(16)
                var totalCount = 0
                var seqNum = 0
                val frameBuilder = StringBuilder()

                while (totalCount < totalLen * 2) {
                    // Sequence labels are "%X:" of seqNum % 16, so after "F:" they wrap back to
                    // "0:", and dataStart += 2 skips the label.
                    if (frameBuilder.length < totalLen * 2 && stringHex.startsWith("%X:".format(seqNum % 16), dataStart)) {
                        dataStart += 2
                        // O primeiro frame sequencial traz 12 hex de dados; os seguintes, 14.
                        var frameLen = if (seqNum == 0) 12 else 14

                        // For example, totalLen 0x00A gives 20 hex: the first frame takes 12,
                        // leaving 8. The frame shrinks to 8 only if the string ends or a header or
                        // new multi-frame block follows there; otherwise the full 14 is consumed.
                        val remaining = totalLen * 2 - frameBuilder.length
                        if (remaining < frameLen) {
                            val isEndOfMessage = dataStart + remaining >= stringHex.length
                            val nextIsHeader = stringHex.startsWith(header, dataStart + remaining)
                            val nextIsQuerySpacer = dataStart + remaining < stringHex.length && isMultiFrameHeader(dataStart + remaining, stringHex)
                            if (isEndOfMessage || nextIsHeader || nextIsQuerySpacer) {
                                frameLen = remaining
                            }
                        }

                        val sliceLen = minOf(frameLen, totalLen * 2 - frameBuilder.length)
                        if (sliceLen + dataStart <= stringHex.length) {
                            // Consome o frame inteiro (inclusive padding); o excesso é cortado ao final.
                            frameBuilder.append(stringHex.substring(dataStart, minOf(dataStart + frameLen, stringHex.length)))
                            totalCount = minOf(frameBuilder.length, totalLen * 2)
                            dataStart = minOf(dataStart + frameLen, stringHex.length)
                            seqNum++
                        } else {
                            return null
                        }
                    } else {
                        return null
                    }
                }
                // Trims any padding that was consumed past the declared length.
                frameString = frameBuilder.substring(0, totalLen * 2)
                offset = dataStart
            } else {
                if (!stringHex.startsWith(header, offset)) return null

                // The count byte follows the two-character header, and each code adds 4 hex, so
                // "4302" plus two codes gives a length of 12.
                val countValue = stringHex.substring(offset + 2).take(2).toIntOrNull(16) ?: return null
                val frameLen = countValue * 4 + 4
                if (offset + frameLen > stringHex.length) return null
                frameString = stringHex.substring(offset, offset + frameLen)
                offset += frameLen
            }

            if (!frameString.startsWith(header)) return null

            val numberOfCodes = frameString.substring(2).take(2).toIntOrNull(16) ?: return null
            // Rejects a payload that is too short for the code count it claims.
            if (frameString.length < numberOfCodes * 4 + 4) return null

            for (i in 0 until numberOfCodes) {
                val code = decodeDtc(frameString.substring(4 + i * 4, 8 + i * 4))
                // A "0000" slot decodes to null and is skipped.
                if (code != null) validCodes.add(code)
            }
        }
        return validCodes
    }

    /**
     * For 0x0133, the top two bits are 0, which selects 'P'. Bits 12–13 are 0, and the low 12 bits
     * are 133, giving "P0133"; 0xC123 gives "U0123".
     */
    fun decodeDtc(hexPair: String): String? {
        val dtcInt = hexPair.toIntOrNull(16) ?: return null
        if (dtcInt == 0) return null
        val category = "PCBU"[dtcInt shr 14]
        val high = (dtcInt shr 12) and 0x3
        val lowRest = dtcInt and 0xFFF
        return "%c%X%03X".format(category, high, lowRest)
    }

    // Cabeçalho multi-frame: 3 dígitos hex de comprimento seguidos de "0:".
    fun isMultiFrameHeader(offset: Int, stringHex: String): Boolean {
        if (offset + 5 > stringHex.length) return false
        val id = stringHex.substring(offset, offset + 3)
        // Only uppercase digits are accepted, which relies on parseDtcs having uppercased the
        // input.
        if (!id.all { it in '0'..'9' || it in 'A'..'F' }) return false
        return stringHex[offset + 3] == '0' && stringHex[offset + 4] == ':'
    }

    fun parseKwpFrames(stringHex: String, header: String): ArrayList<String>? {
        val validCodes = ArrayList<String>()
        var offset = 0

        while (offset < stringHex.length) {
            if (!stringHex.startsWith(header, offset)) return null
            // Each frame is a header plus three 4-hex codes, 14 characters in total, so a trailing
            // short frame fails the whole parse.
            if (offset + 14 > stringHex.length) return null

            for (i in 0 until 3) {
                val startCursor = offset + 2 + i * 4
                val code = decodeDtc(stringHex.substring(startCursor, startCursor + 4))
                if (code != null) validCodes.add(code)
            }
            offset += 14
        }

        return validCodes
    }

    fun parseDtcs(resp: String, mode: Int, isCan: Boolean?): List<String>? {
        val stringHex = resp
            .replace(noiseRegex, "")
            .replace("\\s".toRegex(), "")
            .uppercase()

        // Mode 3 gives "43" and mode 7 gives "47".
        val header = "%02X".format(0x40 + mode)
        if (!stringHex.startsWith(header) && !isMultiFrameHeader(0, stringHex)) return null

        val validCodes: ArrayList<String>? = when (isCan) {
            true -> parseFrames(stringHex, header)
            false -> parseKwpFrames(stringHex, header)
            null -> {
                // KWP is chosen only if every 14-character chunk starts with the header; otherwise
                // CAN parsing is used.
                if (stringHex.length % 14 == 0) {
                    val chunks = stringHex.chunked(14)
                    val allKwp = chunks.all { it.startsWith(header) }
                    if (allKwp) {
                        parseKwpFrames(stringHex, header)
                    } else {
                        parseFrames(stringHex, header)
                    }
                } else {
                    parseFrames(stringHex, header)
                }
            }
        }

        return validCodes?.toList()
    }
}
