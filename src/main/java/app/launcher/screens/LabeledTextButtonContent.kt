/*
 * Supplies the text label shown inside a button's row content, choosing the text by a fixed
 * variant number. The companion holds one shared instance for each variant from 0 to 6, so callers
 * reuse those instead of building new ones.
 */
package app.launcher.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

class LabeledTextButtonContent(
    private val variant: Int,
) : Function3<RowScope, Composer?, Int, Unit> {
    override fun invoke(p1: RowScope, p2: Composer?, p3: Int) {
        // When the bits masked by 0x11 equal 16 and the composer reports skipping, nothing is
        // drawn and the composer jumps to the end of the group.
        if ((p3 and 0x11) == 16 && p2!!.skipping) {
            p2.skipToGroupEnd()
            return
        }
        @Suppress("UNCHECKED_CAST")
        (@Composable {
        // Variants 0 and 4 both show the same text, and 6 or any other number falls through to the
        // else label.
        when (variant) {
            0 -> Text("OK")
            1 -> Text("Ativar licença")
            2 -> Text("Agora não")
            3 -> Text("Atualizar")
            4 -> Text("OK")
            5 -> Text("Depois")
            else -> Text("Continuar usando")
        }
        } as Function2<Composer, Int, Unit>).invoke(p2!!, 0)
    }

    companion object {
        @JvmField val confirmButton = LabeledTextButtonContent(0)
        @JvmField val activateLicenseButton = LabeledTextButtonContent(1)
        @JvmField val laterButton = LabeledTextButtonContent(2)
        @JvmField val updateButton = LabeledTextButtonContent(3)
        @JvmField val closeButton = LabeledTextButtonContent(4)
        @JvmField val remindLaterButton = LabeledTextButtonContent(5)
        @JvmField val continueButton = LabeledTextButtonContent(6)
    }
}
