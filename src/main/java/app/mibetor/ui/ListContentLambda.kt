/*
 * Fills a lazy grid or lazy list with one entry per element of items, and the layout code chooses
 * which. A layout of 0 casts the scope to LazyGridScope and passes no keys. Any other value casts
 * to LazyListScope and keys each entry by passing its element to SessionStateMapper(9).
 */
package app.mibetor.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import app.media.SessionStateMapper

// Conteúdo das listas preguiçosas: layout 0 monta a grade, o resto monta a coluna com chave por item.
class ListContentLambda(private val items: List<Any?>, private val layout: Int) :
    (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (layout) {
            0 -> {
                (p1 as LazyGridScope).items(
                    count = items.size,
                    key = null,
                    contentType = ListItemLambda(items, 1),
                    itemContent = ItemContent(items, 1)
                )
            }

            else -> {
                // Compose requires lazy-list keys to be unique, so this selector must give
                // distinct keys for distinct elements.
                val keySelector = SessionStateMapper(9)
                (p1 as LazyListScope).items(
                    count = items.size,
                    key = { index -> keySelector(items[index]) },
                    contentType = ListItemLambda(items, 2),
                    itemContent = ItemContent(items, 2)
                )
            }
        }
    }
}
