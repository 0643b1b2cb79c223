/*
 * Sends an already downloaded APK through the same verification as a fresh download.
 */
package app.update

import app.settings.lambda.UpdateManifest
import java.io.File

internal suspend fun UpdateController.install(file: File, info: UpdateManifest) {
    UpdateController.verifyAndInstall(this, file, info)
}
