package voice

import android.content.Context
import app.ui3.WelcomeAudioStore
import java.io.File

/** The saved welcome audio that a setting names, when its file is still there. */
object WelcomeAudio {
    fun fileFor(context: Context, saved: String?): File? =
        saved?.takeIf { it.isNotBlank() }?.let { WelcomeAudioStore.findSavedAudio(context, it) }
}
