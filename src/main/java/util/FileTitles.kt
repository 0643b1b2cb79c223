package util

/** Título legível a partir do nome de um arquivo de música. */
object FileTitles {
    /** "minha_musica-01.mp3" vira "minha musica-01"; null quando nada sobra. */
    fun fromFileName(name: String): String? =
        name.substringBeforeLast('.')
            .replace('_', ' ')
            .replace(Regex("\\s+"), " ")
            .trim()
            .takeIf { it.isNotEmpty() }
}
