package br.app.vrum.launcher.presentation.settings

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ui3.AssistantVoice
import app.car.DrivingSettings
import app.media.control.GarageRepository
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import app.license.LicenseVerifier
import app.license2.ProCheckAction
import app.launcher.ui.ActionDispatcher
import license.ProFeatures
import licensing.LicenseApi
import licensing.LicenseVerdict
import settings.ObserveSettings
import settings.UpdateSettings

/**
 * ViewModel das configurações: lê e atualiza o [DrivingSettings] via [ObserveSettings]/
 * [UpdateSettings], confere a licença (Pro) e expõe mensagens ([message]) e eventos
 * one-shot ([events]).
 */
class SettingsViewModel internal constructor(
    internal val observeSettings: ObserveSettings,
    internal val updateSettings: UpdateSettings,
    internal val assistantVoice: AssistantVoice,
    val garageRepository: GarageRepository,
) : ViewModel() {

    /**
     * Upstream stays active 5 s after the last collector leaves. DEFAULT is shown until the first
     * emission.
     */
    val settingsFlow: StateFlow<DrivingSettings> = observeSettings()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), DrivingSettings.DEFAULT)

    private val _message = MutableStateFlow<String?>(null)
    val message: StateFlow<String?> = _message

    /** Eventos one-shot, sem replay. */
    private val _events = MutableSharedFlow<String>(extraBufferCapacity = 1)
    val events: MutableSharedFlow<String> = _events

    /** The one-shot events as the settings screen collects them (SettingsRefreshJob). */
    val eventsFlow: SharedFlow<String> get() = _events

    /** The settings store as the welcome-audio launchers write it. */
    val settingsRepository = SettingsStore(updateSettings)

    /** Writes the settings through the view model's [UpdateSettings]. */
    class SettingsStore(private val update: UpdateSettings) {
        suspend fun updateSettings(transform: (DrivingSettings) -> DrivingSettings) = update(transform)
    }

    internal val mutex = Mutex()

    /**
     * Confere se a licença local ainda vale. Com token local válido, a verificação
     * remota roda no máximo uma vez por dia.
     */
    suspend fun checkLicense(context: Context) {
        val settings = observeSettings().first()
        val key = settings.licenseKey
        // Pro marked on with a blank key can't be verified, so Pro is removed first.
        if (settings.isProUnlocked && key.isBlank()) {
            clearLicense(context)
            return
        }
        if (!settings.isProUnlocked) return
        LicenseApi.getDeviceHash(context, true)
        val token = context.getSharedPreferences("vrum_license", Context.MODE_PRIVATE)
            .getString("license_token", null)
        val localToken = token?.let {
            LicenseVerifier.verifyLicense(
                token = it,
                expectedLicenseKey = LicenseApi.normalizeKey(key),
                expectedDeviceHash = LicenseApi.getDeviceHash(context, true),
            )
        }
        // Only a stored token that fails verification clears Pro. With no token the value is null,
        // and the check goes on to the server.
        if (localToken == false) {
            clearLicense(context)
            return
        }

        val prefs = context.getSharedPreferences("vrum_license", Context.MODE_PRIVATE)
        val now = System.currentTimeMillis()
        if (localToken != null) {
            val lastVerifyMs = prefs.getLong("last_verify_ms", 0L)
            // Skips the remote check for 24 h (86,400,000 ms) after the last verification. Also
            // requires now >= lastVerifyMs, so a clock set back before that time forces a remote
            // check.
            if (now >= lastVerifyMs && now - lastVerifyMs < 24 * 60 * 60 * 1000L) return
        }

        val result = withContext(Dispatchers.IO) { LicenseApi.verifyLicenseAction(context, key) }
        when (result.verdict) {
            // Only VALID and REVOKED record the time, so after UNREACHABLE the next call asks the
            // server again.
            LicenseVerdict.VALID -> prefs.edit().putLong("last_verify_ms", now).apply()
            LicenseVerdict.REVOKED -> {
                prefs.edit().putLong("last_verify_ms", now).apply()
                clearLicense(context)
                _message.value = if (result.status?.lowercase(Locale.ROOT) == "device_mismatch") {
                    "A chave $key passou para outra central, então esta voltou " +
                        "para a versão gratuita. Para usar aqui, toque em Ativar " +
                        "com a mesma chave depois que a outra central ficar 12 horas " +
                        "sem uso."
                } else {
                    "A licença $key foi cancelada ou reembolsada, então o Vrum " +
                        "voltou para a versão gratuita. Dúvidas: contato@suporte.example."
                }
            }

            LicenseVerdict.UNREACHABLE -> {
                // With a valid local token, an unreachable server leaves Pro as it is.
                if (localToken != null) return
                val installedAtMs = runCatching {
                    context.packageManager
                        .getPackageInfo(context.packageName, 0)
                        .lastUpdateTime
                }.getOrDefault(0L)
                // Sem token local e sem resposta: a licença cai 30 dias após a última atualização do app.
                if (installedAtMs in 1L..now && now - installedAtMs > 30 * 24 * 60 * 60 * 1000L) {
                    clearLicense(context)
                    _message.value =
                        "Para continuar com a versão completa, conecte a central à " +
                            "internet e ative a chave $key de novo em Configurações › Licença. " +
                            "Dúvidas: contato@suporte.example."
                }
            }
        }
    }

    /** Remove o token local e tira o Pro das configurações. */
    suspend fun clearLicense(context: Context) {
        context.getSharedPreferences("vrum_license", Context.MODE_PRIVATE)
            .edit().remove("license_token").apply()
        updateSettings(ProFeatures::withoutPro)
        // Read after withoutPro, so the image URIs reflect the settings that update left.
        val settings = observeSettings().first()
        val imageUris = listOf(settings.customCarPhotoUri, settings.customWallpaperUri)
        withContext(Dispatchers.IO) {
            pruneImageFiles(context, imageUris)
        }
    }

    fun transformSettings(transform: (DrivingSettings) -> DrivingSettings) {
        // Launched in viewModelScope, so an update still pending is cancelled when the ViewModel
        // is cleared.
        viewModelScope.launch { updateSettings { transform(it) } }
    }

    /**
     * The settings screen's re-check of the licence (SettingsLaunchAction kind 0): the same check as
     * at the start (ProCheckAction), skipped while one runs.
     */
    suspend fun refreshStatus(context: Context) = ProCheckAction(this, context)()

    /** Applies a settings change of the kind class (StateUpdateLambda 9). */
    fun update(change: app.launcher.ui.SettingsChange) = transformSettings(change)

    /** Closes the notice shown by [message] (ActionDispatcher kind 9). */
    fun dismissMessage() {
        ActionDispatcher(9, this)()
    }

    /** The notice under the name ActionDispatcher kind 9 clears it by. */
    internal val _saveResult: MutableStateFlow<String?> get() = _message

    /**
     * Answers the first-run offer of the tutorials, either way: the offer is not shown again (the
     * caller opens the tutorial when [accepted]).
     */
    fun answerTutorialPrompt(accepted: Boolean) {
        transformSettings { it.copy(tutorialOfferDone = true) }
    }

    companion object {
        internal val licenseLock = Mutex()

        /** The re-check of [viewModel]'s licence, as ProCheckAction calls it. */
        suspend fun checkLicense(viewModel: SettingsViewModel, context: Context) = viewModel.checkLicense(context)
    }
}
