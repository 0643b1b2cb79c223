package app.update

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.settings.lambda.LicenseResponse
import app.store.SettingsRepository
import java.io.File
import java.nio.file.Files
import java.security.MessageDigest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.UpdateServer
import update.UpdateState

@RunWith(RobolectricTestRunner::class)
class UpdateControllerTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val work = Files.createTempDirectory("update").toFile()
    private val manifest = File(work, "version.json")
    private val apk = File(work, "app.apk").apply { writeBytes(ByteArray(5000) { it.toByte() }) }
    private val server = UpdateServer(manifest.toPath(), apk.toPath(), 0)
    private val controller = UpdateController(context, LicenseResponse(context), SettingsRepository(context))

    @Before fun start() {
        server.start()
        System.setProperty("vrum.endpoint.updates.example", server.baseUrl())
        System.setProperty("vrum.endpoint.downloads.example", server.baseUrl())
    }

    @After fun stop() {
        server.stop()
        System.clearProperty("vrum.endpoint.updates.example")
        System.clearProperty("vrum.endpoint.downloads.example")
        work.deleteRecursively()
    }

    private fun publish(versionCode: Int, sha256: String) = manifest.writeText(
        """{"versionCode":$versionCode,"versionName":"1.3.40","apkUrl":"https://downloads.example/baixar/vrum.apk",""" +
            """"sha256":"$sha256","sizeBytes":${apk.length()},"notes":"Novidades"}""",
    )

    private fun sha256(f: File) = MessageDigest.getInstance("SHA-256").digest(f.readBytes()).joinToString("") { "%02x".format(it) }

    /** Runs the main looper until the check leaves Checking (its request runs on the IO dispatcher). */
    private fun check(): UpdateState {
        controller.checkForUpdates(force = false)
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            val s = controller.state.value
            if (s !is UpdateState.Checking) return s
            Thread.sleep(10)
        }
        return controller.state.value
    }

    @Test fun newerVersionIsOfferedAndTheRunningOneIsNot() {
        publish(43, sha256(apk))
        assertEquals(UpdateState.Ignored, check())
        publish(44, sha256(apk))
        assertEquals(UpdateState.Available(apk.length(), "1.3.40", "Novidades"), check())
        assertEquals(44, controller.release?.versionCode)
    }

    @Test fun badChecksumFailsTheDownload() = runBlocking {
        publish(44, "0".repeat(64))
        check()
        controller.download(controller.release!!)
        assertEquals(UpdateState.Failed("arquivo corrompido (SHA-256 não confere)"), controller.state.value)
        assertEquals(null, controller.downloadedFile)
    }

    @Test fun fileWithTheRightChecksumButNoUpgradeIsRefusedAndDeleted() = runBlocking {
        publish(44, sha256(apk))
        check()
        controller.download(controller.release!!)
        assertEquals(UpdateState.Failed("o arquivo da atualização não confere; tente de novo"), controller.state.value)
        assertFalse(File(context.cacheDir, "updates/vrum-44.apk").exists())
    }
}
