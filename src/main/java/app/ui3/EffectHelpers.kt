package app.ui3

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.rotate
import app.vehicle.theme.BrandChip

/** The theme's colours under the names the background drawing reads. */
internal val BrandChip.topColor: Color get() = face
internal val BrandChip.bottomColor: Color get() = trackFilled
internal val BrandChip.accentColor: Color get() = needle

/** The area [bitmap] takes when fitted and centred in this size ([fitBitmapRect]). */
internal fun Size.fitRect(bitmap: ImageBitmap): Rect = fitBitmapRect(this, bitmap)

/** Draws [layer] at its own size, turned [rotationDegrees] about [pivot], through [filter]. */
internal fun DrawScope.drawBitmapWithDefaults(layer: ImageBitmap, filter: ColorFilter?, rotationDegrees: Float, pivot: Offset) {
    rotate(rotationDegrees, pivot) { drawImage(layer, colorFilter = filter) }
}
