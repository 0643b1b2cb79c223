package app.car

/**
 * Carro da garagem.
 *
 * `style`/`originalColor` descrevem a pintura; `imgHash`/`maskHash`/
 * `miniHash`/`wheelHash` identificam as imagens do carro.
 */
data class GarageCar(
    val id: String,
    val brand: String,
    val model: String,
    val bodyType: String,
    val style: String = "Original",
    val originalColor: String = "Prata",
    val imgHash: String = "",
    val maskHash: String = "",
    val miniHash: String = "",
    val wheelHash: String = "",
) {
    /** Mapeia [bodyType] para um [BodyType]; sem correspondência, usa HATCH. */
    fun bodyTypeOf(): BodyType =
        BodyType.all.find {
            // The name check is a case-sensitive substring test, so a fragment of an enum name
            // also matches, and the first hit in `all` order wins.
            it.label.equals(bodyType, ignoreCase = true) || it.name.contains(bodyType)
        } ?: BodyType.HATCH

    /** The id as the car's thumbnail folder (cars3d/<id>) names it (ActionInvoker kinds 16 and 18). */
    val modelId: String get() = id

    /** The id under the name the garage and home screens read. */
    val carId: String get() = id

    /** The body type label, by which the garage groups cars ("Hatch", "SUV" ...). */
    val category: String get() = bodyType

    /** The full name under the name the garage and the welcome text use, e.g. "Fiat Mobi". */
    val carName: String get() = displayName()

    /** Nome completo formatado, ex: "Fiat Mobi". */
    fun displayName(): String = "$brand $model"

    /** The name the home's title badge fits beside the readouts (TitleBadgeContent). */
    fun carStatusPanelText(): String = displayName()

    /** Subtítulo compacto exibido embaixo do nome, ex: "Hatch · Original · Prata". */
    fun originalSubtitle(): String = "$bodyType · $style · $originalColor"

    /**
     * These ARGB literals have alpha 0xFF and exceed the Int range, so Kotlin types them as Long
     * and each palette is a List<Pair<String, Long>>.
     */
    companion object {
        /** Paleta de cores disponíveis para a lataria do carro na garagem. */
        val bodyColors = listOf(
            "Branco" to 0xFFF8FAFC,
            "Prata" to 0xFFCBD5E1,
            "Cinza" to 0xFF64748B,
            "Preto" to 0xFF1E293B,
            "Vermelho" to 0xFFDC2626,
            "Azul" to 0xFF2563EB,
            "Azul Claro" to 0xFF38BDF8,
            "Verde" to 0xFF16A34A,
            "Amarelo" to 0xFFEAB308,
            "Laranja" to 0xFFF97316,
            "Roxo" to 0xFF7C3AED,
            "Rosa" to 0xFFEC4899,
        )

        /** Paleta de cores disponíveis para o aro da roda. */
        val wheelColors = listOf(
            "Prata" to 0xFFE2E8F0,
            "Grafite" to 0xFF475569,
            "Preto" to 0xFF0F172A,
            "Dourado" to 0xFFFACC15,
            "Bronze" to 0xFFB45309,
            "Azul Vrum" to 0xFF00B4FF,
            "Vermelho" to 0xFFEF4444,
            "Branco" to 0xFFFFFFFF,
        )

        /** Paleta de cores disponíveis para os faróis e lanternas. */
        val lightColors = listOf(
            "Xenon" to 0xFFE0F7FF,
            "Branco LED" to 0xFFFFFFFF,
            "Amarelo" to 0xFFFACC15,
            "Azul" to 0xFF00B4FF,
            "Roxo" to 0xFFA855F7,
            "Vermelho" to 0xFFEF4444,
        )
    }
}
