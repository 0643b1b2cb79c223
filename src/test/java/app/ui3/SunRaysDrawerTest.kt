package app.ui3

import android.graphics.Bitmap
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.drawscope.CanvasDrawScope
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import app.vehicle.theme.ThemeCatalog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowCanvas

@RunWith(RobolectricTestRunner::class)
class SunRaysDrawerTest {
    // Draws the theme's background on a recording canvas (Robolectric's legacy canvas keeps a history).
    private fun background(themeId: String): ShadowCanvas {
        val canvas = android.graphics.Canvas(Bitmap.createBitmap(450, 200, Bitmap.Config.ARGB_8888))
        CanvasDrawScope().draw(Density(1f), LayoutDirection.Ltr, Canvas(canvas), Size(450f, 200f)) {
            SunRaysDrawer(null, 1f, ThemeCatalog.findTheme(themeId)).invoke(this)
        }
        return Shadow.extract(canvas)
    }

    @Test
    fun eachThemeDrawsItsOwnEffect() {
        // Grid: columns and rows of lines (a ninth of the height apart) over the gradient and the glow.
        val grid = background("grafite")
        assertTrue(grid.linePaintHistoryCount >= 21 + 9)
        assertEquals(1, grid.circlePaintHistoryCount)
        // Stars: 70 dots beside the glow, no lines.
        val stars = background("ceu_estrelado")
        assertEquals(0, stars.linePaintHistoryCount)
        assertEquals(71, stars.circlePaintHistoryCount)
        // Speed lines draw only the gradient and the glow.
        assertEquals(0, background("pista_noturna").linePaintHistoryCount)
        // An unknown theme falls back to the light one, which has no effect.
        assertEquals(1, background("tema_inexistente").circlePaintHistoryCount)
    }
}
