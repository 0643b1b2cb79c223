package app.launcher.ui

import br.app.vrum.launcher.device.MusicDiagnostics
import br.app.vrum.launcher.presentation.launcher.LauncherViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The music card's tap (ViewModelAction 26): opens [preferred] (the player last playing, else the configured one);
 * when it can't be opened, the default music player of the settings. [completion] is the compiled lambda's
 * continuation slot, which callers pass as null.
 */
class OpenMusicAppTask(
    @Suppress("unused") private val completion: Continuation<Unit>?,
    private val viewModel: LauncherViewModel,
    private val preferred: String?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val defaultPlayer = viewModel.uiState.value.settings.defaultPlayerPackage.takeIf { it.isNotBlank() }
        // The last playing player first; an uninstalled one gives way to the default player.
        val opened = listOfNotNull(preferred, defaultPlayer).distinct().firstOrNull { viewModel.launch(it) }
        MusicDiagnostics.log(
            if (opened != null) "Card de música: abrindo $opened" else "Card de música: nenhum player para abrir ($preferred, $defaultPlayer)",
        )
    }
}
