package app.license2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/**
 * The body of ConfigKeys' PrefScope keys: a button's row content that draws one of the 12
 * [PurchaseButtons] instances (the licence panel's labels).
 */
internal class PrefScope(private val button: PurchaseButtons) : Function3<RowScope, Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) =
        (@Composable { button() } as Function2<Composer, Int, Unit>).invoke(composer, 0)

    companion object {
        @JvmField val configKeysKeyA = PrefScope(PurchaseButtons.UNLOCK_PRO)
        @JvmField val configKeysKeyB = PrefScope(PurchaseButtons.BUY)
        @JvmField val configKeysKeyG = PrefScope(PurchaseButtons.UNLOCK)
        @JvmField val configKeysKeyH = PrefScope(PurchaseButtons.REMOVE_KEY)
        @JvmField val configKeysKeyI = PrefScope(PurchaseButtons.REMOVE)
        @JvmField val configKeysKeyJ = PrefScope(PurchaseButtons.CANCEL)
        @JvmField val configKeysBKey = PrefScope(PurchaseButtons.CLOSE)
        @JvmField val configKeysCKeyA = PrefScope(PurchaseButtons.VIDEO_GUIDE)
        @JvmField val configKeysDKeyA = PrefScope(PurchaseButtons.SETTINGS_SECTION)
        @JvmField val configKeysDKeyB = PrefScope(PurchaseButtons.BACK_TO_VOICE)
        @JvmField val configKeysEKeyA = PrefScope(PurchaseButtons.CLOSE_DIALOG)
        @JvmField val configKeysFKey = PrefScope(PurchaseButtons.FIND_PLAYER)
    }
}

/**
 * The body of ConfigKeys' other keys, by [kind]: the labels its readers ask for (ConfigKeys.buttonContent
 * = keyC, ModeOption's button that closes its dialog; buttonLabel = keyD, DialogContent's dismiss button).
 * Nothing in the given code reads keyE, keyF, ConfigKeysC.keyB or ConfigKeysE.keyB, so their labels
 * are not known: they draw nothing.
 */
internal class PerformanceLog(private val kind: Int) : Function3<RowScope, Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) = (@Composable {
        when (kind) {
            0 -> Text("Fechar")
            1 -> Text("Cancelar")
            else -> {}
        }
    } as Function2<Composer, Int, Unit>).invoke(composer, 0)

    companion object {
        @JvmField val configKeysKeyC = PerformanceLog(0)
        @JvmField val configKeysKeyD = PerformanceLog(1)
        @JvmField val configKeysKeyE = PerformanceLog(2)
        @JvmField val configKeysKeyF = PerformanceLog(3)
        @JvmField val configKeysCKeyB = PerformanceLog(4)
        @JvmField val configKeysEKeyB = PerformanceLog(5)
    }
}
