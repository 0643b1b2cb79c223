package app.configurator

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.car.GarageCar
import app.tutorial.TutorialChapter
import app.tutorial.TutorialChapterCard

/**
 * The body of one lazy item, chosen by [kind] (the compiled form of an item lambda: it takes the item scope, the index,
 * the composer and the changed flags): 0 a garage car's tile (SettingsUiLambda 3), 3 a tutorial chapter's card
 * (SettingsUiLambda 16).
 */
class ItemContentLambda private constructor(
    private val items: List<*>,
    private val state: Any?,
    private val action: Any?,
    private val kind: Int,
) : Function4<Any?, Int, Composer, Int, Unit> {

    /** A garage tile: selected only while no custom photo is set; a tap puts the car in [selection]. */
    constructor(items: List<*>, state: GarageUiState, selection: MutableState<GarageCar?>, kind: Int) :
        this(items, state, selection as Any?, kind)

    /** A chapter card, numbered from 1, marked when it is [selectedId]; a tap hands its id to [onSelect]. */
    constructor(items: List<*>, selectedId: String, onSelect: (Any?) -> Unit, kind: Int) :
        this(items, selectedId as Any?, onSelect as Any?, kind)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, index: Int, composer: Composer, changed: Int) {
        (@Composable {
            when (kind) {
                0 -> GarageContent(items, state, action, 0)(scope as Any, index)
                else -> {
                    val chapter = items[index] as TutorialChapter
                    TutorialChapterCard(index + 1, chapter, chapter.id == state) { (action as (Any?) -> Unit)(chapter.id) }
                }
            }
        } as Function2<Composer, Int, Unit>).invoke(composer, 0)
    }
}
