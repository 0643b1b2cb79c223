package br.app.vrum.launcher

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The manifest, the app's R and the AARs' resources load under Robolectric. */
@RunWith(RobolectricTestRunner::class)
class AndroidHostTest {
    @Test fun appAndLibraryResourcesLoad() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        assertEquals("br.app.vrum.launcher", context.packageName)
        assertEquals("Vrum Launcher", context.getString(R.string.app_name))
        val apk = java.io.File(context.cacheDir, "updates/vrum-44.apk")   // the update FileProvider of the manifest
        assertEquals("content://br.app.vrum.launcher.updates/updates/vrum-44.apk",
            androidx.core.content.FileProvider.getUriForFile(context, "br.app.vrum.launcher.updates", apk).toString())
        assertNotEquals("", context.getString(androidx.compose.ui.R.string.close_drawer))
    }
}
