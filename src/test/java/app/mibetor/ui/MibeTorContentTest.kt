package app.mibetor.ui

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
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
            MibeTorActivity.MibeTorContent(
                MibeTorUiState(tab = MibeTorTab.ADAPTADOR), {}, {}, {}, {}, {}, {}, {}, {}, { _, _ -> }, {}, {},
            )
        }
        host.compose.onNodeWithText("COMO PAREAR").performClick()
        host.compose.onNodeWithText("Como parear o OBD2 na central").assertExists()
        host.compose.onNodeWithText("1234, 0000, 6789", substring = true).assertExists()
    }
}
