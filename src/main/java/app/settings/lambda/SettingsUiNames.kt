package app.settings.lambda

import android.content.Context
import android.net.Uri
import androidx.compose.ui.geometry.Offset
import androidx.compose.runtime.internal.composableLambdaInstance
import app.dashboard.Anchor
import app.dashboard.OffsetMath
import app.launcher.ui.MusicAppsConfig
import app.license2.AudioUriImportLauncher
import app.media.MediaPlayerRegistry
import br.app.vrum.launcher.presentation.settings.SettingsViewModel
import kotlinx.coroutines.CoroutineScope

// What SettingsUiLambda's kinds call under the forms their compiled code has.

/** The anchor of a laid-out element (kind 10): its size, and its place in the root packed as an offset. */
internal fun Anchor(width: Int, height: Int, origin: Offset): Anchor =
    Anchor(width.toFloat(), height.toFloat(), OffsetMath.of(origin.x, origin.y))

/** The import of a picked audio (kind 12) as the coroutine body the settings scope launches; [completion] is unused. */
internal fun AudioUriImportLauncher(
    context: Context, uri: Uri, viewModel: SettingsViewModel, completion: Any?,
): suspend CoroutineScope.() -> Unit = { AudioUriImportLauncher(context, uri, viewModel)() }

/** Compose's composable lambda around [block] (a compiled item body), typed as the item content a lazy list or grid takes. */
@Suppress("UNCHECKED_CAST")
internal fun <T> composableLambda(key: Int, block: Any, tracked: Boolean): T =
    composableLambdaInstance(key, tracked, block) as T

/** The music players the app knows by their broadcasts (kind 9 reads them). */
internal val MusicAppsConfig.Companion.knownApps: List<String>
    get() = MediaPlayerRegistry.registry.values.mapNotNull { it.packageName }.distinct()
