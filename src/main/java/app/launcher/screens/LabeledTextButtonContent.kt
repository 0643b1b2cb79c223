package app.launcher.screens

import layout.SpinnerParams
import material.Text
import runtime.Composer
import runtime.ComposerImpl

/**
 * Renders one fixed button label picked by variant. The shared instances live in the companion
 * object.
 */
class LabeledTextButtonContent(
    private val variant: Int,
) : Function3<SpinnerParams, Composer?, Int, Unit> {
    override fun invoke(p1: SpinnerParams, p2: Composer?, p3: Int) {
        // When p3 has bit 0x10 set, bit 0x01 clear and the composer is skipping, the label is not
        // emitted again.
        if ((p3 and 0x11) == 16 && (p2 as ComposerImpl).isSkipping()) {
            p2.skipToGroupEnd()
            return
        }
        // Any variant outside 0..5 shows "Continuar usando". Variants 0 and 4 both show "OK".
        when (variant) {
            0 -> Text("OK", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, p2, 6, 0, 131070)
            1 -> Text("Ativar licença", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, p2, 6, 0, 131070)
            2 -> Text("Agora não", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, p2, 6, 0, 131070)
            3 -> Text("Atualizar", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, p2, 6, 0, 131070)
            4 -> Text("OK", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, p2, 6, 0, 131070)
            5 -> Text("Depois", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, p2, 6, 0, 131070)
            else -> Text("Continuar usando", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, p2, 6, 0, 131070)
        }
    }

    /**
     * One shared instance per label, so callers reuse these instead of allocating.
     */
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
