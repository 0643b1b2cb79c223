/*
 * Accepts .wav files whose names start with the greeting prefix that the player derives from
 * prefix.
 */
package app.ui3

import java.io.File
import java.io.FileFilter

internal class PrefixedWavFilter(
    private val player: AudioPlayer,
    private val prefix: String,
) : FileFilter {
    override fun accept(pathname: File): Boolean =
        pathname.name.startsWith(player.greetingNamePrefix(prefix)) &&
            pathname.name.endsWith(".wav")
}
