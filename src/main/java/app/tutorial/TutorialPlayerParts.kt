package app.tutorial

import androidx.compose.runtime.mutableStateOf
import app.settings.lambda.SettingsUiLambda
import android.widget.FrameLayout
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView

/** The video view of [player], released when it leaves the screen. */
@Composable
fun TutorialVideoSurface(player: VideoPlayer, modifier: Modifier) {
    AndroidView(
        factory = VideoViewFactory(player),
        modifier = modifier,
        onRelease = { VideoViewReleaser(player)(it as FrameLayout) },
    )
}

@Composable
fun RetryButton(onRetry: () -> Unit) {
    OutlinedButton(onClick = onRetry) {
        with(TutorialActionButtons.retry) { Content() }
    }
}

/**
 * Over the video: with no network or after an error, the notice and a retry; at the end of the
 * video, the button to the next chapter when there is one.
 */
@Composable
fun TutorialEndOverlay(player: VideoPlayer, onNext: () -> Unit, hasNext: Boolean) {
    val message = when (player.state) {
        PlayerState.OFFLINE -> "Sem internet na central: o vídeo toca quando ela estiver conectada."
        PlayerState.ERROR -> "Não deu para abrir o vídeo agora."
        else -> null
    }
    if (message == null && !(player.state == PlayerState.ENDED && hasNext)) return
    Column(
        Modifier.fillMaxSize().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        if (message != null) {
            Text(message, color = AppColors.warning, fontSize = 14.sp, fontFamily = AppFonts.body)
            // The retry picks the shown video again (SettingsUiLambda 15): it reloads after an error or offline.
            RetryButton { player.videoUri?.toString()?.let { uri -> SettingsUiLambda(player, 15, mutableStateOf(uri))(uri) } }
        } else {
            Button(
                onClick = onNext,
                colors = ButtonDefaults.buttonColors(containerColor = AppColors.accent, contentColor = AppColors.bg),
            ) {
                with(TutorialActionButtons.nextChapter) { Content() }
            }
        }
    }
}
