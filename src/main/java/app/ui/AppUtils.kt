package app.ui

import androidx.compose.runtime.Composer
import br.app.vrum.launcher.presentation.nav.NavModeSheetHost
import br.app.vrum.launcher.presentation.nav.NavModeViewModel

object AppUtils {
    /** O texto sem espaços nas pontas, ou null quando é null ou fica vazio. */
    @JvmStatic
    fun truncateNonBlank(text: String?): String? = text?.trim()?.takeIf { it.isNotEmpty() }

    /** The navigation-mode sheet, called as compiled code calls it (explicit composer and changed flags). */
    @JvmStatic
    fun NavModeSheet(viewModel: NavModeViewModel, onBestAppChanged: Function0<*>, composer: Composer?, changed: Int) {
        NavModeSheetHost.run(viewModel, onBestAppChanged, composer, changed)
    }

    /** "1 [one]" or "[count] [many]", as the readouts say an age. */
    @JvmStatic
    fun pluralize(count: Long, one: String, many: String): String = "$count ${if (count == 1L) one else many}"

    /** Sets a counter held in a compose state (FlagUpdateAction 5-7). */
    @JvmStatic
    fun setCounter(state: androidx.compose.runtime.MutableState<Any?>, value: Int) {
        state.value = value
    }
}
