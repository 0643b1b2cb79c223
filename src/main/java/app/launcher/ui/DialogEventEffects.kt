package app.launcher.ui

import br.app.vrum.launcher.presentation.launcher.LauncherViewModel
import kotlinx.coroutines.CoroutineScope

// The coroutine bodies ViewModelAction 21 and 23 launch, as Kotlin callers name them (the compiled
// classes take a continuation slot too).

@Suppress("UNCHECKED_CAST")
fun PostDialogEventEffect(viewModel: LauncherViewModel) =
    PostDialogEventEffect(viewModel, null) as suspend CoroutineScope.() -> Unit

@Suppress("UNCHECKED_CAST")
fun PostThirdDialogEventEffect(viewModel: LauncherViewModel) =
    PostThirdDialogEventEffect(viewModel, null) as suspend CoroutineScope.() -> Unit
