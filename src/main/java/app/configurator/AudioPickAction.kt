package app.configurator

import android.content.ActivityNotFoundException
import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import app.ui3.openImagePicker

class AudioPickAction(
    private val activityLauncher: ActivityResultLauncher<String>,
    private val context: Context,
    private val kind: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> activityLauncher.openImagePicker(context)
            1 -> try {
                activityLauncher.launch("audio/*")
            } catch (error: ActivityNotFoundException) {
                // Only the audio branch catches ActivityNotFoundException; the failure is logged
                // and a long toast is shown instead of a picker.
                Log.w("WelcomeAudioStore", "No file app for audio/*", error)
                Toast.makeText(context, "Nenhum app de arquivos encontrado nesta central", Toast.LENGTH_LONG).show()
            }
            else -> activityLauncher.openImagePicker(context)
        }
    }
}
