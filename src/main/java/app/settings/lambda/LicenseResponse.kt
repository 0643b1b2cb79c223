package app.settings.lambda

import android.content.Context
import endpoints.Endpoints
import progress.ProgressListener
import java.io.File
import java.net.URL
import java.net.URLConnection

/**
 * The update service that [app.update.UpdateController] holds: it opens the connections of
 * [VersionFetcher] and [ApkDownloader] (each address through [Endpoints]), turns a fetch into a
 * [CheckResult] and a download into an [UpdateResult].
 */
class LicenseResponse(private val context: Context) {

    fun openConnection(url: String): URLConnection = URL(Endpoints.resolve(url)).openConnection()

    /** Deletes the partial file and reports the reason. */
    fun failure(partial: File, reason: String): UpdateResult {
        partial.delete()
        return FailedResult(reason)
    }

    suspend fun checkForUpdate(): CheckResult = when (val fetched = VersionFetcher(this).fetch()) {
        is VersionAvailable -> FoundResult(fetched.manifest)
        NoVersionPublished -> CheckResult.UpToDate
        else -> CheckResult.CheckFailed
    }

    /** Downloads [info] into [dir], reporting whole percents to [onProgress]. */
    suspend fun download(info: UpdateManifest, dir: File, onProgress: (Int) -> Unit): UpdateResult {
        val listener = ProgressListener { copied, total ->
            if (total > 0) onProgress((copied * 100 / total).coerceIn(0, 100).toInt())
        }
        return ApkDownloader(info, dir, this, listener).download()
    }
}
