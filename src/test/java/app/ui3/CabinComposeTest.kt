/*
 * Checks that CabinCompose composes the cabin from two 40×20 layers at the size given by its
 * GlassBox, and returns null for a zero-size box.
 */
package app.ui3

import android.graphics.Bitmap
import androidx.compose.ui.graphics.asImageBitmap
import app.car.GlassBox
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CabinComposeTest {
    private val layers = CarCabinLayers(interior = layer(), seats = layer())

    private fun layer() = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).asImageBitmap()

    @Test
    fun cabinIsDrawnAtTheGlassBoxSizeAndAFailureLeavesTheWindowsDark() = runBlocking {
        // The result is 120 by 48, the box's third and fourth values, regardless of the layers'
        // own size.
        val cabin = CabinCompose(layers, GlassBox(10, 5, 120, 48), 0xFF3366CC, "gol-g5")!!
        assertEquals(120, cabin.width)
        assertEquals(48, cabin.height)
        assertNull(CabinCompose(layers, GlassBox(0, 0, 0, 0), 0xFF3366CC, "gol-g5"))
    }
}
