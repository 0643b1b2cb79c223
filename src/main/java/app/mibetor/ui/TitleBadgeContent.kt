/*
 * On compact layouts with a selected car, sizes the car's status text to the space beside the
 * header panel, and tints button icons by highlight. A word-wrap estimate picks the first
 * CarNameFit that fits, and if no size qualifies nothing is drawn.
 */
package app.mibetor.ui

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import app.dashboard.CarNameFit
import app.dashboard.CarStatusPanel
import app.dashboard.HeroLayout
import app.launcher.ui.LauncherUiState
import app.theme.Palette

@Composable
internal fun TitleBadgeContent(
    scope: BoxWithConstraintsScope,
    state: LauncherUiState,
    compact: Boolean,
    headerLayout: HeroLayout,
) {
    val car = state.selectedCar
    if (compact && car != null) {
        val panelText = car.carStatusPanelText()
        // Example: maxWidth 400dp, panel 120 and spacing 8 leave 400 − 120 − 16 = 264dp.
        val availableWidth = scope.maxWidth - headerLayout.panelWidth.dp - (CarStatusPanel.DEFAULT_SPACING * 2).dp
        val fontScale = LocalDensity.current.fontScale
        // Dividing by fontScale converts the dp budget to sp, and the fit is recomputed only when
        // width, text or scale change.
        val tonightDisplayTextSize = remember(availableWidth, panelText, fontScale) {
            fitCarName(panelText, availableWidth.value / fontScale)
        }
        // Null means even the smallest size is too wide, so the text is skipped.
        if (tonightDisplayTextSize != null) {
            CarStatusPanel.showStatusText(
                text = panelText,
                color = tonightDisplayTextSize,
                modifier = Modifier.padding(
                    start = (headerLayout.panelWidth + CarStatusPanel.DEFAULT_SPACING).dp,
                    end = CarStatusPanel.DEFAULT_SPACING.dp,
                ),
            )
        }
    }
}

/**
 * Only the tint depends on the highlight flag, and the label becomes the content description.
 */
@Composable
internal fun RowScope.TintedButtonIcon(icon: ImageVector, label: String, highlighted: Boolean) {
    Icon(
        imageVector = icon,
        contentDescription = label,
        tint = if (highlighted) Palette.activeTint else Palette.inactiveTint,
    )
}

// Picks the first size whose wrapped title fits its line limit; the smallest size
// is only used as a fallback when at least about three characters fit on a line.
private fun fitCarName(title: String, widthInSp: Float): CarNameFit? =
    CarNameFit.options.firstOrNull { fit ->
        // 0.62 approximates the average glyph width relative to the font size
        wrappedLineCount(title, widthInSp / (fit.fontSize * 0.62f)) <= fit.maxLines
    } ?: CarNameFit.smallest.takeIf { widthInSp >= it.fontSize * 3.1f }

/**
 * Greedily packs words with one space between them into lines of maxCharsPerLine characters; an
 * empty or all-space title gives 0 lines.
 */
private fun wrappedLineCount(title: String, maxCharsPerLine: Float): Int {
    val words = title.split(' ').filter { it.isNotEmpty() }
    // A word longer than a whole line can never be wrapped to fit
    if (words.any { it.length > maxCharsPerLine }) return Int.MAX_VALUE
    val (lines, _) = words.fold(0 to 0f) { (lines, width), word ->
        val extended = if (lines == 0) word.length.toFloat() else width + 1 + word.length
        when {
            lines == 0 -> 1 to extended
            extended <= maxCharsPerLine -> lines to extended
            else -> lines + 1 to word.length.toFloat()
        }
    }
    return lines
}
