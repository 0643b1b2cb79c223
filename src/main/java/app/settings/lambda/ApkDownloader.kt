/*
 * Downloads the release APK into a cleared directory as a partial file, capping its size and
 * checking its SHA-256 before renaming it to the final name. Each failure goes through
 * updater.failure with a Portuguese message, while success returns OkResult with the saved file;
 * cancellation deletes the partial file and is rethrown.
 */
package app.settings.lambda

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import progress.ProgressListener
import util.copyWithProgress
import util.sha256Matches
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.util.concurrent.CancellationException

internal class ApkDownloader(
    private val release: UpdateManifest,
    private val dir: File,
    private val updater: LicenseResponse,
    private val listener: ProgressListener,
) {

    suspend fun download(): UpdateUiState = withContext(Dispatchers.IO) {
        if (!UpdateChecker.isAllowedUrl(release.apkUrl)) {
            return@withContext FailedResult("endereço não confiável")
        }
        dir.mkdirs()
        // Removes every earlier download in the folder; listFiles gives null when the path is not
        // a directory, and then nothing is deleted.
        dir.listFiles()?.forEach { it.delete() }
        val tmp = File(dir, "vrum-${release.versionCode}.apk.part")
        val connection = updater.openConnection(release.apkUrl) as HttpURLConnection
        connection.connectTimeout = 15000
        connection.readTimeout = 15000
        // Redirects are not followed, so a 3xx answer fails at the status check and only the URL
        // vetted above is contacted.
        connection.instanceFollowRedirects = false
        connection.setRequestProperty("User-Agent", "VrumLauncher/1.0")
        try {
            val code = connection.responseCode
            if (code !in 200..299) return@withContext updater.failure(tmp, "servidor respondeu ${connection.responseCode}")
            val written = connection.inputStream.use { input ->
                FileOutputStream(tmp).use { output ->
                    val expected = release.sizeBytes
                    // Allows 5% (at least 64 KiB) more than the announced size.
                    val headroom = maxOf(64L shl 10, expected / 20)
                    // For 10,000,000 announced bytes the limit is 10,500,000; for 100,000 bytes
                    // the 64 KiB floor wins, giving 165,536.
                    copyWithProgress(
                        input,
                        output,
                        expected + headroom,
                    ) { copied -> listener.onProgress(copied, release.sizeBytes) }
                }
            }
            when {
                written is CopyTooLarge -> return@withContext updater.failure(tmp, "arquivo maior que o esperado")
                !sha256Matches((written as CopyDone).digest, release.sha256) ->
                    return@withContext updater.failure(tmp, "arquivo corrompido (SHA-256 não confere)")
            }
            // The .apk name is given only after size and hash both passed.
            val dest = File(dir, "vrum-${release.versionCode}.apk")
            if (!tmp.renameTo(dest)) return@withContext updater.failure(tmp, "não consegui salvar o arquivo")
            OkResult(dest)
        } catch (e: CancellationException) {
            tmp.delete()
            throw e
        } catch (e: IOException) {
            updater.failure(tmp, "sem conexão")
        } catch (e: Exception) {
            updater.failure(tmp, "erro inesperado no download")
        } finally {
            connection.disconnect()
        }
    }
}
