package app.tutorial

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Fullscreen
import androidx.compose.material.icons.filled.FullscreenExit
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// The tutorial's second layout (VideoLayoutContent): the header and the chapters in a side panel beside the player.

/** From this width, when wider than tall, the header and the chapters stand beside the player (as [MAX_WIDE_WIDTH]). */
val WideLayoutMinWidth = MAX_WIDE_WIDTH

/** The width of the side panel of the wide layout. */
val SidePanelWidth = 300.dp

/** The open chapter's [title] over the chapter list; a tap on a chapter gives [onSelect] its id. */
@Composable
fun TutorialTitle(title: String, onSelect: (String) -> Unit, modifier: Modifier) {
    Column(modifier) {
        Text(
            title,
            color = AppColors.text,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = AppFonts.body,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        Spacer(Modifier.size(8.dp))
        TutorialChapterList(TutorialChapters.all.firstOrNull { it.title == title }?.id.orEmpty(), onSelect, Modifier.weight(1f))
    }
}

/**
 * The player of the second layout: the video, covered while [showLoading]; over it the steps (with [onRetry] when the
 * video can't play) or the end and error notice ([onNext] opens the next chapter). Under it the play/pause control
 * (PlaybackControlContent), the steps toggle and, when [isWide], the [fullscreen] toggle ([onToggleFullscreen]).
 */
@Composable
fun ColumnScope.VideoScreen(
    source: TutorialChapter,
    video: VideoPlayer,
    showLoading: Boolean,
    fullscreen: Boolean,
    isWide: Boolean,
    onRetry: () -> Unit,
    onToggleFullscreen: () -> Unit,
    onNext: () -> Unit,
) {
    var showSteps by rememberSaveable(source.id) { mutableStateOf(false) }
    val taps = remember { mutableIntStateOf(0) }
    Box(Modifier.weight(1f).fillMaxWidth(), contentAlignment = Alignment.Center) {
        Box(
            Modifier
                .aspectRatio(16f / 9f)
                .clip(RoundedCornerShape(16.dp))
                .background(Color.Black)
                .border(1.dp, AppColors.border, RoundedCornerShape(16.dp)),
        ) {
            TutorialVideoSurface(video, Modifier.fillMaxSize())
            if (showLoading) Box(Modifier.fillMaxSize().background(Color.Black))
            if (showSteps) TutorialStepsPanel(source, video.state, onRetry)
            else TutorialEndOverlay(video, onNext, TutorialChapters.next(source.id) != null)
        }
    }
    Spacer(Modifier.size(8.dp))
    Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.CenterVertically) {
        AnimatedVisibility(!showLoading) {
            with(PlaybackControlContent(video, { showSteps = !showSteps }, isWide, video.state == PlayerState.PLAYING, taps)) { Content() }
        }
        OutlinedButton(onClick = { showSteps = !showSteps }, shape = RoundedCornerShape(12.dp)) {
            Text(if (showSteps) "Ver vídeo" else "Passo a passo")
        }
        Spacer(Modifier.weight(1f))
        if (isWide) {
            AppIconButton(
                if (fullscreen) Icons.Filled.FullscreenExit else Icons.Filled.Fullscreen,
                if (fullscreen) "Mostrar a lista" else "Vídeo maior",
                onToggleFullscreen,
            )
        }
    }
}
