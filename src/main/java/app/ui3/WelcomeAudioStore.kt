/*
 * Keeps welcome audio in a welcome_audio folder under the app files dir, created on demand.
 * findSavedAudio maps a stored path to a file there only for a finished abertura- copy.
 */
package app.ui3

object WelcomeAudioStore {
    fun welcomeDir(context: android.content.Context): java.io.File =
        java.io.File(context.filesDir, "welcome_audio").also { it.mkdirs() }

    fun findSavedAudio(context: android.content.Context, saved: String): java.io.File? {
        // Only the file name is kept, so any folder in the stored path is ignored.
        val name = java.io.File(saved).name
        if (!name.startsWith("abertura-") || name.endsWith(".part")) return null
        return java.io.File(welcomeDir(context), name).takeIf { it.isFile }
    }

    val extensionRegex = Regex("[a-z0-9]{1,5}")
}
