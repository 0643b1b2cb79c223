package app.media

object MusicAppHints {
    val MUSIC_KEYWORDS = listOf("music", "música", "musica", "mp3")
    /** Palavras que por si só indicam um player de música. */
    val HARD_KEYWORDS: List<String> get() = MUSIC_KEYWORDS
    val NON_MUSIC_KEYWORDS = listOf("radio", "rádio", "bluetooth", "dab", "video", "vídeo", "camera", "input", "service")
    /**
     * Lowercases package name and label so keyword matching ignores case.
     */
    fun toSearchText(info: AppInfo):String {
        return "${info.packageName} ${info.label}".lowercase()
    }
}
