/*
 * Supplies the inner content of buttons as objects shaped like a composable row-content lambda, so
 * a caller can pass a shared instance where a RowScope content block is expected. Each instance
 * carries a kind number. Invoking it runs a composable lambda that uses that number to pick the
 * label, and for kind 1 an icon and a spacer as well. The companion holds one ready instance for
 * each kind.
 */
package app.mibetor.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.AppColors
import theme.AppFonts

/**
 * kind selects the branch in invoke. Values 0 to 15 each have their own label, and every other
 * value, including negatives and 16, renders the fallback label.
 */
class ButtonContent(val kind: Int) : Function3<RowScope, Composer, Int, Unit> {
    /**
     * The receiver scope and the incoming changed flags are not used. The body is wrapped as a
     * composable lambda, cast to its underlying two-argument function form and called directly
     * with the caller's composer and 0 as its changed flags.
     */
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        @Suppress("UNCHECKED_CAST")
        (@Composable {
        when (kind) {
            0 -> Text("Ver demonstração", fontWeight = FontWeight.SemiBold, fontFamily = AppFonts.primary)
            1 -> {
                // The content description is null, so accessibility services announce only the
                // text that follows the icon.
                Icon(Icons.Filled.PlayArrow, null, Modifier.size(16f.dp))
                // A 4 dp gap keeps the 16 dp icon apart from the label in the row.
                Spacer(Modifier.width(4f.dp))
                Text("Simular", fontSize = 12.sp, fontWeight = FontWeight.SemiBold, fontFamily = AppFonts.primary)
            }
            2 -> Text("Buscar Bluetooth", color = AppColors.highlight, fontSize = 12.sp, fontWeight = FontWeight.SemiBold, fontFamily = AppFonts.primary)
            3 -> Text("Editar Wi-Fi", color = AppColors.accent, fontSize = 11.sp, fontFamily = AppFonts.primary)
            4 -> Text("Desconectar", color = AppColors.danger, fontSize = 11.sp, fontFamily = AppFonts.primary)
            5 -> Text("CHECAR ADAPTADOR", color = AppColors.accent, fontSize = 12.sp, fontWeight = FontWeight.SemiBold, fontFamily = AppFonts.primary)
            6 -> Text("Salvar", fontWeight = FontWeight.SemiBold, fontFamily = AppFonts.primary)
            // Cancel and back use the muted colour and the default font family, while most other
            // labels here set the primary family.
            7 -> Text("Cancelar", color = AppColors.muted)
            8 -> Text("Ler agora", fontSize = 12.sp, fontWeight = FontWeight.SemiBold, fontFamily = AppFonts.primary)
            9 -> Text("Limpar", color = AppColors.danger, fontSize = 12.sp, fontWeight = FontWeight.SemiBold, fontFamily = AppFonts.primary)
            10 -> Text("Voltar", color = AppColors.muted)
            11 -> Text("APAGAR TEMPOS", fontSize = 11.sp, fontWeight = FontWeight.SemiBold, fontFamily = AppFonts.primary)
            12 -> Text("INÍCIO", color = AppColors.highlight, fontSize = 11.sp, fontWeight = FontWeight.SemiBold, fontFamily = AppFonts.primary)
            13 -> Text("COMPARTILHAR", color = AppColors.highlight, fontSize = 11.sp, fontWeight = FontWeight.SemiBold, fontFamily = AppFonts.primary)
            14 -> Text("Abrir no Mercado Livre", color = AppColors.accent, fontSize = 11.sp, fontWeight = FontWeight.SemiBold, fontFamily = AppFonts.primary)
            15 -> Text("Abrir Bluetooth da central", fontWeight = FontWeight.SemiBold, fontFamily = AppFonts.primary)
            else -> Text("Fechar", color = AppColors.muted, fontFamily = AppFonts.primary)
        }
        } as Function2<Composer, Int, Unit>).invoke(composer, 0)
    }

    /**
     * Shared instances, one for each kind from 0 to 16. They carry no state beyond kind, so the
     * same object can be reused wherever the matching label is needed.
     */
    companion object {
        @JvmField val SHOW_DEMO: ButtonContent = ButtonContent(0)

        @JvmField val SIMULATE: ButtonContent = ButtonContent(1)

        @JvmField val SEARCH_BLUETOOTH: ButtonContent = ButtonContent(2)

        @JvmField val EDIT_WIFI: ButtonContent = ButtonContent(3)

        @JvmField val DISCONNECT: ButtonContent = ButtonContent(4)

        @JvmField val CHECK_ADAPTER: ButtonContent = ButtonContent(5)

        @JvmField val SAVE: ButtonContent = ButtonContent(6)

        @JvmField val CANCEL: ButtonContent = ButtonContent(7)

        @JvmField val READ_NOW: ButtonContent = ButtonContent(8)

        @JvmField val CLEAR: ButtonContent = ButtonContent(9)

        @JvmField val BACK: ButtonContent = ButtonContent(10)

        @JvmField val ERASE_TIMES: ButtonContent = ButtonContent(11)

        @JvmField val HOME: ButtonContent = ButtonContent(12)

        @JvmField val SHARE: ButtonContent = ButtonContent(13)

        @JvmField val OPEN_MERCADO_LIVRE: ButtonContent = ButtonContent(14)

        @JvmField val OPEN_BLUETOOTH_SETTINGS: ButtonContent = ButtonContent(15)

        /**
         * CLOSE uses kind 16, which has no branch of its own and so reaches the else label.
         */
        @JvmField val CLOSE: ButtonContent = ButtonContent(16)
    }
}
