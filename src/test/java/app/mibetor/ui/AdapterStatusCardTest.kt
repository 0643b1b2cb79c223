/*
 * Renders the adapter status card for one ELM327 link report with a 4.2 polls-per-second rate. It
 * checks the copy warning, the chip label with its copy tag, the per-query delay and the poll
 * rate.
 */
package app.mibetor.ui

import androidx.compose.ui.test.onNodeWithText
import app.car.ObdLinkInfo
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdapterStatusCardTest {
    private val host = ScanHost()

    @get:Rule val chain = host.chain

    @Test fun version1Point5CopyAt300MsWarnsOfTheCopyAndRatesTheReplyNormal() {
        val link = ObdLinkInfo("ELM327 v1.5", true, false, false, "ISO 15765-4 CAN", false, 300, false, 32)
        host.compose.setContent { showAdapterCard(link, 4.2f) }
        host.compose.onNodeWithText("Adaptador cópia", substring = true).assertExists()
        host.compose.onNodeWithText("ELM327 v1.5 (cópia)").assertExists()
        host.compose.onNodeWithText("300 ms por pergunta").assertExists()
        // The rate 4.2f must appear as "4,2", with a comma as the decimal separator. That is the
        // Portuguese form, not the default Kotlin float text.
        host.compose.onNodeWithText("4,2 vezes por segundo").assertExists()
    }
}
