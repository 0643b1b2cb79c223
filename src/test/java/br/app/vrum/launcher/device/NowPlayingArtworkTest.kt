/*
 * Robolectric test of NowPlayingArtwork's file cache. pathFor returns null while a worker writes
 * the bitmap for a key, and returns a path once the file exists. The cache directory is expected
 * to keep only the 12 newest files.
 */
package br.app.vrum.launcher.device

import android.content.Context
import android.graphics.Bitmap
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NowPlayingArtworkTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    /** Asks for the artwork of [key] until the worker delivered its file. */
    private fun awaitPath(artwork: NowPlayingArtwork, key: String, bitmap: Bitmap): String {
        // Up to 500 tries with a 5 ms sleep each, about 2.5 s plus looper time, before the
        // AssertionError.
        repeat(500) {
            // The bitmap is passed as a lambda, so it is only produced if pathFor asks for it.
            artwork.pathFor(key) { bitmap }?.let { return it }
            Thread.sleep(5)
            shadowOf(Looper.getMainLooper()).idle()
        }
        throw AssertionError("no artwork file for $key")
    }

    @Test fun newArtworkIsWrittenAndTheOldestFilesBeyond12AreDeleted() {
        val dir = File(context.cacheDir, "nowplaying")
        val artwork = NowPlayingArtwork(dir, {})
        val paths = (0 until 14).map { i ->
            // Each size hashes to another file name.
            awaitPath(artwork, "s|player|faixa $i", Bitmap.createBitmap(10 + i, 10, Bitmap.Config.RGB_565))
                .also { Thread.sleep(20) }
        }
        assertNotNull(paths.last())
        assertTrue(File(paths.last()).isFile)
        // Files ending in .tmp are left out of the count; of the 14 written, 12 remain.
        assertEquals(12, dir.listFiles()!!.count { !it.name.endsWith(".tmp") })
        // 14 - 12 = 2, so the two oldest, paths[0] and paths[1], are deleted and paths[2]
        // survives.
        assertFalse(File(paths[0]).exists())
        assertFalse(File(paths[1]).exists())
        assertTrue(File(paths[2]).exists())
        artwork.release()
    }
}
