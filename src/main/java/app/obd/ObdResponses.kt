package app.obd

object ObdResponses {
    /** Nomes legíveis, índices 0..7. */
    val systemNames: List<String> = listOf(
        "Catalisador",
        "Catalisador aquecido",
        "Sistema evaporativo",
        "Ar secundário",
        "Gás do ar-condicionado",
        "Sonda lambda",
        "Aquecedor da sonda lambda",
        "EGR e comando variável",
    )

    /** Nomes legíveis, índices 0..7; algumas posições são null. */
    val monitorNames: List<String?> = listOf(
        "Catalisador de hidrocarbonetos",
        "Redução de NOx",
        null,
        "Pressão do turbo",
        null,
        "Sensor de gases de escape",
        "Filtro de partículas",
        "EGR e comando variável",
    )

    /**
     * Procura em [resp] (sem espaços, em maiúsculas) o padrão `42 <pid> 00`
     * e remonta o que vem depois como `41 <pid> <dados>`; null se não achar.
     */
    fun extractPidResponse(resp: String, pid: String): String? {
        // Stripping spaces and uppercasing lets spaced or lowercase replies match; pid must
        // already be uppercase.
        val cleaned = resp.replace("\\s".toRegex(), "").uppercase()
        val shieldIdx = cleaned.indexOf("42$pid" + "00")
        // Offset 6 skips "42", a two-character pid and "00"; "42 0c 00 1A F8" with pid "0C" gives
        // "410C1AF8".
        return if (shieldIdx >= 0) "41" + pid + cleaned.substring(shieldIdx + 6)
        else null
    }
}
