package app.tutorial

/** Object-style access to the [TutorialChapters] list, as the tutorial screens read it. */
val List<TutorialChapter>.all: List<TutorialChapter> get() = this

val List<TutorialChapter>.chapters: List<TutorialChapter> get() = this

fun List<TutorialChapter>.find(id: String?): TutorialChapter? = findChapter(id)

fun List<TutorialChapter>.next(id: String): TutorialChapter? = nextChapter(id)
