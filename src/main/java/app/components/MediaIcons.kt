package app.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.isSpecified
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import app.theme.AppColors

/** The round icon buttons of the app's dialogs and cards. */
object MediaIcons {
    /**
     * A round icon button: [filledIcon] described by [label], tinted [tint] (the text colour when
     * unspecified), with an accent dot in its corner when [showBadge].
     */
    @Composable
    fun iconButton(
        filledIcon: ImageVector,
        label: String,
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
        tint: Color = Color.Unspecified,
        showBadge: Boolean = false,
    ) {
        IconButton(onClick = onClick, modifier = modifier.clip(CircleShape).background(AppColors.cardBackground)) {
            Box {
                Icon(filledIcon, label, tint = if (tint.isSpecified) tint else AppColors.text)
                if (showBadge) Box(Modifier.align(Alignment.TopEnd).size(8.dp).clip(CircleShape).background(AppColors.accent))
            }
        }
    }

    /**
     * [iconButton] called the compiled way (explicit composer, changed flags and default mask: bit 3
     * leaves [modifier] out, bit 4 [tint] (a packed colour), bit 5 [showBadge]).
     */
    fun iconButton(
        filledIcon: ImageVector, label: String, onClick: () -> Unit, modifier: Modifier?, tint: Long, showBadge: Boolean,
        composer: Composer, changed: Int, default: Int,
    ) {
        (@Composable {
            iconButton(
                filledIcon, label, onClick,
                if (default and 8 != 0) Modifier else modifier ?: Modifier,
                if (default and 16 != 0) Color.Unspecified else Color(tint.toULong()),
                default and 32 == 0 && showBadge,
            )
        } as (Composer, Int) -> Unit)(composer, 0)
    }
}
