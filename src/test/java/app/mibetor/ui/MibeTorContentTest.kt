/*
 * Renders the whole MibeTorContent screen with no-op callbacks. It checks that the adapter tab
 * opens its pairing guide from a button, and that the tab bar exposes every tab and reports a tap.
 */
package app.mibetor.ui

import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MibeTorContentTest {
    private val host = ScanHost()

    @get:Rule val chain = host.chain

    @Test fun adapterTabShowsThePairingGuideWithThePins() {
        host.compose.setContent {
            // After the state, every argument is a positional callback, and all are no-ops here.
            // The single two-argument lambda keeps its own slot.
            MibeTorActivity.MibeTorContent(
                MibeTorUiState(tab = MibeTorTab.ADAPTADOR), {}, {}, {}, {}, {}, {}, {}, {}, { _, _ -> }, {}, {},
            )
        }
        // The guide appears only after COMO PAREAR is clicked. The pin list is matched as a
        // substring of a longer text.
        host.compose.onNodeWithText("COMO PAREAR").performClick()
        host.compose.onNodeWithText("Como parear o OBD2 na central").assertExists()
        host.compose.onNodeWithText("1234, 0000, 6789", substring = true).assertExists()
    }

    /** The tab bar (ContentLambda 1) draws the ten tabs with their icons; a tap selects one. */
    @Test fun tabBarShowsTheTenTabsAndSelectsOne() {
        var selected: MibeTorTab? = null
        host.compose.setContent {
            // Only the third callback is wired: it stores the tapped tab in selected.
            MibeTorActivity.MibeTorContent(MibeTorUiState(), {}, {}, { selected = it }, {}, {}, {}, {}, {}, { _, _ -> }, {}, {})
        }
        // Every MibeTorTab entry must be present, found by its label as content description.
        for (tab in MibeTorTab.entries) host.compose.onNodeWithContentDescription(tab.label).assertExists()
        // CÓDIGOS may sit off-screen in the tab row, so it is scrolled into view before the click.
        // The click must report MibeTorTab.CODIGOS.
        host.compose.onNodeWithText("CÓDIGOS").performScrollTo().performClick()
        assertEquals(MibeTorTab.CODIGOS, selected)
    }
}
