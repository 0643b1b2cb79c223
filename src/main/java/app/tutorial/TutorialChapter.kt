package app.tutorial

/** Um capítulo do tutorial: id, título, resumo, passos e se é só da versão completa. */
data class TutorialChapter(
    val id: String,
    val title: String,
    val summary: String,
    val steps: List<String>,
    val proOnly: Boolean
) {
    val isPro: Boolean get() = proOnly
    val subtitle: String get() = summary

    /** The id under the name the tutorial tabs compare with the selected chapter. */
    val chapterId: String get() = id
}
