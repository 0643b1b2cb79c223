@file:JvmName("LauncherCompose")

package app.ui3

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.produceState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import app.car.GlassBox

/**
 * Draws the cabin at the size of the glass box: the interior, then the seats tinted with [tint]
 * (an ARGB colour), both stretched over the whole box.
 */
fun drawLayeredBitmap(layers: CarCabinLayers, panel: GlassBox, tint: Long): ImageBitmap {
    require(panel.width > 0 && panel.height > 0) { "empty glass box" }
    val out = Bitmap.createBitmap(panel.width, panel.height, Bitmap.Config.ARGB_8888).asImageBitmap()
    val canvas = Canvas(out)
    val target = IntSize(panel.width, panel.height)
    canvas.drawImageRect(layers.interior, IntOffset.Zero, IntSize(layers.interior.width, layers.interior.height), IntOffset.Zero, target, Paint())
    layers.seats?.let { seats ->
        val paint = Paint().apply { colorFilter = ColorFilter.tint(Color(tint), BlendMode.Modulate) }
        canvas.drawImageRect(seats, IntOffset.Zero, IntSize(seats.width, seats.height), IntOffset.Zero, target, paint)
    }
    return out
}

/**
 * The image at [url] (a web address, downloaded once into the cache; a content or file uri; a
 * path: see [loadLogoBitmap]), or [content] while it loads and when it can't be had.
 */
@Composable
fun loadCachedImage(url: String, contentDescription: String, modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    val context = LocalContext.current
    val image = produceState<ImageBitmap?>(null, url) { value = loadLogoBitmap(context, url) }.value
    if (image != null) Image(image, contentDescription, modifier) else content()
}
