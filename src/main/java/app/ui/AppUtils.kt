package app.ui

object AppUtils {
    /** O texto sem espaços nas pontas, ou null quando é null ou fica vazio. */
    @JvmStatic
    fun truncateNonBlank(text: String?): String? = text?.trim()?.takeIf { it.isNotEmpty() }
}
