/*
 * Reads the first settings snapshot and logs the startup-sound choice. If the sound is enabled, it
 * speaks a resolved label, waiting 700 ms first when own audio is used.
 */
package app.launcher.ui

import br.app.vrum.launcher.presentation.launcher.LauncherViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first

internal suspend fun LauncherViewModel.launchSoundCoroutine() {
    val snap = settingsRepository.observe()
    val decision = snap.first()
    telemetrySound.log("som_liga", decision.useOwnAudio, decision.voiceName)
    if (!decision.startupSoundEnabled) return

    val utterance = resolveDtcLabel(decision)
    if (decision.useOwnAudio) delay(700L)
    assistantVoice.speak(utterance, decision.ownAudioPath)
}
