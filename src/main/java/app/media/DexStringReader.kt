package app.media

/**
 * Lazily scans for every dex header in bytes and yields each string table in order.
 */
fun dexStrings(bytes: ByteArray): Sequence<String> = sequence {
    var offset = 0
    while (true) {
        val start = DexUtils.findDexHeader(offset, bytes)
        if (start < 0) break

        val strings = readDexStrings(start, bytes)
        yieldAll(strings)

        // An empty table advances past the magic only; otherwise the file size at offset 32 is
        // used, which is at least 112, so the scan always moves on.
        offset = if (strings.isEmpty()) start + DexUtils.DEX_MAGIC.size else start + DexUtils.readLeInt(
            start + 32,
            bytes
        )
    }
}

/** Reads the string table of the dex file whose header begins at [start]. */
private fun readDexStrings(start: Int, bytes: ByteArray): List<String> {
    val base = start.toLong()
    val fileSize = DexUtils.readLeInt(start + 32, bytes).toLong()
    val stringIdsSize = DexUtils.readLeInt(start + 56, bytes).toLong()
    val stringIdsOffset = DexUtils.readLeInt(start + 60, bytes).toLong()
    val end = base + fileSize
    // 112 is the header size; a -1 from an out-of-range read fails here.
    if (fileSize < 112L || end > bytes.size || stringIdsSize < 0L || stringIdsOffset < 0L) {
        return emptyList()
    }
    val idsStart = stringIdsOffset + base
    if (4 * stringIdsSize + idsStart > end) {
        return emptyList()
    }
    val strings = ArrayList<String>()
    for (index in 0 until stringIdsSize.toInt()) {
        val dataOffset = DexUtils.readLeInt((index * 4L + idsStart).toInt(), bytes).toLong()
        if (dataOffset <= 0L) continue
        val dataStart = dataOffset + base
        if (dataStart >= end) continue
        val limit = end.toInt()
        var i = dataStart.toInt()
        // Skip the ULEB128 length prefix
        while (i < limit && (bytes[i].toInt() and 0x80) != 0) i++
        val from = i + 1
        var to = from
        // The search stops about 4096 bytes past the prefix; a string is kept only if its NUL
        // appears before the limit.
        while (to < limit && bytes[to] != 0.toByte() && to - from <= 4096) to++
        if (to < limit && bytes[to] == 0.toByte()) {
            strings.add(String(bytes, from, to - from, Charsets.UTF_8))
        }
    }
    return strings
}
