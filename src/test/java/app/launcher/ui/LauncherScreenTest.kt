package app.launcher.ui

import android.content.Context
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.car.DrivingSettings
import app.car.MediaInfo
import br.app.vrum.launcher.data.local.db.entity.ShortcutEntity
import br.app.vrum.launcher.presentation.launcher.HomeFixture
import java.util.Calendar
import java.util.TimeZone
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.ComposeHost

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h720dp-land")
class LauncherScreenTest {
    private val host = ComposeHost()
    @get:Rule val rules = host.chain
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private var home: HomeFixture? = null

    @After
    fun tearDown() {
        home?.db?.close()
        stopKoin()
    }

    @Test
    fun homeShowsClockCarDockAndMediaCardFromTheViewModel() {
        // J10: the activity's home entry over the view model fed by the settings, media and OBD flows.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        val home = HomeFixture(context, DrivingSettings.DEFAULT.copy(welcomeVoice = false)).also { home = it }
        runBlocking { home.db.shortcutDao().insert(ShortcutEntity("com.waze", "Waze", 0, true)) }
        home.media.value = MediaInfo.EMPTY.copy(packageName = "com.spotify.music", title = "Aquarela", isPlaying = true)
        val vm = home.viewModel()
        var garage = 0
        host.compose.setContent { LauncherScreen(vm, { garage++ }, {}, {}, {}, {}, {}, {}) }
        host.compose.waitUntil(10_000) {
            host.compose.onAllNodesWithText("Waze").fetchSemanticsNodes().isNotEmpty() &&
                host.compose.onAllNodesWithText("Aquarela").fetchSemanticsNodes().isNotEmpty()
        }
        val now = Calendar.getInstance()
        host.compose.onNodeWithText("%02d:%02d".format(now[Calendar.HOUR_OF_DAY], now[Calendar.MINUTE])).assertExists()
        host.compose.onNodeWithContentDescription("civic", substring = true, ignoreCase = true).performClick()
        assertEquals(1, garage)
    }
}
