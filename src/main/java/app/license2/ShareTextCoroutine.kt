/*
 * Builds a spoken greeting from a message and the active car's subtitle, then has the view model's
 * assistant voice speak it. Settings and cars are each read as the first value of their flows.
 * Speech is launched in the voice's own scope, so shareText returns without waiting for it to
 * finish.
 */
package app.license2

import app.car.findActiveCar
import greeting.WelcomeText
import app.pro.effectiveSettings
import br.app.vrum.launcher.presentation.settings.SettingsViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

suspend fun shareText(viewModel: SettingsViewModel, message: String) {
    val settings = viewModel.observeSettings().first()
    // The car list is optional; give up on it after two seconds.
    val cars = withTimeoutOrNull(2000L) { viewModel.garageRepository.cars.first() }
    val effective = ObdProtocolInput.effective(settings)
    // A timeout leaves cars null, which is treated as an empty list. With no matching car, the
    // label is null.
    val carLabel = findActiveCar(cars ?: emptyList(), effective)?.originalSubtitle()
    val text = WelcomeText.build(message, carLabel)
    val voice = viewModel.assistantVoice
    val ownAudioPath = settings.ownAudioPath
    voice.scope.launch { voice.speak(text, ownAudioPath) }
}

private object ObdProtocolInput {
    fun effective(settings: app.car.DrivingSettings) = effectiveSettings(settings, settings.isProUnlocked)
}
