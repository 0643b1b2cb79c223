/*
 * Checks HcnMusicInfo values against fixed word and path lists; isPlaybackInactive falls back to
 * sanitizePath when no state is given.
 */
package app.media

object MusicInfoFilter {
    val STORAGE_ROOTS = listOf("/storage/", "/mnt/", "/sdcard/")
    val PLAYING_STATES = setOf("start", "started", "play", "playing")
    val PAUSED_STATES = setOf("pause", "paused")
    val STOPPED_STATES = setOf("stop", "stopped", "idle", "")
  
    /**
     * Example: " /storage/a/../b.mp3 " is trimmed and has an allowed root, but its ".." segment
     * makes the result null.
     */
    fun sanitizePath(info: HcnMusicInfo): String? {
        val path = info.fileName
            ?.trim()
            ?.takeIf { it.length <= 512 && STORAGE_ROOTS.any { root -> it.startsWith(root) } }
            ?: return null
        
        if (
            path.any(Char::isISOControl) ||
            path.split('/').any { it == ".." || it == "." }
        ) {
            return null
        }
        return path
    }
  
    fun isPlaybackInactive(info: HcnMusicInfo): Boolean {
        val state = info.state?.trim()?.lowercase()
      
        if (state != null) {
            // True for any listed state word, including playing ones; unlisted words give false.
            return state in PLAYING_STATES || state in PAUSED_STATES || state in STOPPED_STATES
        }

        // With no state, the result is true only when className is dotted and free of control
        // characters, and fileName is empty or passes sanitizePath; otherwise it is false.
        return info.className
            ?.trim()
            ?.takeIf { it.contains('.') && it.none(Char::isISOControl) }
            ?.let { !info.fileName.isNullOrEmpty() && sanitizePath(info) == null }
            ?.not()
            ?: false
    }
}
