/*
 * Deletes every file in the welcome audio directory except the one whose name matches the kept
 * path's file name, logging any delete that fails.
 */
package app.ui3

import android.content.Context
import java.io.File

internal class WelcomeAudioCleanup(private val context: Context, keepPath: String?) {
    private val keepFileName = keepPath

    suspend operator fun invoke() {
        // A null keepPath matches no file, so every file in the directory is deleted.
        val keepName = keepFileName?.let { File(it).name }
        WelcomeAudioStore.welcomeDir(context).listFiles().orEmpty()
            .filter { it.name != keepName }
            .forEach { file ->
                val deleted = file.delete()
                if (!deleted) {
                    android.util.Log.w("WelcomeAudioStore", "Could not delete ${file.name}")
                }
            }
    }

}
