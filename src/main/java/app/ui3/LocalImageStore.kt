package app.ui3

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.util.Log
import androidx.exifinterface.media.ExifInterface
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Decodes user photos with their EXIF orientation applied and their longest
 * side capped at [MAX_PHOTO_SIZE], and saves bitmaps as JPEG.
 */
object LocalImageStore {

    /** Longest side a decoded photo can have. */
    const val MAX_PHOTO_SIZE = 1280

    /** Decodes the photo [open] provides, downsampled and orientation-fixed, or null when it can't be read. */
    fun decodeScaled(open: () -> InputStream?): Bitmap? = try {
        // Bounds-only pass: reads the size without allocating pixels. Each pass opens a fresh
        // stream because a consumed one can't be rewound.
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        open()?.use { BitmapFactory.decodeStream(it, null, bounds) }
        // A null stream or undecodable data leaves no positive size, so both end here.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            null
        } else {
            val decode = BitmapFactory.Options().apply {
                var sample = 1
                // Doubles the sample while halving still keeps the longest side at or above the
                // cap. 5000 px gives sample 2 (2500 px), and scaleDown finishes the job.
                while (max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_PHOTO_SIZE) {
                    sample *= 2
                }
                inSampleSize = sample
            }
            // Read from its own stream before the pixel decode.
            val orientation = readOrientation(open)
            val decoded = open()?.use { BitmapFactory.decodeStream(it, null, decode) }
            // Scaling first lets the matrix work on the smaller bitmap.
            decoded?.let { rotateBitmap(scaleDown(it), orientation) }
        }
    } catch (e: Exception) {
        Log.w("LocalImageStore", "Photo could not be read", e)
        null
    } catch (e: OutOfMemoryError) {
        Log.w("LocalImageStore", "Photo too big to decode", e)
        null
    }

    /** Shrinks [bitmap]'s longest side to [MAX_PHOTO_SIZE] at most, recycling the original when it changes. */
    fun scaleDown(bitmap: Bitmap): Bitmap {
        val largest = max(bitmap.width, bitmap.height)
        val width: Int
        val height: Int
        if (largest <= MAX_PHOTO_SIZE) {
            width = bitmap.width
            height = bitmap.height
        } else {
            // 2000×1500 gives scale 0.64, so 1280×960.
            val scale = MAX_PHOTO_SIZE.toFloat() / largest
            // max(1, …) stops a very thin side rounding to 0, which createScaledBitmap rejects.
            width = max(1, (bitmap.width * scale).roundToInt())
            height = max(1, (bitmap.height * scale).roundToInt())
        }
        // An unchanged size returns the input itself, not recycled.
        if (width == bitmap.width && height == bitmap.height) return bitmap
        val scaled = Bitmap.createScaledBitmap(bitmap, width, height, true)
        // The input is unusable after this unless the same instance came back.
        if (scaled !== bitmap) bitmap.recycle()
        return scaled
    }

    /** Reads the EXIF orientation tag from a fresh stream, defaulting to no change. */
    fun readOrientation(open: () -> InputStream?): ExifOrientation = try {
        // A null stream gives DEFAULT.
        val stream = open()
        if (stream == null) {
            ExifOrientation.DEFAULT
        } else {
            stream.use {
                val exif = ExifInterface(it)
                val code = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
                exifToOrientation(code)
            }
        }
    } catch (e: Exception) {
        // A photo without readable EXIF keeps its decoded orientation.
        Log.w("LocalImageStore", "No EXIF orientation, keeping the photo as decoded", e)
        ExifOrientation.DEFAULT
    }

    /** Applies [orientation] to [bitmap], recycling the original when the matrix changes it. */
    fun rotateBitmap(bitmap: Bitmap, orientation: ExifOrientation): Bitmap {
        if (orientation.rotationDegrees == 0 && !orientation.mirrored) return bitmap
        val matrix = Matrix().apply {
            // The mirror is set before postRotate, so it is applied first. TRANSPOSE mirrors, then
            // turns 270°.
            if (orientation.mirrored) setScale(-1f, 1f)
            postRotate(orientation.rotationDegrees.toFloat())
        }
        val rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        if (rotated !== bitmap) bitmap.recycle()
        return rotated
    }

    /** Compresses [bitmap] as JPEG to [file] and returns its path, or null on failure. */
    fun saveBitmap(bitmap: Bitmap, file: File): String? {
        val saved = try {
            // compress reports failure as false rather than throwing.
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 85, it) }
        } catch (e: IOException) {
            Log.w("LocalImageStore", "Could not write ${file.name}", e)
            false
        }
        if (saved) return file.absolutePath
        // Drops any partial file, so a path is returned only for a completed write.
        file.delete()
        return null
    }

    /** Maps an EXIF orientation tag to a rotation and a mirror. */
    fun exifToOrientation(orientation: Int): ExifOrientation = when (orientation) {
        ExifInterface.ORIENTATION_ROTATE_90 -> ExifOrientation(90, mirrored = false)
        ExifInterface.ORIENTATION_ROTATE_180 -> ExifOrientation(180, mirrored = false)
        ExifInterface.ORIENTATION_ROTATE_270 -> ExifOrientation(270, mirrored = false)
        ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> ExifOrientation(0, mirrored = true)
        // A vertical flip equals a horizontal mirror plus a 180° turn, since rotateBitmap only
        // mirrors horizontally.
        ExifInterface.ORIENTATION_FLIP_VERTICAL -> ExifOrientation(180, mirrored = true)
        ExifInterface.ORIENTATION_TRANSPOSE -> ExifOrientation(270, mirrored = true)
        ExifInterface.ORIENTATION_TRANSVERSE -> ExifOrientation(90, mirrored = true)
        else -> ExifOrientation.DEFAULT
    }
}
