/*
 * Renders the text inside an action button, choosing one of three label pairs by kind and
 * switching between the two wordings on the current value of a shared state. The state is read
 * with an unchecked cast, so its runtime type must match the kind: an Int for kind 0 and a Boolean
 * for every other kind, or the cast throws.
 */
package app.mibetor.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontWeight
import app.buttons.ButtonComposable
import app.theme.AppColors
import app.theme.ColorOps

class ActionButtonComposable(
    private val state: MutableState<*>,
    private val kind: Int
) {

    @Composable
    operator fun invoke(scope: RowScope) {
        when (kind) {
            0 -> {
                // Only the value 1 gives the first label; any other Int, including 0, shows the
                // second.
                val s = if ((state.value as Int) == 1) "Continuar" else "Limpar agora"
                val style = ColorOps.fontFamily
                Text(
                    text = s,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = style
                )
            }
            1 -> {
                val s = if (state.value as Boolean) "Voltar às cores prontas" else "Misturar minha cor"
                val style = ColorOps.fontFamily
                val k = FontWeight.Medium
                Text(
                    text = s,
                    color = AppColors.accent,
                    fontWeight = k,
                    fontFamily = style
                )
            }
            else -> {
                // Any kind other than 0 or 1 lands here, and only this branch overrides the font
                // size.
                val s = if (state.value as Boolean) "Conferindo…" else "Ativar"
                val style = ColorOps.fontFamily
                val l = FontWeight.SemiBold
                Text(
                    text = s,
                    fontSize = ButtonComposable.textSize,
                    fontWeight = l,
                    fontFamily = style
                )
            }
        }
    }
}
