/*
 * Renders the centre control of a video player: the replay actions once the player reports the
 * ended state, otherwise one play-or-pause button whose icon and label follow the playing flag.
 * Both branches send the primary click to the same player call.
 */
package app.tutorial

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.input.CollectionFactory
import app.media.MediaIcons
import app.ui.AppUtils

internal class PlaybackControlContent(
    private val transitionState: VideoPlayer,
    private val onToggle: () -> Unit,
    private val animated: Boolean,
    private val playing: Boolean,
    private val playbackState: androidx.compose.runtime.MutableIntState
) {
    /** Com o vídeo terminado mostra as ações de fim; senão, o botão de tocar ou pausar. */
    @Composable
    internal fun AnimatedVisibilityScope.Content() {
        // The ended check comes first, so a finished video shows the replay actions even while
        // playing is still true.
        if (transitionState.state == PlayerState.ENDED) {
            AppUtils.ReplayContent(
                onPrimaryClick = remember(transitionState) { { transitionState.onPrimaryClick() } },
                onToggle = onToggle,
                animated = animated
            )
        } else {
            AppUtils.InfoRow(
                icon = if (playing) MediaIcons.pause() else CollectionFactory.play(),
                contentDescription = if (playing) "Pausar" else "Tocar",
                onClick = remember(transitionState) { { transitionState.onPrimaryClick() } }
            )
        }
    }
}
