package br.app.vrum.launcher.presentation.settings

import android.content.Context
import app.ui3.PruneImageFiles
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/** Deletes the stored images that none of [keepUris] refers to ([PruneImageFiles]). */
@Suppress("UNCHECKED_CAST")
internal suspend fun pruneImageFiles(context: Context, keepUris: List<String?>) {
    coroutineScope(PruneImageFiles(context, keepUris, null) as suspend CoroutineScope.() -> Any?)
}
