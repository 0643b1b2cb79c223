/*
 * Tests LocalImageStore's photo import in three parts: decoding a stream scaled down with its EXIF
 * orientation applied, saving the bitmap as a JPEG file, and mapping EXIF orientation codes to a
 * turn plus a mirror. Test images are built with javax.imageio and tagged with androidx
 * ExifInterface.
 */
package app.ui3

import android.app.Application
import android.net.Uri
import androidx.exifinterface.media.ExifInterface
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class LocalImageStoreTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    /** A 4000×3000 JPEG whose EXIF says "turn 90°", as a phone camera writes it. */
    private fun portraitPhoto(): ByteArray {
        val jpeg = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(4000, 3000, BufferedImage.TYPE_INT_RGB), "jpg", it) }
        // ExifInterface edits a file path, so the JPEG goes through a temporary file before its
        // tagged bytes are read back.
        val file = File.createTempFile("photo", ".jpg").apply { writeBytes(jpeg.toByteArray()) }
        ExifInterface(file.path).apply {
            setAttribute(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_ROTATE_90.toString())
            saveAttributes()
        }
        return file.readBytes()
    }

    @Test
    fun importedPhotoIsTurnedScaledTo1280AndSavedAsJpeg() {
        val bytes = portraitPhoto()
        val uri = Uri.parse("content://media.test/images/1")
        val resolver = context.contentResolver
        // Each call registers a fresh stream before opening it, so every open reads the photo from
        // its first byte.
        val open = { shadowOf(resolver).registerInputStream(uri, ByteArrayInputStream(bytes)); resolver.openInputStream(uri) }
        val bitmap = LocalImageStore.decodeScaled(open)!!
        // The 90° turn makes the 4000×3000 photo 3000×4000; scaling the long side to 1280 gives a
        // width of 3000 × 1280 / 4000 = 960.
        assertEquals(960, bitmap.width)
        assertEquals(1280, bitmap.height)

        val target = File(File(context.filesDir, "images").apply { mkdirs() }, "carro-1.jpg")
        assertEquals(target.absolutePath, LocalImageStore.saveBitmap(bitmap, target))
        assertTrue(target.length() > 0)
    }

    @Test
    fun exifFlipsMapToAMirrorAndATurn() {
        // A vertical flip is a 180° turn with a mirror, and a transpose is a 270° turn with a
        // mirror.
        assertEquals(ExifOrientation(180, true), LocalImageStore.exifToOrientation(ExifInterface.ORIENTATION_FLIP_VERTICAL))
        assertEquals(ExifOrientation(270, true), LocalImageStore.exifToOrientation(ExifInterface.ORIENTATION_TRANSPOSE))
        assertEquals(ExifOrientation.DEFAULT, LocalImageStore.exifToOrientation(ExifInterface.ORIENTATION_UNDEFINED))
    }

    @Test
    fun photoThatCannotBeOpenedGivesNull() {
        assertEquals(null, LocalImageStore.decodeScaled { null })
    }
}
