package app.ui3

import android.content.Context
import android.util.Log
import java.io.File

/**
 * Deletes the stored images of [kind] (filesDir/images/<prefix>-*) except the one at [keepPath];
 * a null [keepPath] deletes them all (the car is a catalogue car again).
 */
fun CleanImageCache(keepPath: String?, context: Context, kind: LinkTone) {
    val keep = keepPath?.let { File(it).name }
    File(context.filesDir, "images").listFiles()
        ?.filter { it.name.startsWith(kind.prefix + "-") && it.name != keep }
        ?.forEach { if (!it.delete()) Log.w("LocalImageStore", "Could not delete ${it.name}") }
}
