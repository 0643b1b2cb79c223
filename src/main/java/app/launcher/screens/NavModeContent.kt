/*
 * Composable content for NavModeActivity in two variants. The outer variant wraps the inner one in
 * AppTheme. The inner variant resolves NavModeViewModel through Koin and shows
 * AppUtils.NavModeSheet with a callback bound to the activity.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.launcher.screens

import app.ui3.ActivityCallback
import br.app.vrum.launcher.NavModeActivity
import br.app.vrum.launcher.presentation.nav.NavModeViewModel
import lambda.rememberLambda
import app.ui.AppUtils
import viewmodel.currentKoinScope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel
import androidx.compose.runtime.Composer
import theme.AppTheme
import viewmodel.currentViewModelStoreOwner

class NavModeContent(
    private val activity: NavModeActivity,
    private val variant: Int,
) : Function2<Composer?, Int, Unit> {
    override fun invoke(p1: Composer?, p2: Int) {
        // Skips the body when (p2 and 3) equals 2 and the composer is skipping.
        if ((p2 and 3) == 2 && p1!!.skipping) {
            p1.skipToGroupEnd()
            return
        }
        when (variant) {
            0 -> {
                val composer = p1!!
                composer.startReplaceGroup(-1614864554)
                // Throws IllegalStateException when no ViewModelStoreOwner is available, because
                // both the view model store and the default extras come from it.
                val owner = currentViewModelStoreOwner(composer)
                    ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                val extras = defaultExtras(owner)
                val scope = currentKoinScope(composer, 0)
                val viewModel = resolveViewModel(
                    NavModeViewModel::class,
                    owner.viewModelStore,
                    null,
                    extras,
                    null,
                    scope,
                    null,
                )
                composer.endReplaceGroup()
                composer.startReplaceGroup(1085616605)
                // The ActivityCallback is rebuilt only when the activity differs from the last
                // composition or nothing was remembered yet. Otherwise the stored instance is
                // reused, which keeps the callback's identity stable across recompositions.
                val changed = composer.changed(activity)
                var remembered = composer.rememberedValue()
                if (changed || remembered === Composer.Empty) {
                    remembered = ActivityCallback(6, activity)
                    composer.updateRememberedValue(remembered)
                }
                val onBestAppChanged = remembered as Function0<*>
                composer.endReplaceGroup()
                AppUtils.NavModeSheet(viewModel, onBestAppChanged, composer, 8)
            }
            else -> AppTheme(false, rememberLambda(334828437, NavModeContent(activity, 0), p1), p1, 48)
        }
    }
}
