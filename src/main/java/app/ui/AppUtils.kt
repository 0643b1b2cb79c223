package app.ui

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Replay
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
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

    /**
     * The end of a video: "Ver de novo" ([onPrimaryClick]) and the steps ([onToggle]); [animated] lets the row grow
     * into place.
     */
    @Composable
    fun ReplayContent(onPrimaryClick: () -> Unit, onToggle: () -> Unit, animated: Boolean) {
        Row(
            if (animated) Modifier.animateContentSize() else Modifier,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            InfoRow(Icons.Filled.Replay, "Ver de novo", onPrimaryClick)
            TextButton(onClick = onToggle) { Text("Passo a passo") }
        }
    }

    /** A round button showing [icon], named by [contentDescription]. */
    @Composable
    fun InfoRow(icon: ImageVector, contentDescription: String, onClick: () -> Unit) {
        IconButton(onClick = onClick) { Icon(icon, contentDescription) }
    }

    /** The brightness section's automatic headlights: whether they follow the car's (saved through [host]). */
    @Composable
    fun AutoHeadlightsSection(host: app.license2.ComposeModel) {
        VrumUtils.CheckboxRow("Faróis automáticos", "Segue o farol do carro", host.settings.autoHeadlights) { v ->
            host.update { it.copy(autoHeadlights = v) }
        }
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
