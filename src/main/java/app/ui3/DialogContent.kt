package app.ui3

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.components.MediaIcons
import app.dashboard.ComposableConstants
import app.launcher.ui.SpeedGauge

internal class DialogContent(
    private val kind: Int,
    private val content: () -> Unit,
) : Function3<Any?, Any?, Any?, Unit> {
    /**
     * kind selects the content: 0 is a close button labelled Fechar, 1 is a full-size speed gauge,
     * and anything else passes content to R.g0_2.d. p2 must be a Composer and p3 an Int bit mask.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        var mask = p3 as Int
        when (kind) {
            0 -> {
                // Skips only when bit 0x10 is set, bit 0x1 is clear, and the composer allows
                // skipping.
                if (mask and 0x11 == 16 && (p2 as Composer).skipping) {
                    p2.skipToGroupEnd()
                } else {
                    MediaIcons.iconButton(
                        filledIcon = O3.a_2.k(),
                        label = "Fechar",
                        onClick = content,
                        modifier = null,
                        tint = 0L,
                        showBadge = false,
                        composer = p2 as Composer,
                        changed = 48,
                        mask0 = 56,
                    )
                }
            }

            1 -> {
                // When bits 0x6 are clear, the scope's change state is unknown, so the composer is
                // asked: it sets 0x4 if changed and 0x2 if not.
                mask = if (mask and 0x6 == 0) {
                    mask or if ((p2 as Composer).changed(p1)) 0x4 else 0x2
                } else {
                    mask
                }
                // Skipping needs 0x2 (scope unchanged), 0x10 set and 0x1 clear. A changed scope
                // always redraws the gauge.
                if (mask and 0x13 == 18 && (p2 as Composer).skipping) {
                    p2.skipToGroupEnd()
                } else {
                    SpeedGauge(
                        width = (p1 as BoxWithConstraintsScope).maxWidth,
                        height = p1.maxHeight,
                        onClick = content,
                        modifier = Modifier.fillMaxSize(fraction = 1f),
                        composer = p2 as Composer,
                        changed = 3072,
                    )
                }
            }

            else -> {
                if (mask and 0x11 == 16 && (p2 as Composer).skipping) {
                    p2.skipToGroupEnd()
                } else {
                    R.g0_2.d(
                        content,
                        null,
                        false,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        ComposableConstants.placeholderContent,
                        p2 as Composer,
                        805306368,
                        510,
                    )
                }
            }
        }
    }
}
