package app.chapters

import app.tutorial.TutorialChapter

/** The key of a tutorial chapter in the chapter list (kind 22, the one the code names): its id. */
class ChapterKeyLambda(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(chapter: Any?): Any? = (chapter as TutorialChapter).id
}
