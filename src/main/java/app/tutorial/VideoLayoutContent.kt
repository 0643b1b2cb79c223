/*
 * Lays out the tutorial screen in one of two shapes, chosen from the space available. Wide screens
 * put a fixed-width side panel holding the header and title beside the player, and narrow ones
 * stack header, player and title in a column. The player content lambda is built once and placed
 * in whichever branch is taken, so both shapes get the same controls and shared states.
 */
package app.tutorial

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun VideoLayoutContent(
    source: TutorialChapter,
    video: VideoPlayer,
    isLoading: MutableState<Boolean>,
    showError: MutableState<Boolean>,
    triggerUpdate: MutableState<Boolean>,
    onClickRetry: ()->Unit,
    contentDescription: (String)->Unit
) {
    BoxWithConstraints(
        modifier = Modifier.fillMaxSize()
    ) {
        // Wide needs both the minimum width and a landscape shape: a width of at least
        // WideLayoutMinWidth that is no greater than the height still gives the stacked layout.
        val isWide = maxWidth >= WideLayoutMinWidth && maxWidth > maxHeight
        val content: @Composable ColumnScope.() -> Unit = {
            PlayerControlsContent(
                source = source,
                video = video,
                isWide = isWide,
                isLoading = isLoading,
                showError = showError,
                triggerUpdate = triggerUpdate
            )
        }
        if (isWide) {
            Row(
                modifier = Modifier.fillMaxSize(),
                horizontalArrangement = Arrangement.spacedBy(14.dp)
            ) {
                // The side panel is dropped while an error is shown, so the player column takes
                // the whole row.
                if (false==showError.value) {
                    Column(
                        modifier = Modifier
                            .width(SidePanelWidth)
                            .fillMaxHeight()
                    ) {
                        TutorialHeader(onClickRetry)
                        Spacer(Modifier.height(10.dp))
                        TutorialTitle(source.title, contentDescription, Modifier.weight(1f))
                    }
                }
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight()
                ) {
                    content()
                }
            }
        } else {
            Column(
                modifier = Modifier.fillMaxSize()
            ) {
                TutorialHeader(onClickRetry)
                Spacer(Modifier.height(10.dp))
                // Weights of 1.4 and 1 split the leftover height, giving the player 1.4 / 2.4,
                // about 58 percent, and the title the rest.
                Column(
                    modifier = Modifier.weight(1.4f)
                ) {
                    content()
                }
                Spacer(Modifier.height(10.dp))
                TutorialTitle(source.title, contentDescription, Modifier.weight(1f))
            }
        }
    }
}
