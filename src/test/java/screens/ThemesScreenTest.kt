package screens

import android.content.Context
import android.net.Uri
import android.os.Looper
import androidx.activity.compose.LocalActivityResultRegistryOwner
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.ActivityResultRegistryOwner
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.graphics.toArgb
import androidx.core.app.ActivityOptionsCompat
import androidx.test.core.app.ApplicationProvider
import app.car.ButtonStyle
import app.car.CarBrand
import app.car.DrivingSettings
import app.car.LogoCenter
import app.obd.CarLayoutRepository
import app.store.SettingsRepository
import app.ui3.AssistantVoice
import app.vehicle.theme.ThemeCatalog
import br.app.vrum.launcher.presentation.settings.SettingsViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import settings.ObserveSettings
import settings.UpdateSettings
import testing.ComposeHost
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.awt.image.BufferedImage
import javax.imageio.ImageIO

/** The themes screen over the settings view model and the settings store. */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class ThemesScreenTest {
    private val host = ComposeHost()
    @get:Rule val rules = host.chain
    private val compose = host.compose

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val repository = SettingsRepository(context)
    private val viewModel by lazy {
        SettingsViewModel(ObserveSettings { repository.settings }, UpdateSettings { repository.update(it) }, AssistantVoice(context), CarLayoutRepository())
    }

    @Before fun mainDispatcher() = Dispatchers.setMain(UnconfinedTestDispatcher())
    @Before fun defaultSettings() = runBlocking { repository.update { DrivingSettings.DEFAULT } }
    // The last tap's settings write wakes the view model on Main from DataStore's thread: an empty write waits for it.
    @After fun resetMainDispatcher() {
        runBlocking { repository.update { it } }
        Dispatchers.resetMain()
    }

    private fun stored() = runBlocking { repository.settings.first() }

    @Test fun themeLayoutLogoButtonsAndPhotoAreSavedToTheStore() {
        val photo = Uri.parse("content://media.test/images/9")
        val jpeg = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "jpg", it) }
        shadowOf(context.contentResolver).registerInputStreamSupplier(photo) { ByteArrayInputStream(jpeg.toByteArray()) }
        val gallery = object : ActivityResultRegistry() {
            override fun <I, O> onLaunch(requestCode: Int, contract: ActivityResultContract<I, O>, input: I, options: ActivityOptionsCompat?) {
                dispatchResult(requestCode, photo)
            }
        }
        val owner = object : ActivityResultRegistryOwner { override val activityResultRegistry = gallery }
        var tutorial: String? = null
        compose.setContent {
            CompositionLocalProvider(LocalActivityResultRegistryOwner provides owner) { ThemesScreen(viewModel, {}, { tutorial = it }) }
        }
        compose.onNodeWithContentDescription("Tutorial").performSemanticsAction(SemanticsActions.OnClick)
        assertEquals("temas", tutorial)
        val theme = ThemeCatalog.themes[1]
        compose.onNodeWithText(theme.name).performClick()
        compose.waitUntil(10_000) { stored().themeId == theme.id }
        assertEquals(theme.needle.toArgb().toLong() and 0xFFFF_FFFFL, stored().accentArgb)
        compose.onNodeWithText(CarBrand.PAINEL.title).performScrollTo().performClick()
        compose.waitUntil(10_000) { stored().layoutMode == CarBrand.PAINEL }
        compose.onNodeWithText("Logo da marca").performScrollTo().performClick()
        compose.waitUntil(10_000) { stored().logoCenter == LogoCenter.LOGO }
        compose.onNodeWithText("Arredondado").performScrollTo().performClick()
        compose.waitUntil(10_000) { stored().buttonStyle == ButtonStyle.ROUNDED }
        // The photo is copied into the app's images off the main thread.
        compose.onNodeWithText("Foto de fundo").performScrollTo().performClick()
        compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); stored().customWallpaperUri != null }
        assertEquals(File(context.filesDir, "images"), File(stored().customWallpaperUri!!).parentFile)
    }
}
