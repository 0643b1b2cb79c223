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

/** Leitura das strings do código (dex, vdex, odex) de um player de fábrica. */
object DexStringReader {
    /** Cada string das tabelas de strings dos dex contidos em [bytes]. */
    fun readPackageNames(bytes: ByteArray): Sequence<String> = dexStrings(bytes)

    /** Só ASCII visível: nomes de ação nunca têm espaço nem controle. */
    fun isPrintable(text: String): Boolean = text.isNotEmpty() && text.all { it in '!'..'~' }

    /**
     * Parece uma ação de broadcast de música: nome com três ou mais segmentos (até 120 letras),
     * último segmento todo em maiúsculas ou todo em minúsculas, e alguma dica de música.
     */
    fun looksLikeAction(text: String): Boolean {
        if (text.length > 120 || !DexUtils.PACKAGE_NAME_REGEX.matches(text)) return false
        val last = text.substringAfterLast('.')
        if (!DexUtils.UPPER_CASE_REGEX.matches(last) && !DexUtils.LOWER_CASE_REGEX.matches(last)) return false
        val lower = text.lowercase()
        return DexUtils.MUSIC_HINTS.any { lower.contains(it) }
    }

    /** Fora dos pacotes do sistema e das bibliotecas. */
    fun isNotFramework(text: String): Boolean = DexUtils.PACKAGE_PREFIXES.none { text.startsWith(it) }
}
