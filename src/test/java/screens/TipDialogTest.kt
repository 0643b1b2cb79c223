package screens

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.ComposeHost

@RunWith(RobolectricTestRunner::class)
class TipDialogTest {
    private val host = ComposeHost()
    @get:Rule val rules = host.chain

    @Test fun offerOpensTheTutorialsOrIsDeclined() {
        val answers = mutableListOf<Boolean>()
        host.compose.setContent { TipDialog({ answers += true }, { answers += false }) }
        host.compose.onNodeWithText("Agora não").performClick()
        host.compose.onNodeWithText("Ver tutoriais").performClick()
        assertEquals(listOf(false, true), answers)
    }
}
