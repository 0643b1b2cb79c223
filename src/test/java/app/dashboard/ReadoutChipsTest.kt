/*
 * Checks ProStatusChips with a live link and recording on. The OBD ao vivo and REC chips must
 * appear, and a tap on the themes pill must run the callback once.
 */
package app.dashboard

import androidx.compose.foundation.layout.Row
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.ComposeHost

@RunWith(RobolectricTestRunner::class)
class ReadoutChipsTest {
    private val host = ComposeHost()
    @get:Rule val rules = host.chain

    @Test
    fun liveLinkShowsTheObdChipRecAndTheThemesPillOpensThemes() {
        // A live link reads "OBD ao vivo" beside REC; the themes pill opens the themes.
        var themes = 0
        host.compose.setContent {
            // The trailing lambda is the themes pill's callback.
            Row { ProStatusChips(true, true, "Temas", Color.Green, true) { themes++ } }
        }
        // useUnmergedTree finds the chip texts as their own nodes, even where a parent merges its
        // children's semantics.
        host.compose.onNodeWithText("OBD ao vivo", useUnmergedTree = true).assertExists()
        host.compose.onNodeWithText("REC", useUnmergedTree = true).assertExists()
        host.compose.onNodeWithContentDescription("Temas").performClick()
        assertEquals(1, themes)
    }
}
