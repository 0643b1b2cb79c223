/*
 * Builds chip row content that shows an unlock icon in the chips' subtle color, optionally
 * followed by a countdown label. The label is weighted with fill set to false, so it takes at most
 * the width left after the icon without being stretched to fill it.
 */
package app.dashboard

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.icons.ObdIcons

fun StatusChipContent(
    label: String,
    showLabel: Boolean
): @Composable RowScope.() -> Unit = {
    val lockIcon = ObdIcons.lockOpen()
    val subtleColor = ReadoutChips.subtleColor

    Icon(
        imageVector = lockIcon,
        contentDescription = null,
        modifier = Modifier.size(ReadoutChips.iconSize),
        tint = subtleColor
    )

    if (showLabel) {
        CountdownText(
            text = label,
            color = subtleColor,
            modifier = Modifier.weight(1f, fill = false)
        )
    }
}
