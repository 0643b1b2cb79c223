/*
 * Accepts every .wav file except the one given excluded file.
 */
package app.ui3

import java.io.File
import java.io.FileFilter

internal class WavExcludingFilter(
    private val excludedFile: File,
) : FileFilter {
    override fun accept(file: File): Boolean =
        file.name.endsWith(".wav") && file != excludedFile
}
