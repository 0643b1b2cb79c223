/*
 * Draws one of twelve fixed button labels or sections, picked by the index given at construction
 * and exposed as named companion instances. Indexes 0 to 10 each draw one Portuguese Text, most
 * styled with AppFonts.primary and Delays.mediumDelay as font size, and any other index draws an
 * expandable list of 3D model credits.
 */
package app.license2

import app.car.WheelMath
import app.license2.DelaySizes as Delays
import app.mibetor.ui.FlagUpdateAction
import app.ui.ActionRow
import app.ui.SpacerBlock
import app.vehicle.theme.AppColors
import app.vehicle.theme.AppFonts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

internal class PurchaseButtons(
    private val index: Int,
) {

    @Composable
    operator fun invoke() {
        // Indexes 7 and 9 draw the same plain Fechar label, so CLOSE and CLOSE_DIALOG look alike.
        when (index) {
            0 -> { Text("Remover") }
            1 -> { Text("Liberar Pro", fontWeight = FontWeight.Bold, fontFamily = AppFonts.primary, fontSize = Delays.mediumDelay) }
            2 -> { Text("Cancelar") }
            3 -> { Text("Remover chave", color = AppColors.textSecondary, fontFamily = AppFonts.primary, fontSize = Delays.mediumDelay) }
            4 -> { Text("Comprar por R$ 39,90", color = AppColors.accent, fontWeight = FontWeight.Bold, fontFamily = AppFonts.primary, fontSize = Delays.mediumDelay) }
            5 -> { Text("Veja em vídeo como comprar e ativar", color = AppColors.accent, fontWeight = FontWeight.SemiBold, fontFamily = AppFonts.primary, fontSize = Delays.mediumDelay) }
            6 -> { Text("Procurar o player agora", fontWeight = FontWeight.Bold, fontFamily = AppFonts.primary) }
            7 -> { Text("Fechar") }
            8 -> { Text("Liberar", fontWeight = FontWeight.Bold, color = AppColors.success, fontFamily = AppFonts.primary, fontSize = Delays.mediumDelay) }
            9 -> { Text("Fechar") }
            10 -> { Text("Voltar para a voz do Vrum", color = AppColors.accent, fontWeight = FontWeight.SemiBold, fontFamily = AppFonts.primary, fontSize = Delays.mediumDelay) }
            else -> {
                // Remembered so the open flag survives recomposition at this call site; it starts
                // false, so only the header row shows at first.
                val expanded = remember { mutableStateOf(false) }
                ActionRow(
                    "Créditos dos modelos 3D",
                    "Autores dos carros da garagem",
                    if (expanded.value) "Ocultar" else "Ver",
                    remember { FlagUpdateAction(expanded, 29) },
                )
                if (expanded.value) {
                    SpacerBlock()
                    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                        // Sorting by key gives a stable order whatever the map's own iteration
                        // order; only the values are shown, each with 3 dp vertical padding.
                        WheelMath.modelCredits.toSortedMap().values.toList().forEach { credit ->
                            Text(credit, modifier = Modifier.padding(vertical = 3.dp), color = AppColors.textSecondary, fontFamily = AppFonts.primary, fontSize = Delays.longDelay)
                        }
                    }
                }
            }
        }
    }

    companion object {
        val UNLOCK_PRO = PurchaseButtons(1)
        val BUY = PurchaseButtons(4)
        val UNLOCK = PurchaseButtons(8)
        val REMOVE_KEY = PurchaseButtons(3)
        val REMOVE = PurchaseButtons(0)
        val CANCEL = PurchaseButtons(2)
        val CLOSE = PurchaseButtons(7)
        val VIDEO_GUIDE = PurchaseButtons(5)
        /**
         * Index 11 matches no numbered branch, so it gets the credits section.
         */
        val SETTINGS_SECTION = PurchaseButtons(11)
        val BACK_TO_VOICE = PurchaseButtons(10)
        val CLOSE_DIALOG = PurchaseButtons(9)
        val FIND_PLAYER = PurchaseButtons(6)
    }
}
