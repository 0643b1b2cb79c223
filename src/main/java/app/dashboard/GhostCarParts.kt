package app.dashboard

import android.content.Context
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The ghost car under the name the home's preview remembers it by. */
typealias GhostCarBaseline = GhostCarData

/** Where the ghost car's card stands on screen (window bounds, px). */
data class CarFitOnScreen(val bounds: Rect) {
    companion object {
        /** The hero's car box of [width] x [height] dp at the layout's car top (the card reads its own font scale). */
        @Suppress("UNUSED_PARAMETER")
        fun compute(layout: HeroLayout, width: Float, height: Float, fontScale: Float): CarFitOnScreen =
            CarFitOnScreen(Rect(0f, layout.carTop, width, layout.carTop + height))
    }
}

/** The ghost car for the card without a chosen car: the cached one, else loaded from the assets. */
internal suspend fun loadCarData(context: Context): GhostCarData? = GhostCarRepository.loadGhostCar(context)

/** The card's offset below the top of its box. */
internal val GhostCardLayout.offsetY: Dp get() = topInBox.dp

// The card's sizes are dp values kept as floats.
internal fun Modifier.width(width: Float): Modifier = width(width.dp)
internal fun Modifier.size(size: Float): Modifier = size(size.dp)
internal fun Modifier.padding(horizontal: Float, vertical: Float): Modifier = padding(horizontal = horizontal.dp, vertical = vertical.dp)

/** Draws the ghost car's image when it has one. */
internal fun DrawScope.drawImage(image: ImageBitmap?) {
    if (image != null) drawImage(image)
}

/** The PRO badge: blue, so its white text stays readable. */
internal val proBadgeBrush: Brush = Brush.horizontalGradient(listOf(Color(0xFF2F6FE0), Color(0xFF3C82F7)))
