package app.ui3

import android.content.Context
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import app.car.BodyType
import app.vehicle.theme.BrandChip
import kotlin.math.max
import kotlin.math.roundToInt

/** Draws [theme]'s background ([SunRaysDrawer]) at loop [progress], its glow drifting by [motion]. */
internal fun DrawScope.drawThemeBackground(theme: BrandChip, progress: Float, motion: Float) {
    val state = object : State<Float> { override val value = progress }
    SunRaysDrawer(state, motion, theme).invoke(this)
}

/** A light theme keeps the app's base background under its gradient; a dark one tints it. */
internal val BrandChip.keepsBaseBackground: Boolean get() = !dark
internal val BrandChip.backgroundColor: Color get() = face

/** Draws a body profile painted in the ARGB [color]. */
internal fun DrawScope.drawCarBody(body: BodyType, color: Long) = drawBodyType(body, Color(color))

/** A QR code's modules, row by row: [size] × [size], true where dark. */
internal class QrMatrix(val size: Int, val modules: BooleanArray)

/** A car render: its [base] picture and the mask that takes the paint colour. */
internal class Ui3RenderedImage(val base: ImageBitmap, val tintMask: ImageBitmap?)

/** Images by url in memory, one entry per size bucket. */
object ImageMemoryCache {
    val cache = BitmapLruCache(16 shl 10)

    fun key(size: Int, url: String): String = "$url@$size"

    /** The image behind [url] with its longest side at most [size] px, cached; null when it can't be had. */
    suspend fun load(context: Context, url: String, size: Int): ImageBitmap? {
        cache.get(key(size, url))?.let { return it }
        val image = loadLogoBitmap(context, url) ?: return null
        val bitmap = image.asAndroidBitmap()
        val longest = max(bitmap.width, bitmap.height)
        val scaled = if (longest <= size) image else android.graphics.Bitmap.createScaledBitmap(
            bitmap, max(1, (bitmap.width * size.toFloat() / longest).roundToInt()),
            max(1, (bitmap.height * size.toFloat() / longest).roundToInt()), true
        ).asImageBitmap()
        cache.put(key(size, url), scaled)
        return scaled
    }
}
