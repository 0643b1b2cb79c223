/*
 * Renders the eco score card in two states. An empty EcoScore shows dashes and a driving hint. A
 * scored trip has one braking component and one tip.
 */
package app.mibetor.ui

import androidx.compose.ui.test.onNodeWithText
import app.vehicle.EcoComponent
import app.vehicle.EcoKind
import app.vehicle.EcoScore
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScoreCardTest {
    private val host = ScanHost()

    @get:Rule val chain = host.chain

    @Test fun noScoreYetShowsDashesAndTheHint() {
        // A default EcoScore has no score yet, so the number is replaced by "--".
        host.compose.setContent { ScoreCard(EcoScore(), isTrip = false) }
        host.compose.onNodeWithText("--").assertExists()
        host.compose.onNodeWithText("Dirija pelo menos um minuto com o adaptador ligado para calcular.").assertExists()
    }

    @Test fun harshBrakingShowsItsBarAndTip() {
        // Score 62 with one BRAKING part at 35. The card labels that kind Frenagens and puts a
        // bullet before each tip.
        val score = EcoScore(62, listOf(EcoComponent(EcoKind.BRAKING, 35, "4 freadas bruscas")), listOf("Antecipe as freadas"), 600_000L)
        host.compose.setContent { ScoreCard(score, isTrip = true) }
        host.compose.onNodeWithText("62").assertExists()
        host.compose.onNodeWithText("Frenagens").assertExists()
        host.compose.onNodeWithText("• Antecipe as freadas").assertExists()
    }
}
