@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

/*
 * Asks the given BringIntoViewRequester to scroll its whole attached content into view.
 */
package app.license2

import androidx.compose.foundation.relocation.BringIntoViewRequester

class RefreshCoroutine(
    private val source: BringIntoViewRequester,
) {
    suspend operator fun invoke() {
        source.bringIntoView(null)
    }
}
