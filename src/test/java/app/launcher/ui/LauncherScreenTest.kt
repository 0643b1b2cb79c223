package app.launcher.ui

import android.app.Application
import android.content.ComponentName
import android.app.AppOpsManager
import android.content.Context
import android.os.Process
import android.content.Intent
import android.content.IntentFilter
import android.provider.Settings
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ApplicationProvider
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import androidx.compose.foundation.shape.GenericShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.platform.InspectableValue
import androidx.compose.ui.unit.dp
import app.car.ButtonStyle
import app.car.CarBrand
import app.car.LogoCenter
import app.vehicle.theme.ThemeCatalog
import br.app.vrum.launcher.presentation.launcher.LauncherViewModel
import app.car.DrivingSettings
import app.ui3.BrightnessController
import app.car.MediaInfo
import br.app.vrum.launcher.data.local.db.entity.ShortcutEntity
import br.app.vrum.launcher.presentation.launcher.HomeFixture
import java.util.Calendar
import java.util.TimeZone
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.ComposeHost
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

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
        // The activity's home entry over the view model fed by the settings, media and OBD flows.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        val home = HomeFixture(context, DrivingSettings.DEFAULT.copy(welcomeVoice = false, startupAnimation = false)).also { home = it }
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
        // The car's tap raises the home's flag (FlagUpdateAction 28), which opens the garage on the next frame.
        host.compose.onNodeWithContentDescription("civic", substring = true, ignoreCase = true).performClick()
        host.compose.waitUntil(5_000) { garage == 1 }
        // A dock tile's tap starts its app.
        installLauncherActivity("com.waze")
        host.compose.onNodeWithText("Waze").performClick()
        assertEquals("com.waze", shadowOf(context as Application).nextStartedActivity.let { it.`package` ?: it.component?.packageName })
        // A long press on an empty slot hands the slot to the home's state (StateSetterLambda 8): the app picker opens.
        host.compose.onAllNodesWithText("Vazio")[0].performTouchInput { longClick() }
        host.compose.waitUntil(5_000) { host.compose.onAllNodesWithText("Escolha o app do atalho").fetchSemanticsNodes().isNotEmpty() }
    }

    private fun installLauncherActivity(pkg: String) {
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg)
        shadowOf(context.packageManager).addResolveInfoForIntent(launcher, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = pkg; name = "$pkg.MainActivity" }
        })
    }

    /** The home without the welcome card (it would cover the taps), with [settings] changed as given. */
    private fun showHome(
        settings: DrivingSettings = DrivingSettings.DEFAULT.copy(welcomeVoice = false, startupAnimation = false),
        onOpenSettings: () -> Unit = {},
        onOpenCarScan: () -> Unit = {},
        onOpenDashboard: () -> Unit = {},
    ): LauncherViewModel {
        val home = HomeFixture(context, settings).also { home = it }
        val vm = home.viewModel()
        host.compose.setContent { LauncherScreen(vm, {}, onOpenSettings, {}, {}, onOpenCarScan, onOpenDashboard, {}) }
        host.compose.waitUntil(10_000) { host.compose.onAllNodesWithContentDescription("Wi-Fi").fetchSemanticsNodes().isNotEmpty() }
        return vm
    }

    private val pro = DrivingSettings.DEFAULT.copy(welcomeVoice = false, startupAnimation = false, isProUnlocked = true)

    @Test
    fun navPillsTakeTheButtonStyleOfTheSettings() {
        // The home's nav pills are StyledIconButtons in the settings' button style (a theme look sets it).
        val home = HomeFixture(context, DrivingSettings.DEFAULT.copy(welcomeVoice = false, startupAnimation = false)).also { home = it }
        val vm = home.viewModel()
        host.compose.setContent { LauncherScreen(vm, {}, {}, {}, {}, {}, {}, {}) }
        host.compose.waitUntil(10_000) { host.compose.onAllNodesWithContentDescription("Vrum Scan").fetchSemanticsNodes().isNotEmpty() }
        // The shapes the pill's modifiers (clip, background, border) are given.
        val shapes = {
            host.compose.onNodeWithContentDescription("Vrum Scan").fetchSemanticsNode().layoutInfo.getModifierInfo()
                .mapNotNull { info -> (info.modifier as? InspectableValue)?.inspectableElements?.firstOrNull { it.name == "shape" }?.value }
        }
        assertTrue(shapes().isNotEmpty() && shapes().all { it is GenericShape })
        home.settings.value = home.settings.value.copy(buttonStyle = ButtonStyle.ROUNDED)
        host.compose.waitForIdle()
        assertEquals(setOf(RoundedCornerShape(14.dp)), shapes().toSet())
    }

    @Test
    fun mapShortcutOpensTheChosenNavigationBesideTheLauncher() {
        // "Mapa ao lado" in the bottom bar starts the chosen navigation app, beside the launcher with split screen on.
        installLauncherActivity("com.waze")
        showHome(DrivingSettings.DEFAULT.copy(welcomeVoice = false, startupAnimation = false, splitNavPackage = "com.waze", splitScreenEnabled = true))
        host.compose.onNodeWithText("Mapa ao lado").performClick()
        val started = shadowOf(context as Application).nextStartedActivity
        assertEquals("com.waze", started.`package` ?: started.component?.packageName)
        assertEquals(Intent.FLAG_ACTIVITY_LAUNCH_ADJACENT, started.flags and Intent.FLAG_ACTIVITY_LAUNCH_ADJACENT)
    }

    @Test
    fun proWithTheBrandLogoChosenShowsTheBrandsTextEmblem() {
        // The asset brands/logos.json knows no Honda logo, so the centre shows the brand as an italic text emblem.
        showHome(pro.copy(logoCenter = LogoCenter.LOGO))
        host.compose.waitUntil(10_000) { host.compose.onAllNodesWithText("HONDA").fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun proConsumptionPanelOpensTheDashboard() {
        // The Pro home's consumption gauge hands on the activity's dashboard callback.
        var dashboard = 0
        showHome(pro, onOpenDashboard = { dashboard++ })
        // The Pro parts come once the settings are read, after the tiles.
        host.compose.waitUntil(10_000) { host.compose.onAllNodesWithContentDescription("km/l, média", substring = true).fetchSemanticsNodes().isNotEmpty() }
        host.compose.onNodeWithContentDescription("km/l, média", substring = true).performClick()
        assertEquals(1, dashboard)
    }

    @Test
    fun proPanelLayoutDrawsTheGaugeGridWhoseTapOpensTheCarScan() {
        // The Pro home in the "Painel" layout draws ScanScreenContent's gauge grid in the car's place; a gauge opens the scan.
        var scan = 0
        showHome(pro.copy(layoutMode = CarBrand.PAINEL), onOpenCarScan = { scan++ })
        assertTrue(host.compose.onAllNodesWithText("Viagens").fetchSemanticsNodes().isEmpty())
        host.compose.onNodeWithContentDescription("Tanque", substring = true).performClick()
        assertEquals(1, scan)
    }

    @Test
    fun proStatusChipsThemePillOpensTheThemes() {
        // The Pro row's chips; the theme's pill leads to the themes (the settings).
        var settings = 0
        val vm = showHome(pro, onOpenSettings = { settings++ })
        // The Pro row shows once the settings are read.
        val theme = ThemeCatalog.findTheme(vm.state.value.homeThemeId).name
        host.compose.waitUntil(10_000) { host.compose.onAllNodesWithContentDescription(theme).fetchSemanticsNodes().isNotEmpty() }
        host.compose.onNodeWithContentDescription(theme).performClick()
        assertEquals(1, settings)
    }

    @Test
    fun welcomeOverlayShowsOnTheFirstHomeAndCloses() {
        // The gate's first launch since boot shows "TUDO PRONTO" over the home, which then closes.
        val vm = HomeFixture(context, DrivingSettings.DEFAULT.copy(welcomeVoice = false, welcomeName = "Fusca")).also { home = it }.viewModel()
        // The overlay closes itself once its fade and glow have run, so frames are advanced one at a time.
        host.compose.mainClock.autoAdvance = false
        host.compose.setContent { LauncherScreen(vm, {}, {}, {}, {}, {}, {}, {}) }
        host.compose.waitUntil(10_000) {
            host.compose.mainClock.advanceTimeByFrame()
            host.compose.onAllNodesWithText("FUSCA").fetchSemanticsNodes().isNotEmpty()
        }
        host.compose.onNodeWithText("TUDO PRONTO").assertExists()
        host.compose.mainClock.autoAdvance = true
        host.compose.waitUntil(10_000) { host.compose.onAllNodesWithText("TUDO PRONTO").fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun proHomeDrawsTheCustomWallpaperBehindTheLayout() {
        // With Pro the theme background under the home shows the custom wallpaper.
        val wallpaper = File(context.filesDir, "images/wallpaper-1.jpg").apply {
            parentFile!!.mkdirs()
            ImageIO.write(BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB), "jpg", this)
        }
        showHome(DrivingSettings.DEFAULT.copy(welcomeVoice = false, startupAnimation = false, isProUnlocked = true, customWallpaperUri = wallpaper.path))
        host.compose.waitUntil(10_000) {
            host.compose.onAllNodesWithContentDescription("Papel de parede personalizado").fetchSemanticsNodes().isNotEmpty()
        }
    }

    @Test
    fun wifiAndBluetoothTilesOpenTheirSettings() {
        // The Wi-Fi tile opens the Wi-Fi panel, the Bluetooth tile the Bluetooth settings.
        showHome()
        val app = shadowOf(ApplicationProvider.getApplicationContext<Application>())
        host.compose.onNodeWithContentDescription("Wi-Fi").performClick()
        assertEquals(Settings.Panel.ACTION_WIFI, app.nextStartedActivity.action)
        host.compose.onNodeWithContentDescription("Bluetooth").performClick()
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, app.nextStartedActivity.action)
    }

    @Test
    fun brightnessButtonAsksForTheWriteGrantThenSwapsDayAndNight() {
        // Without the write grant the button opens its screen; with it the night level is set in manual mode.
        showHome()
        val app = shadowOf(ApplicationProvider.getApplicationContext<Application>())
        val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), context.packageName, AppOpsManager.MODE_ERRORED)
        host.compose.onNodeWithContentDescription("Brilho").performClick()
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, app.nextStartedActivity.action)
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), context.packageName, AppOpsManager.MODE_ALLOWED)
        BrightnessController.brightnessFlow.value = false
        host.compose.onNodeWithContentDescription("Brilho").performClick()
        assertEquals(89, Settings.System.getInt(context.contentResolver, Settings.System.SCREEN_BRIGHTNESS))
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, Settings.System.getInt(context.contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE))
        BrightnessController.brightnessFlow.value = false
    }

    @Test
    fun withoutProTheBannerShowsAndLockedTilesAskForPro() {
        // The free banner and the locks; the banner leads to the Pro offer, a locked tile to the gated screen.
        var settings = 0
        var scan = 0
        showHome(onOpenSettings = { settings++ }, onOpenCarScan = { scan++ })
        host.compose.waitUntil(10_000) { host.compose.onAllNodesWithText("Versão grátis · conheça o Pro").fetchSemanticsNodes().isNotEmpty() }
        host.compose.onNodeWithText("Versão grátis · conheça o Pro").performClick()
        assertEquals(1, settings)
        host.compose.onAllNodesWithContentDescription("bloqueado").fetchSemanticsNodes().isNotEmpty().let(::assertTrue)
        host.compose.onNodeWithContentDescription("Vrum Scan").performClick()
        assertEquals(1, scan)
    }

    @Test
    fun micStartsTheFirstAssistantThatCanBeStarted() {
        // No voice-command app here, so the chain goes on to the voice assistant.
        val app = shadowOf(ApplicationProvider.getApplicationContext<Application>())
        val assistant = ComponentName("com.assistant", "com.assistant.Voice")
        shadowOf(context.packageManager).apply {
            addActivityIfNotPresent(assistant)
            addIntentFilterForActivity(assistant, IntentFilter(Intent.ACTION_VOICE_ASSIST).apply { addCategory(Intent.CATEGORY_DEFAULT) })
        }
        showHome()
        app.checkActivities(true)
        host.compose.onNodeWithContentDescription("Assistente").performClick()
        assertEquals(Intent.ACTION_VOICE_ASSIST, app.nextStartedActivity.action)
        assertTrue(app.nextStartedActivity == null)
    }
}
