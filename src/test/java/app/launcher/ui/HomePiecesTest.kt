/*
 * Robolectric Compose tests for two home pieces, the dock carousel and the bottom control bar,
 * rendered at a fixed 1280×720 dp landscape size. Each test builds its content from the state
 * helper and records callback arguments in local lists or counters. It then asserts what taps,
 * long presses and a held press delivered.
 */
package app.launcher.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.unit.dp
import app.car.AppShortcut
import app.car.ConnectionStatus
import app.car.DrivingSettings
import app.car.MediaInfo
import app.car.TelemetrySnapshot
import app.car.VehicleState
import app.media.PlayerCommand
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.ComposeHost

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h720dp-land")
class HomePiecesTest {
    private val host = ComposeHost()
    @get:Rule val rules = host.chain

    /**
     * Only the dock and the media vary; every other field is an empty default.
     */
    private fun state(dock: List<AppShortcut>, media: MediaInfo = MediaInfo.EMPTY) = LauncherUiState(
        media, VehicleState(), DrivingSettings.DEFAULT, emptyList(), dock, emptyList(), null, null, TelemetrySnapshot(), scan.ScanIdle,
        null, null, null, emptyList(), emptyList(), null, false, false, DrivingSettings.DEFAULT.themeId, 0, true,
    )

    @Test
    fun dockTileStartsItsAppAndALongPressPicksTheSlot() {
        // A tap on the Waze tile starts com.waze; a long press on an empty slot asks for its app.
        val launched = mutableListOf<String>()
        val picked = mutableListOf<Int>()
        host.compose.setContent {
            // The launch callback receives a package name and the pick callback a slot index.
            DashboardCarouselWithPlus(state(listOf(AppShortcut("com.waze", "Waze", 0, true))), Color.Cyan, 480.dp, { launched += it }, { picked += it }, {})
        }
        host.compose.onNodeWithText("Waze").performClick()
        host.compose.onNodeWithText("Waze").performTouchInput { longClick() }
        host.compose.onAllNodes(androidx.compose.ui.test.hasText("Vazio"))[1].performTouchInput { longClick() }
        assertEquals(listOf("com.waze"), launched)
        // The 0 comes from the long press on the filled tile, which launches nothing more. The 2
        // comes from the second "Vazio" node, since the empty labels follow slot order after slot
        // 0.
        assertEquals(listOf(0, 2), picked)
    }

    @Test
    fun volumeButtonRepeatsWhileHeldAndTheMediaCardShowsTheTrack() {
        // A tap steps once; holding for a second keeps stepping (400 ms, then faster).
        var ups = 0
        var downs = 0
        val actions = mutableListOf<PlayerCommand>()
        val playing = MediaInfo.EMPTY.copy(packageName = "com.spotify.music", title = "Aquarela", artist = "Toquinho", isPlaying = true)
        host.compose.setContent {
            Column {
                BottomControlBar(state(emptyList(), playing), Color.Cyan, 700.dp, {}, { downs++ }, { ups++ }, { actions += it }, {}, {}, {}, {})
            }
        }
        host.compose.onNodeWithContentDescription("Diminuir volume").performClick()
        // With auto-advance off, time moves only through advanceTimeBy, so the press is held for
        // exactly 1000 ms of test clock.
        host.compose.mainClock.autoAdvance = false
        host.compose.onNodeWithContentDescription("Aumentar volume").performTouchInput { down(center) }
        host.compose.mainClock.advanceTimeBy(1_000L)
        host.compose.onNodeWithContentDescription("Aumentar volume").performTouchInput { up() }
        // Restored before the later clicks so they settle by themselves.
        host.compose.mainClock.autoAdvance = true
        assertEquals(1, downs)
        // The range 4..7 allows for where the repeat ticks fall within that second.
        assertTrue("held for 1 s: $ups steps", ups in 4..7)

        host.compose.onNodeWithText("Aquarela").assertExists()
        host.compose.onNodeWithText("Toquinho").assertExists()
        // isPlaying = true makes the play button read "Pausar", and its tap sends PLAY_PAUSE.
        host.compose.onNodeWithContentDescription("Pausar").performClick()
        assertEquals(listOf(PlayerCommand.PLAY_PAUSE), actions)
    }
}
