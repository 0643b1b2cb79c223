package app.obd

/**
 * Parser de respostas ELM327.
 */
object ObdResponseParser {

    /** Faixa plausível de pressão barométrica (kPa). */
    val barometricRange: IntRange = 60..110

    /** Padrão de VIN: 17 caracteres, sem I, O e Q. */
    val vinPattern: Regex = Regex("[A-HJ-NPR-Z0-9]{17}")

    /**
     * Lê `count` bytes de dados após o cabeçalho `41` + PID. Retorna null se o cabeçalho
     * não existir, faltarem bytes ou algum byte não for hexadecimal.
     */
    fun parseBytes(count: Int, resp: String, pid: String): List<Int>? {
        val clean = resp.replace(" ", "").uppercase()
        val expectedHeader = "41$pid"
        val headerIdx = clean.indexOf(expectedHeader)
        if (headerIdx < 0) return null
        // Skips the four header characters, "41" plus the PID, so this assumes a two-character
        // PID.
        val dataStart = headerIdx + 4
        // Each byte is two hex characters: for count 2 with the header at 0, the length must be at
        // least 8.
        if (clean.length < dataStart + count * 2) return null
        return (0 until count).map { i ->
            val byteStart = dataStart + i * 2
            // A non-hex pair returns null from parseBytes itself, not just from the lambda.
            clean.substring(byteStart, byteStart + 2).toIntOrNull(16) ?: return null
        }
    }

    /** The `count` data bytes of a mode 01 reply to `pid` (same as [parseBytes]). */
    fun parseDataBytes(count: Int, resp: String, pid: String): List<Int>? = parseBytes(count, resp, pid)

    /** The one data byte of a mode 01 reply to `pid`, or null ("NO DATA", "7F ..", another PID). */
    fun parseSingleValue(resp: String, pid: String): Int? = parseByte(resp, pid)

    /** Lê um único byte de dados do PID. */
    fun parseByte(resp: String, pid: String): Int? = parseBytes(1, resp, pid)?.firstOrNull()

    /** Pressão barométrica (PID `33`), só dentro de `barometricRange`. */
    fun parseBarometricPressure(resp: String): Int? {
        val raw = parseByte(resp, "33") ?: return null
        return raw.takeIf { it in barometricRange }
    }

    /** Generic fuel trim parser: (b − 128) * 100 / 128. */
    fun parseFuelTrim(resp: String, pid: String): Float? {
        val b = parseByte(resp, pid) ?: return null
        // For example, 0x80 gives 0%, 0x00 gives -100% and 0xFF gives about 99.2%.
        return (b - 128) * 100f / 128f
    }

    fun parseRpm(resp: String): Int? {
        val raw = parseBytes(2, resp, "0C") ?: return null
        // For example, 0x1A 0xF8 gives (26*256+248)/4 = 6904/4 = 1726.
        return (raw[0] * 256 + raw[1]) / 4
    }

    /** Carga 0–100%: PID `04`, com PID `11` como alternativa. */
    fun parseEngineLoad(resp: String): Int? {
        val b = parseByte(resp, "04") ?: parseByte(resp, "11")
        // Integer division truncates: 0xFF gives 100 and 0x80 gives 50.
        return b?.let { it * 100 / 255 }
    }

    fun parseTemperature(resp: String): Int? {
        val b = parseByte(resp, "05") ?: parseByte(resp, "0F") // ECT, IAT
        // For example, 0x5A (90) gives 50.
        return b?.minus(40)
    }

    /**
     * Parser VIN (Mode 09 PID 02). Aceita a resposta em linha única (`49 02 01` + 17 bytes)
     * ou em segmentos `49 02 0n` (n = 1..5, 4 bytes cada).
     *
     *  1. Remove espaços e marcadores de sequência (`0:`, `1:`, ...).
     *  2. Candidato de linha única; depois candidato montado dos segmentos em ordem.
     *  3. Decodifica cada candidato de hex para ASCII, descartando NULs iniciais.
     *
     * Retorna o primeiro candidato que casa com `vinPattern`.
     */
    fun parseVin(resp: String): String? {
        val clean = resp.replace(Regex("\\s"), "").uppercase()
        // Removes any hex digit followed by a colon, so frame markers do not break the hex runs.
        val payload = clean.replace(Regex("[0-9A-F]:"), "")

        val candidates = mutableListOf<String?>()

        fun decodeAscii(hex: String): String =
            hex.chunked(2)
                .map { it.toInt(16).toChar() }
                .joinToString("")
                .trimStart('\u0000')

        // This is added first, so a valid single-line VIN wins over the segmented one.
        candidates += "490201((?:[0-9A-F]{2}){17})".toRegex()
            .find(payload)?.groupValues?.get(1)

        // The first match per index is kept, and sorting the single-digit index restores segment
        // order.
        candidates += "49020([1-5])([0-9A-F]{8})".toRegex()
            .findAll(payload)
            .map { match -> match.groupValues[1] to match.groupValues[2] }
            .distinctBy { it.first }
            .sortedBy { it.first }
            .toList()
            .joinToString("") { it.second }
            .takeIf(String::isNotEmpty)

        return candidates.mapNotNull { it?.let(::decodeAscii) }
            .firstOrNull { vinPattern.matches(it) }
    }
}
