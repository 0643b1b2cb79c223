/*
 * Reads a car's cached webp from the garagem folder under the app files dir and, when a mask color
 * is given, recolors the area the mask covers. It returns null when that file is absent or does
 * not decode. Without a color it returns the plain image, and it falls back to the plain image
 * when the mask png is absent or does not decode. The tint is built on a second bitmap: a
 * desaturated copy, multiplied by the color, cut to the mask with DST_IN, then drawn over the
 * original.
 */
package app.ui3

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import app.car.GarageCar
import java.io.File

/** Car image from the garage cache, tinted through its mask when a paint color is set. */
class CarImageLoader(
    private val appContext: Context,
    private val car: GarageCar,
    private val maskColor: Long?,
) {
    fun load(): ImageBitmap? {
        // downloadCachedIfMissing below is resolved through the CarImages receiver.
        with(CarImages) {
            // mkdirs returns false when the folder already exists; the result is ignored, and
            // later calls only need the folder to be there.
            val garageDir = File(appContext.filesDir, "garagem").also { it.mkdirs() }
            val original = File(garageDir, car.carId + ".webp")
                .also { image ->
                    // The catalog version is empty, so missing files are not downloaded.
                    if (!image.exists() && "".isNotBlank()) {
                        downloadCachedIfMissing(
                            url = "https://assets.example/catalogo/carros/${car.carId}.webp?v=",
                            destination = image,
                        )
                    }
                }.takeIf { it.exists() }
                ?.let { BitmapFactory.decodeFile(it.absolutePath) }
            // BitmapFactory.decodeFile gives null for a file it cannot decode, so a corrupt cache
            // entry also ends in null here.
            val originalBitmap = original ?: return null
            val color = maskColor ?: return originalBitmap.asImageBitmap()
            return File(garageDir, car.carId + "-mascara.png")
                .also { image ->
                    if (!image.exists() && "".isNotBlank()) {
                        downloadCachedIfMissing(
                            url = "https://assets.example/catalogo/mascaras/${car.carId}.png?v=",
                            destination = image,
                        )
                    }
                }.takeIf { it.exists() }
                ?.let { BitmapFactory.decodeFile(it.absolutePath) }
                ?.let { mask ->
                    Bitmap.createBitmap(
                        originalBitmap.width,
                        originalBitmap.height,
                        Bitmap.Config.ARGB_8888,
                    ).apply {
                        // The result starts as a full copy of the original, so pixels the mask
                        // leaves out keep their own colors.
                        val canvas = Canvas(this)
                        canvas.drawBitmap(originalBitmap, 0f, 0f, null)
                        // DST_IN works pixel by pixel, so the mask must match the image size; a
                        // 512x256 mask over a 1024x512 car is scaled up with filtering.
                        val dataMask = if (mask.width != originalBitmap.width || mask.height != originalBitmap.height)
                            Bitmap.createScaledBitmap(mask, originalBitmap.width, originalBitmap.height, true)
                        else mask
                        Bitmap.createBitmap(
                            originalBitmap.width,
                            originalBitmap.height,
                            Bitmap.Config.ARGB_8888,
                        ).let { tinted ->
                            val tintCanvas = Canvas(tinted)
                            tintCanvas.drawBitmap(originalBitmap, 0f, 0f, Paint().apply {
                                colorFilter = ColorMatrixColorFilter(ColorMatrix().apply {
                                    setSaturation(0.15f)
                                })
                            })
                            // MULTIPLY scales each channel by the color: a gray of 200 under a red
                            // channel of 204 gives about 200*204/255 = 160.
                            tintCanvas.drawRect(0f, 0f, originalBitmap.width.toFloat(), originalBitmap.height.toFloat(), Paint().apply {
                                // this.color is needed because the local val color shadows the
                                // Paint property.
                                this.color = color.toInt()
                                xfermode = PorterDuffXfermode(PorterDuff.Mode.MULTIPLY)
                            })
                            // DST_IN keeps each tinted pixel scaled by the mask's alpha, so fully
                            // transparent mask pixels leave nothing in the tinted layer.
                            tintCanvas.drawBitmap(dataMask, 0f, 0f, Paint().apply {
                                xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
                            })
                            // Drawn with the default source-over, so the clipped tint covers only
                            // the masked part of the original.
                            canvas.drawBitmap(tinted, 0f, 0f, null)
                        }
                    }.asImageBitmap()
                } ?: originalBitmap.asImageBitmap()
        }
    }
}
