/*
 * Fetches the published version manifest over HTTPS and classifies the outcome: 404 means no
 * version published, while other non-2xx statuses, oversized bodies, unparsable manifests and any
 * non-cancellation exception mean VersionCheckFailed, and a parsed manifest is wrapped in
 * VersionAvailable.
 */
package app.settings.lambda

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.ByteArrayOutputStream
import java.net.HttpURLConnection
import java.util.concurrent.CancellationException

internal class VersionFetcher(private val updater: LicenseResponse) {

    suspend fun fetch(): Any = withContext(Dispatchers.IO) {
        val connection = updater.openConnection("https://updates.example/baixar/version.json") as HttpURLConnection
        connection.connectTimeout = 15000
        connection.readTimeout = 15000
        connection.instanceFollowRedirects = false
        connection.setRequestProperty("User-Agent", "VrumLauncher/1.0")
        // Asks intermediate caches to revalidate, so a stale manifest is not served.
        connection.setRequestProperty("Cache-Control", "no-cache")
        try {
            if (connection.responseCode == 404) return@withContext NoVersionPublished
            if (connection.responseCode !in 200..299) return@withContext VersionCheckFailed
            val bytes = connection.inputStream.use { input ->
                // Reads the whole body, or gives null when it exceeds 16 KiB.
                val output = ByteArrayOutputStream()
                val buffer = ByteArray(16384)
                var total = 0L
                var result: ByteArray? = null
                while (true) {
                    val read = input.read(buffer)
                    if (read < 0) {
                        result = output.toByteArray()
                        break
                    }
                    total += read.toLong()
                    // The total is checked before writing, so a 16,384-byte body passes, while one
                    // more byte leaves result null and the elvis below returns VersionCheckFailed.
                    if (total > 16384L) {
                        break
                    }
                    output.write(buffer, 0, read)
                }
                result
            } ?: return@withContext VersionCheckFailed
            val manifest = UpdateChecker.parseManifest(String(bytes, Charsets.UTF_8))
            if (manifest != null) VersionAvailable(manifest) else VersionCheckFailed
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            VersionCheckFailed
        } finally {
            // Runs on every path, including the early returns inside try.
            connection.disconnect()
        }
    }
}
