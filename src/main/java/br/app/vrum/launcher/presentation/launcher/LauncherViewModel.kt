package br.app.vrum.launcher.presentation.launcher

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.location.Location
import android.os.Build
import android.os.SystemClock
import android.provider.Settings
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.car.Weather
import app.launcher.work.KeepAliveWorker
import apps.GetInstalledApps
import br.app.vrum.launcher.data.local.db.entity.ShortcutEntity
import apps.InstalledApp
import apps.LaunchApp
import apps.ObserveShortcuts
import engine.EngineTempEvent
import engine.EngineTempKind
import greeting.WelcomeText
import ignition.IgnitionEvents
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import app.launcher.ui.DtcRead
import app.launcher.ui.HomeExtras
import app.launcher.ui.LauncherStateMapper
import app.launcher.ui.LauncherUiState
import app.launcher.ui.RemoteFetcher
import app.car.AppShortcut
import app.ui3.NightFlowHolder
import app.ui3.PhotoMigration
import launcher.WelcomeGate
import app.launcher.ui.WelcomeMarks
import launcher.WelcomeRecord
import media.MediaControl
import media.ObserveMedia
import app.car.DrivingSettings
import app.car.MediaInfo
import app.car.TelemetrySnapshot
import app.car.VehicleState
import model.selectedCar
import obd.DtcPoller
import profile.applyCarProfile
import repository.CarScanRepository
import repository.GarageRepository
import scan.ScanIdle
import settings.ObserveSettings
import settings.UpdateSettings
import trip.ObserveActiveTrip
import vehicle.ObserveVehicle
import app.ui3.AssistantVoice
import app.ui3.FeedbackPlayer
import voice.ListeningState
import voice.OverlayState
import voice.WelcomeAudio
import weather.GetWeather
import app.launcher.ui.LauncherWarmUpJob
import app.launcher.ui.PostSecondDialogEventEffect
import app.launcher.ui.launchSoundCoroutine
import br.app.vrum.launcher.device.StartupLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.CoroutineName

@Suppress("LongParameterList")
class LauncherViewModel(
    private val appContext: Context,
    observeMedia: ObserveMedia,
    private val observeVehicle: ObserveVehicle,
    private val observeSettings: ObserveSettings,
    private val updateSettings: UpdateSettings,
    observeShortcuts: ObserveShortcuts,
    private val getInstalledApps: GetInstalledApps,
    observeActiveTrip: ObserveActiveTrip,
    private val mediaControl: MediaControl,
    private val launchApp: LaunchApp,
    private val getWeather: GetWeather,
    internal val garageRepository: GarageRepository,
    private val mibeTorRepository: CarScanRepository,
    internal val assistantVoice: AssistantVoice,
    private val ignitionEvents: IgnitionEvents,
    private val welcomeMarks: WelcomeMarks,
) : ViewModel() {

    private var pendingJob: Job? = null

    // Set once the spoken welcome has been queued for this instance.
    private var tripFlag = false

    private val _pendingMessage = MutableStateFlow<String?>(null)

    private val _dtcs = MutableStateFlow<List<String>>(emptyList())

    private val _gpsSpeedKmh = MutableStateFlow(0)

    internal val notifier = FeedbackPlayer(appContext)

    /**
     * True when no welcome has been recorded for the current boot: nothing saved yet,
     * a different boot count, a clock that went backwards, or an ignition mark saved
     * after the last welcome.
     */
    internal val isFirstLaunch: Boolean = run {
        val prefs = welcomeMarks.prefs
        val record = if (!prefs.contains("welcomed_at")) {
            null
        } else {
            // A boot_count of -1 means the count was unknown when the welcome was saved, so it is
            // turned into null.
            val welcomedAt = prefs.getLong("welcomed_at", 0L)
            val savedBootCount = prefs.getInt("boot_count", -1)
            val ignitionAt = if (prefs.contains("ignition_at")) prefs.getLong("ignition_at", 0L) else null
            WelcomeRecord(welcomedAt, savedBootCount.takeIf { it != -1 }, ignitionAt)
        }
        // elapsedRealtime restarts at boot, so a saved welcomed_at later than now means the device
        // has rebooted since that welcome.
        val now = SystemClock.elapsedRealtime()
        // BOOT_COUNT is only read on API 24 and above; on older versions it is null and the boot
        // comparison is skipped.
        val bootCount = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Settings.Global.getInt(welcomeMarks.resolver, Settings.Global.BOOT_COUNT, -1).takeIf { it != -1 }
        } else {
            null
        }
        if (record == null) {
            true
        } else {
            val savedBoot = record.bootCount
            // Boot counts are compared only when both the saved and the current value are known.
            if (bootCount != null && savedBoot != null && bootCount != savedBoot) {
                true
            } else if (now < record.welcomedAt) {
                true
            } else {
                val ignitionAt = record.ignitionAt
                // The ignition mark has to be strictly after the welcome and not in the future.
                // For example, with welcomedAt 1000, an ignitionAt of 1000 gives false, while 1001
                // gives true once now is at least 1001.
                ignitionAt != null && record.welcomedAt + 1L <= ignitionAt && ignitionAt <= now
            }
        }
    }

    /**
     * isFirstLaunch is computed once at construction and does not change afterwards.
     */
    private val welcomeGate = WelcomeGate(viewModelScope, ::greet, isFirstLaunch)

    private val _weather = MutableStateFlow<Weather?>(null)

    /** The installed apps offered for the dock (none loaded yet). */
    private val _installedApps = MutableStateFlow<List<AppShortcut>>(emptyList())

    /**
     * The home state, mapped by LauncherStateMapper (which also sounds the speed alert) from the media, head unit,
     * settings, shortcuts and trip; the live data, the drive's summary, the garage, the weather and the installed
     * apps; the welcome and overlay flags; and the extras: GPS speed, last code read, night.
     */
    val uiState: StateFlow<LauncherUiState> = run {
        val dtcPoller = DtcPoller(
            viewModelScope,
            mibeTorRepository.connectionState.map { it.isConnected },
            observeSettings().map { it.autoReadDtcs },
            mibeTorRepository.dtcs,
            mibeTorRepository::readDtcs,
        )
        val mapper = LauncherStateMapper(this)
        val states = combine(
            listOf(
                observeMedia.repository.media.asStateFlow(),
                observeVehicle.repository.state.asStateFlow(),
                observeSettings(),
                observeShortcuts.repository.dao.observeAll().map { rows -> rows.map { it.toShortcut() } },
                observeActiveTrip.repository.activeTrip(),
            ),
        ) { it }
        val events = combine(
            listOf(mibeTorRepository.connectionState, mibeTorRepository.currentTrip, garageRepository.cars, _weather, _installedApps),
        ) { it }
        val codeRead = combine(dtcPoller.dtcs, _pendingMessage) { dtcs, message ->
            DtcRead(dtcs.isNotEmpty() || message != null, dtcs.size, message)
        }
        val extras = combine(_gpsSpeedKmh, codeRead, NightFlowHolder.flow.value) { speed, read, night ->
            HomeExtras(speed, read, night, null, null)
        }
        val defaults = DrivingSettings.DEFAULT
        combine(states, events, welcomeGate.state, OverlayState.visible, extras) { s, e, welcome, overlay, x ->
            mapper(s, e, welcome, overlay, x)
        }.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000),
            LauncherUiState(
                MediaInfo.EMPTY,
                VehicleState(),
                defaults,
                emptyList(),
                emptyList(),
                emptyList(),
                null,
                null,
                TelemetrySnapshot(),
                ScanIdle,
                null,
                null,
                null,
                emptyList(),
                emptyList(),
                null,
                false,
                false,
                defaults.themeName,
                0,
                false,
            ),
        )
    }

    /**
     * welcome runs at a first launch since boot or ignition and again on every ignition event (LauncherWarmUpJob).
     */
    init {
        viewModelScope.launch { mibeTorRepository.engineTempEvents.collect { announceEngineTemperature(it) } }
        viewModelScope.launch(WARM_UP) { LauncherWarmUpJob(this@LauncherViewModel).run() }
        viewModelScope.launch { garageRepository.syncFactoryCars() }
        viewModelScope.launch { PhotoMigration.migrate(appContext, observeSettings().first(), { f -> updateSettings { f(it) as DrivingSettings } }) { observeSettings().first() } }
    }

    /**
     * The start sound (LaunchSoundCoroutine): the chime, then the configured welcome audio file when one exists.
     */
    private fun greet() {
        viewModelScope.launch { launchSoundCoroutine() }
    }

    // Engine temperature events older than 15 s are not announced.
    private suspend fun announceEngineTemperature(event: EngineTempEvent) {
        if (System.nanoTime() / 1000000 - event.atMillis > 15000L) {
            return
        }
        val settings = observeSettings().first()
        if (settings.engineAlertVoice) {
            // Nothing is spoken unless engineAlertVoice is enabled.
            val text = when (event.kind) {
                EngineTempKind.OVERHEATING ->
                    "Aten\u00e7\u00e3o: motor esquentando, ${event.celsius} graus. Pare em local seguro."
                EngineTempKind.NORMALIZED -> "Temperatura do motor normalizada."
            }
            notifier.speak(text, settings.ttsVoice)
        }
    }

    private suspend fun welcome() {
        val settings = observeSettings().first()
        val audioFile = WelcomeAudio.fileFor(appContext, settings.welcomeAudio)
        // Without a recorded welcome audio the assistant speaks a generated text once.
        if (!tripFlag && settings.welcomeVoice && audioFile == null) {
            // The flag is set before speaking, so later calls for this instance skip the generated
            // text.
            tripFlag = true
            val text = buildWelcomeText(settings)
            assistantVoice.scope.launch { assistantVoice.say(text) }
        }

        val gate = welcomeGate
        val showCard = settings.welcomeCard
        // For example, with last at 10000, a trigger at 69999 is ignored and one at 70000 shows
        // the welcome.
        val now = gate.clock()
        val last = gate.lastTriggerAt
        // Repeated welcomes within a minute are ignored.
        if (last == null || now - last >= 60000L) {
            gate.lastTriggerAt = now
            // Cancelling the previous dismiss job leaves at most one waiting.
            gate.job?.cancel()
            if (!showCard) {
                gate.showing.value = false
                gate.onGreet()
            } else {
                gate.showing.value = true
                gate.job = gate.scope.launch { gate.awaitDismiss() }
            }
        }

        val marks = welcomeMarks
        // welcomed_at is written on every call, even when the 60 s window ignored the trigger.
        val editor = marks.prefs.edit().putLong("welcomed_at", SystemClock.elapsedRealtime())
        val bootCount = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Settings.Global.getInt(marks.resolver, Settings.Global.BOOT_COUNT, -1).takeIf { it != -1 }
        } else {
            null
        }
        // An unknown boot count is stored as -1, which isFirstLaunch reads as missing.
        editor.putInt("boot_count", bootCount ?: -1).apply()
    }

    /** Adjusts the media stream volume. */
    fun adjustVolume(up: Boolean) {
        runCatching {
            // Leaves the function without any change when no AudioManager is available, and
            // runCatching swallows any exception from the adjustment.
            val manager = appContext.getSystemService(Context.AUDIO_SERVICE) as? AudioManager ?: return
            manager.adjustStreamVolume(
                AudioManager.STREAM_MUSIC,
                if (up) AudioManager.ADJUST_RAISE else AudioManager.ADJUST_LOWER,
                AudioManager.FLAG_SHOW_UI,
            )
        }
    }

    /** Opens a Settings panel by action, with fallback — never throws if missing. */
    fun openSettingsScreen(action: String, fallbackAction: String?) {
        // A null fallback is dropped, and the fallback is tried only when starting the first
        // action throws.
        val actions = listOfNotNull(action, fallbackAction)
        for (candidate in actions) {
            val result = runCatching {
                appContext.startActivity(Intent(candidate).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
            if (result.isSuccess) {
                return
            }
        }
        // Logged only after every candidate has failed.
        Log.w("VrumLauncher", "No settings screen for $action")
    }

    fun loadInstalledApps(onLoaded: (List<InstalledApp>) -> Unit) {
        viewModelScope.launch { onLoaded(getInstalledApps()) }
    }

    private suspend fun buildWelcomeText(settings: DrivingSettings): String {
        // Waits at most 2 s for the garage list; on timeout an empty list is used, so no car name
        // is found.
        val cars = withTimeoutOrNull(2000L) { RemoteFetcher(this@LauncherViewModel) } ?: emptyList()
        val profile = applyCarProfile(settings, settings.selectedCarId)
        val carName = selectedCar(cars, profile)?.carName
        return WelcomeText.build(settings.welcomeStyle, carName)
    }

    override fun onCleared() {
        // Releases the player's resources when the view model goes away.
        notifier.shutdown()
    }

    private var lastLocation: Location? = null

    /** The home state, as the activity and the home screen read it. */
    val state: StateFlow<LauncherUiState> get() = uiState

    /** The GPS speed in km/h, which the location listener writes. */
    val gpsSpeedKmh: MutableStateFlow<Int> get() = _gpsSpeedKmh

    /** The speed check of the newest fix. */
    var locationJob: Job? = null

    /** The application context, for the location loop's brightness writes. */
    val context: Context get() = appContext

    /** The garage, for the car panel's headlight and wheel geometry. */
    val garage: GarageRepository get() = garageRepository

    /** A new fix: fetches the weather there when the badge is on (at most every 30 min, or after 5 km). */
    fun onLocation(location: Location?) {
        if (location == null) return
        val previous = lastLocation
        lastLocation = location
        val fresh = _weather.value?.let { System.currentTimeMillis() - it.updatedAtMillis < WEATHER_MAX_AGE_MS } ?: false
        if (fresh && previous != null && previous.distanceTo(location) < WEATHER_MAX_MOVE_M) return
        viewModelScope.launch { fetchWeather(location) }
    }

    private suspend fun fetchWeather(location: Location) {
        if (!observeSettings().first().weatherEnabled) return
        getWeather(location.latitude, location.longitude)?.let { _weather.value = it }
    }

    /** Fetches the weather again at the last fix and brings the factory cars into the garage. */
    suspend fun refresh() {
        lastLocation?.let { fetchWeather(it) }
        garageRepository.syncFactoryCars()
    }

    /** Runs the trip service and its keep-alive work while [needed] (automatic trips, speed alerts, OBD auto-connect). */
    fun updateBackgroundWork(context: Context, settings: DrivingSettings, needed: Boolean) {
        runCatching { KeepAliveWorker.update(context, needed && (settings.trackTrips || settings.speedAlertKmh > 0 || settings.obdAutoConnect)) }
            .onFailure { Log.w("VrumLauncher", "Background work not updated", it) }
    }

    /**
     * The speed check of the newest fix: LauncherStateMapper maps the home state with the speed in [gpsSpeedKmh]
     * and sounds the alert past the limit; this waits until it has.
     */
    suspend fun checkSpeedLimit() {
        uiState.first { it.gpsSpeedKmh == _gpsSpeedKmh.value }
    }

    private val shortcutDao = observeShortcuts.repository.dao

    /**
     * Applies [action], a settings update of the kind classes (SessionStateMapper 25-27, SettingsUiLambda 8,
     * SlotUpdateAction 2), to the saved settings.
     */
    fun dispatchAction(action: (DrivingSettings) -> Any?) {
        viewModelScope.launch { updateSettings { action(it) as DrivingSettings } }
    }

    /** Starts an app of the dock or the grid; false when it has no launch screen. */
    fun launch(packageName: String): Boolean {
        return launchApp(packageName)
    }

    /** The media card's controls. */
    val mediaController: MediaControl get() = mediaControl

    /** Turns the car picture's headlights on or off (ActionDispatcher kind 0 plays som_farol first). */
    fun toggleHeadlight() {
        viewModelScope.launch(block = PostSecondDialogEventEffect(this, null) as suspend CoroutineScope.() -> Unit)
    }

    /** Puts [app] in dock slot [index]; the home slots change only with Pro. */
    suspend fun setDockSlot(index: Int, app: InstalledApp): Boolean {
        if (!observeSettings().first().isProUnlocked) return false
        shortcutDao.observeAll().first().filter { it.isDock && (it.position == index || it.packageName == app.packageName) }
            .forEach { shortcutDao.delete(it) }
        shortcutDao.insert(ShortcutEntity(app.packageName, app.label, index, true))
        return true
    }

    /**
     * The welcome step (card, voice, marks). Run on leaving the first permissions screen (LauncherCallback, LauncherAction)
     * it also ends onboarding; run by LauncherWarmUpJob (a first launch since boot or ignition) it doesn't.
     */
    suspend fun handleWelcome() {
        welcome()
        if (currentCoroutineContext()[CoroutineName] != WARM_UP) updateSettings { it.copy(onboardingDone = true) }
    }

    /** Hides the welcome card (its overlay closes); the gate's greeting still follows. */
    fun dismissWelcome() {
        welcomeGate.showing.value = false
    }

    // The names the given start-up files (LaunchSoundCoroutine, LauncherWarmUpJob, ActionDispatcher 0,
    // StartupCoroutine, ShortcutLoader) reach the view model's parts by.

    internal val settingsRepository: ObserveSettings get() = observeSettings
    internal val telemetrySound: FeedbackPlayer get() = notifier
    internal val soundPlayer: FeedbackPlayer get() = notifier
    internal val ignitionMonitor: IgnitionEvents get() = ignitionEvents
    internal val settingsUpdater: UpdateSettings get() = updateSettings
    internal val stateHolder: LauncherViewModel get() = this
    internal val repository: LauncherViewModel get() = this
    internal val loadReporter: StartupLog get() = StartupLog

    /** The spoken welcome's text (the car's name from the garage). */
    internal suspend fun resolveDtcLabel(settings: DrivingSettings): String = buildWelcomeText(settings)

    /** The installed apps, offered to the dock (LoadAppsTask at the start). */
    internal suspend fun loadApps() {
        _installedApps.value = getInstalledApps().mapIndexed { i, app -> AppShortcut(app.packageName, app.label, i, false) }
    }

    /** A warning or all-clear of the link's overheat watch, announced as the engine-temperature events are (ForwardingAdapter 1). */
    suspend fun speakOverheat(event: app.vehicle.OverheatEvent) = announceEngineTemperature(
        EngineTempEvent(
            if (event.kind == app.vehicle.AlertKind.WARNING) EngineTempKind.OVERHEATING else EngineTempKind.NORMALIZED,
            event.tempC,
            event.atMs,
        ),
    )

    /** The welcome card's gate, as ViewModelAction 25 greets through it. */
    val greetingScheduler: WelcomeGate get() = welcomeGate

    private companion object {
        const val WEATHER_MAX_AGE_MS = 30 * 60_000L
        const val WEATHER_MAX_MOVE_M = 5_000f

        /** The coroutine of LauncherWarmUpJob. */
        val WARM_UP = CoroutineName("LauncherWarmUpJob")
    }
}
