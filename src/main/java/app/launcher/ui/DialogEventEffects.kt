package app.launcher.ui

import app.car.LauncherEvent
import br.app.vrum.launcher.presentation.launcher.LauncherViewModel
import kotlinx.coroutines.CoroutineScope

// The coroutine bodies ViewModelAction 21 and 23 launch, and those of the home car's rim (design, colour, size),
// as Kotlin callers name them (the compiled classes take a continuation slot too).

@Suppress("UNCHECKED_CAST")
fun PostDialogEventEffect(viewModel: LauncherViewModel) =
    PostDialogEventEffect(viewModel, null) as suspend CoroutineScope.() -> Unit

@Suppress("UNCHECKED_CAST")
fun PostThirdDialogEventEffect(viewModel: LauncherViewModel) =
    PostThirdDialogEventEffect(viewModel, null) as suspend CoroutineScope.() -> Unit

@Suppress("UNCHECKED_CAST")
fun PostStateEventEffect(viewModel: LauncherViewModel, wheelStyle: LauncherEvent) =
    PostStateEventEffect(viewModel, wheelStyle, null) as suspend CoroutineScope.() -> Unit

@Suppress("UNCHECKED_CAST")
fun PostLongEventEffect(viewModel: LauncherViewModel, wheelColorArgb: Long?) =
    PostLongEventEffect(viewModel, wheelColorArgb, null) as suspend CoroutineScope.() -> Unit

@Suppress("UNCHECKED_CAST")
fun PostIntEventEffect(viewModel: LauncherViewModel, wheelInch: Int) =
    PostIntEventEffect(viewModel, wheelInch, null) as suspend CoroutineScope.() -> Unit
