/*
 * Renders one of three composables from a call that takes a scope, a Composer and a change bit
 * mask. Each branch skips when the Composer allows it and the mask shows no relevant change, and
 * each branch uses content as its click handler.
 */
package app.ui3

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.components.MediaIcons
import app.configurator.ConfiguratorButtonContents
import app.launcher.ui.SpeedGauge

internal class DialogContent(
    private val kind: Int,
    private val content: () -> Unit,
) : Function3<Any?, Any?, Any?, Unit> {
    /**
     * kind selects the content: 0 is a close button labelled Fechar, 1 is a full-size speed gauge,
     * and anything else passes content to a text button labelled Fechar. p2 must be a Composer and p3 an Int bit mask.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        var mask = p3 as Int
        when (kind) {
            0 -> {
                // Skips only when bit 0x10 is set and bit 0x1 is clear. A mask of 16 with a
                // skipping Composer emits nothing, while 17 always redraws the button.
                if (mask and 0x11 == 16 && (p2 as Composer).skipping) {
                    p2.skipToGroupEnd()
                } else {
                    (@Composable {
                    MediaIcons.iconButton(
                        filledIcon = Icons.Filled.Close,
                        label = "Fechar",
                        onClick = content,
                    )
                    } as Function2<Composer, Int, Unit>).invoke(p2 as Composer, 0)
                }
            }

            1 -> {
                // When neither 0x2 nor 0x4 is set, the Composer is asked whether p1 changed: a
                // changed scope adds 0x4 and an unchanged one adds 0x2. A mask that already has
                // either bit is kept as it is.
                mask = if (mask and 0x6 == 0) {
                    mask or if ((p2 as Composer).changed(p1)) 0x4 else 0x2
                } else {
                    mask
                }
                // Skips only when 0x2 and 0x10 are set and 0x1 is clear. A mask of 16 with an
                // unchanged p1 becomes 18 and can skip, while a changed p1 gives 20 and forces the
                // gauge to redraw.
                if (mask and 0x13 == 18 && (p2 as Composer).skipping) {
                    p2.skipToGroupEnd()
                } else {
                    (@Composable {
                    SpeedGauge(
                        width = (p1 as BoxWithConstraintsScope).maxWidth,
                        height = p1.maxHeight,
                        onClick = content,
                        modifier = Modifier.fillMaxSize(fraction = 1f),
                    )
                    } as Function2<Composer, Int, Unit>).invoke(p2 as Composer, 0)
                }
            }

            else -> {
                if (mask and 0x11 == 16 && (p2 as Composer).skipping) {
                    p2.skipToGroupEnd()
                } else {
                    (@Composable {
                    TextButton(
                        content,
                        content = ConfiguratorButtonContents.closeButtonContent,
                    )
                    } as Function2<Composer, Int, Unit>).invoke(p2 as Composer, 0)
                }
            }
        }
    }
}
