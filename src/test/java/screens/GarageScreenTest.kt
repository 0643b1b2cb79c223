/*
 * Robolectric compose tests of the garage screen on a view model built from a MutableStateFlow of
 * DrivingSettings, which the view model writes and the tests read. One test searches, configures
 * and selects a car, then checks the selected id, rim, tint and favourites in the flow. The other
 * answers the photo picker through its own ActivityResultRegistry and checks the resized JPEG
 * written under filesDir. A rule chain registers ComponentActivity with the package manager before
 * the compose rule launches it.
 */
package screens

import android.content.ComponentName
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivityResultRegistryOwner
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.ActivityResultRegistryOwner
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.runtime.CompositionLocalProvider
import androidx.core.app.ActivityOptionsCompat
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import app.car.DrivingSettings
import br.app.vrum.launcher.presentation.garage.garageViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class GarageScreenTest {
    private val composeRule = createComposeRule()

    /** The compose rule's host activity, which the app's manifest does not declare. */
    private val hostActivity = object : ExternalResource() {
        override fun before() {
            val context = ApplicationProvider.getApplicationContext<android.content.Context>()
            shadowOf(context.packageManager).addActivityIfNotPresent(ComponentName(context, ComponentActivity::class.java))
        }
    }

    /**
     * The outer rule runs first, so the activity is registered before the compose rule starts it.
     */
    @get:Rule val rules: RuleChain = RuleChain.outerRule(hostActivity).around(composeRule)

    @Test fun searchedCarMadeFavouriteAndConfiguredWithRim18AndFilmBecomesTheHomeCar() {
        // Starts on honda-fit, so the switch to honda-civic shows in the flow.
        val stored = MutableStateFlow(DrivingSettings.DEFAULT.copy(selectedCarId = "honda-fit"))
        val viewModel = garageViewModel(stored)
        var tutorial: String? = null
        composeRule.setContent { GarageScreen(viewModel, {}, { tutorial = it }) }
        // The help button opens the tutorial at the garage's chapter (NavigationCallbackAction 1).
        composeRule.onNodeWithContentDescription("Tutorial").performSemanticsAction(SemanticsActions.OnClick)
        // The callback got the garage's tutorial slug.
        assertEquals("meu-carro", tutorial)
        composeRule.onNode(hasSetTextAction()).performTextInput("civic")
        composeRule.onNodeWithText("Honda Civic").performClick()
        // Slider at 17 over 14 to 20 with 5 steps, which gives a stop at every whole inch from 14
        // to 20; SetProgress moves it to 18.
        composeRule.onNode(hasProgressBarRangeInfo(ProgressBarRangeInfo(17f, 14f..20f, 5)))
            .performSemanticsAction(SemanticsActions.SetProgress) { it(18f) }
        // G35 picks the tint saved as WindowTint.G35.
        composeRule.onNodeWithText("G35").performScrollTo().performClick()
        composeRule.onNodeWithText("Guardar nos favoritos").performScrollTo().performClick()
        composeRule.onNodeWithText("Nos favoritos").assertExists()
        composeRule.onNodeWithText("Usar este carro").performScrollTo().performClick()
        // Lets the last click's save reach the flow before asserting.
        composeRule.waitForIdle()
        assertEquals("honda-civic", stored.value.selectedCarId)
        assertEquals(18, stored.value.wheelSizeInch)
        assertEquals(app.car.WindowTint.G35, stored.value.windowTint)
        // Only the civic was added; the starting fit was never made favourite.
        assertEquals(setOf("honda-civic"), stored.value.favoriteCarIds)
    }

    @Test fun galleryPhotoBecomesTheCarPhotoWithItsLongSideAt1280() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val stored = MutableStateFlow(DrivingSettings.DEFAULT)
        val viewModel = garageViewModel(stored)
        val photo = Uri.parse("content://media.test/images/7")
        // A 4000 × 3000 JPEG encoded in memory and served for the content URI.
        val jpeg = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(4000, 3000, BufferedImage.TYPE_INT_RGB), "jpg", it) }
        shadowOf(context.contentResolver).registerInputStreamSupplier(photo) { ByteArrayInputStream(jpeg.toByteArray()) }
        // The gallery answers at once with the photo.
        var asked: Any? = null
        // onLaunch records the input and answers with the photo at once, so the screen gets its
        // result without any activity starting.
        val gallery = object : ActivityResultRegistry() {
            override fun <I, O> onLaunch(requestCode: Int, contract: ActivityResultContract<I, O>, input: I, options: ActivityOptionsCompat?) {
                asked = input
                dispatchResult(requestCode, photo)
            }
        }
        val owner = object : ActivityResultRegistryOwner { override val activityResultRegistry = gallery }
        composeRule.setContent {
            CompositionLocalProvider(LocalActivityResultRegistryOwner provides owner) { GarageScreen(viewModel, {}, {}) }
        }
        composeRule.onNodeWithText("Foto do meu carro").performClick()
        // The photo is saved off the main thread; the view model stores its path on the main looper.
        composeRule.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); stored.value.customCarPhotoUri != null }
        assertEquals("image/*", asked)
        val saved = File(stored.value.customCarPhotoUri!!)
        assertEquals(File(context.filesDir, "images"), saved.parentFile)
        // Saved under filesDir/images with a car- prefix and a .jpg ending.
        assertTrue(saved.name.startsWith("car-") && saved.name.endsWith(".jpg"))
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(saved.path, bounds)
        // The long side 4000 scaled to 1280 is a factor of 0.32, so 3000 becomes 960 and the 4:3
        // shape is kept.
        assertEquals(1280 to 960, bounds.outWidth to bounds.outHeight)
    }
}
