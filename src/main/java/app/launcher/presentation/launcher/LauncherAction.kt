package app.launcher.presentation.launcher

import br.app.vrum.launcher.presentation.launcher.LauncherViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * The onboarding step ActionLambda 10 launches while onboarding is unfinished: the home's welcome,
 * after which onboarding counts as done ([LauncherViewModel.handleWelcome]). [completion] is the
 * compiled form's continuation slot (null).
 */
@Suppress("UNUSED_PARAMETER")
fun LauncherAction(viewModel: LauncherViewModel, completion: Any?): suspend CoroutineScope.() -> Unit = {
    viewModel.handleWelcome()
}
