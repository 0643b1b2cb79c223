/*
 * Renders the compact media card from the state's media info and accent color, passing all ten
 * callbacks straight through to MediaPlayerCard. The control size is derived from the width the
 * enclosing BoxWithConstraints offers.
 */
package app.launcher.ui

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import kotlin.ranges.coerceIn

/**
 * Media card on the home screen. The control size follows the available
 * width and stays between 38 and 48 dp.
 */
@Composable
fun BoxWithConstraintsScope.HomeBoxContent(
    state: LauncherUiState,
    accentColor: Color,
    onPrevious: () -> Unit,
    onPlayPause: () -> Unit,
    onNext: () -> Unit,
    onSeek: (Float) -> Unit,
    onOpenPlayer: () -> Unit,
    onOpenQueue: () -> Unit,
    onToggleShuffle: () -> Unit,
    onToggleRepeat: () -> Unit,
) {
    // Take the width minus 28, divide by nine, truncate, then clamp. For example, 400 dp gives 41;
    // 300 dp gives 30, which is raised to 38; 500 dp gives 52, which is lowered to 48.
    val controlSize = ((maxWidth.value - 28) / 9).toInt().coerceIn(38, 48).dp
    MediaPlayerCard(
        mediaInfo = state.mediaInfo,
        accentColor = accentColor,
        compact = true,
        controlSize = controlSize,
        onPrevious = onPrevious,
        onPlayPause = onPlayPause,
        onNext = onNext,
        onSeek = onSeek,
        onOpenPlayer = onOpenPlayer,
        onOpenQueue = onOpenQueue,
        onToggleShuffle = onToggleShuffle,
        onToggleRepeat = onToggleRepeat,
    )
}
