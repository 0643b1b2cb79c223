/*
 * Turns the player and three shared flags into the plain values and callbacks VideoScreen takes,
 * so the screen reads booleans and reports clicks back by writing those shared states.
 */
package app.tutorial

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@Composable
fun ColumnScope.PlayerControlsContent(
    source: TutorialChapter,
    video: VideoPlayer,
    isWide: Boolean,
    isLoading: MutableState<Boolean>,
    showError: MutableState<Boolean>,
    triggerUpdate: MutableState<Boolean>
) {

    // The loading overlay also stays up in OFFLINE and ERROR, where onRetry's onPrimaryClick
    // reloads the video.
    val showLoading = isLoading.value || video.state == PlayerState.OFFLINE || video.state == PlayerState.ERROR
    val showErrorValue = showError.value

    // Keyed on the state objects, so recompositions pass VideoScreen the same lambda instance.
    val onRetry = remember(isLoading, video) {
        {
            isLoading.value = false
            video.onPrimaryClick()
        }
    }
    val onToggleError = remember(showError) {
        { showError.value = !showError.value }
    }
    val onTriggerUpdate = remember(source, triggerUpdate) {
        { triggerUpdate.value = true }
    }

    VideoScreen(
        source,
        video,
        showLoading,
        showErrorValue,
        isWide,
        onRetry,
        onToggleError,
        onTriggerUpdate
    )
}
