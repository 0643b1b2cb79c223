/*
 * Checks the update check of LicenseResponse against a local UpdateServer that serves a
 * version.json manifest and a generated APK from a temporary folder. The system properties point
 * the update and download endpoints at that server before each test, and are cleared again
 * afterwards. An APK URL outside the update site makes the check fail, and a missing manifest
 * reads as up to date.
 */
package app.settings.lambda

import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.nio.file.Files
import java.security.MessageDigest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.UpdateServer

@RunWith(RobolectricTestRunner::class)
class UpdateServiceTest {
    /**
     * Manifest and APK live in a fresh temporary folder, deleted after each test.
     */
    private val work = Files.createTempDirectory("update").toFile()
    private val manifest = File(work, "version.json")
    /**
     * 5000 bytes counting up and wrapping at 256, so the file has a fixed size and hash.
     */
    private val apk = File(work, "app.apk").apply { writeBytes(ByteArray(5000) { it.toByte() }) }
    private lateinit var server: UpdateServer
    private val service = LicenseResponse(ApplicationProvider.getApplicationContext())

    @Before fun start() {
        server = UpdateServer(manifest.toPath(), apk.toPath(), 0)
        server.start()
        // These properties are how the service under test is pointed at the local server.
        System.setProperty("vrum.endpoint.updates.example", server.baseUrl())
        System.setProperty("vrum.endpoint.downloads.example", server.baseUrl())
    }

    @After fun stop() {
        server.stop()
        System.clearProperty("vrum.endpoint.updates.example")
        System.clearProperty("vrum.endpoint.downloads.example")
        work.deleteRecursively()
    }

    /**
     * The manifest's size field takes its value from the APK file on disk.
     */
    private fun publish(sha256: String, apkUrl: String = "https://downloads.example/baixar/vrum.apk") = manifest.writeText(
        """{"versionCode":44,"versionName":"1.3.40","apkUrl":"$apkUrl","sha256":"$sha256","sizeBytes":${apk.length()},"notes":"Novidades"}""",
    )

    /**
     * Lower-case hex of the SHA-256 digest, as the manifest carries it.
     */
    private fun sha256(f: File) = MessageDigest.getInstance("SHA-256").digest(f.readBytes()).joinToString("") { "%02x".format(it) }

    @Test fun manifestOutsideTheUpdateSiteIsRefused() = runBlocking {
        // The correct hash alone is not enough: a plain http URL is refused.
        publish(sha256(apk), apkUrl = "http://downloads.example/vrum.apk")
        assertEquals(CheckResult.CheckFailed, service.checkForUpdate())
        manifest.delete()
        // With no manifest served, the check reports UpToDate, not CheckFailed.
        assertEquals(CheckResult.UpToDate, service.checkForUpdate())
    }
}
