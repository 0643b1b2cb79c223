/*
 * Downloads the manifest's APK on the IO dispatcher, publishing Downloading progress through the
 * controller's shared state, then stores the file in updateFile, moves to Verifying and hands it
 * to verifyAndInstall; a failed download publishes Failed with the service's reason.
 */
package app.update

import android.os.Build
import app.settings.lambda.FailedResult
import app.settings.lambda.OkResult
import app.settings.lambda.UpdateManifest
import update.UpdateState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

internal suspend fun UpdateController.downloadUpdate(info: UpdateManifest) {
    val f1 = state
    f1.value = UpdateState.Downloading(0)
    val context = this.context
    // Below Android N the external cache is used, falling back to the internal cache when it is
    // null.
    val dir = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) File(context.externalCacheDir ?: context.cacheDir, "updates") else File(
        context.cacheDir,
        "updates"
    )
    val onProgress = { progress: Int -> state.value = UpdateState.Downloading(progress) }
    when (val outcome = withContext(Dispatchers.IO) { service.download(info, dir, onProgress) }) {
        is OkResult -> {
            updateFile = outcome.file
            f1.value = UpdateState.Verifying
            UpdateController.verifyAndInstall(this, outcome.file, info)
        }

        is FailedResult -> f1.value = UpdateState.Failed(outcome.reason)
    }
}
