/*
 * Builds a LauncherViewModel for tests out of real use cases wired to fakes that the test can
 * drive. Shortcuts live in an in-memory database, and settings, media, telemetry, engine
 * temperature and reconnect counts are mutable flows. The scan link's other flows stay fixed. Each
 * call to viewModel makes a new view model over the same stores, so several view models can share
 * one set of welcome marks and settings. The caller owns the database and must close it.
 */
package br.app.vrum.launcher.presentation.launcher

import android.content.Context
import androidx.room.Room
import app.car.ConnectionStatus
import app.car.DrivingSettings
import app.car.MediaInfo
import app.car.TelemetrySnapshot
import app.car.Trip
import app.ignition.IgnitionEvents
import app.launcher.ui.WelcomeMarks
import app.media.control.MediaRepository
import app.obd.CarLayoutRepository
import app.ui3.AssistantVoice
import apps.GetInstalledApps
import apps.LaunchApp
import apps.ObserveShortcuts
import apps.ShortcutStore
import br.app.vrum.launcher.data.local.db.VrumDatabase
import engine.EngineTempEvent
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import media.MediaControl
import media.ObserveMedia
import repository.CarScanRepository
import trip.ActiveTripSource
import trip.ObserveActiveTrip
import vehicle.ObserveVehicle
import vehicle.VehicleStateStore
import weather.GetWeather

/** The home view model over the app's own stores: an in-memory VrumDatabase, the garage catalogue, flows for the rest. */
class HomeFixture(val context: Context, settings: DrivingSettings = DrivingSettings.DEFAULT, repository: MediaRepository? = null) {
    /**
     * allowMainThreadQueries lets tests call the DAO from the main thread and from runBlocking. A
     * fresh database for each fixture keeps shortcuts from carrying over between tests.
     */
    val db: VrumDatabase = Room.inMemoryDatabaseBuilder(context, VrumDatabase::class.java).allowMainThreadQueries().build()
    /**
     * The view model reads and writes this flow through the two settings lambdas below, so a test
     * sees every update the view model makes.
     */
    val settings = MutableStateFlow(settings)
    val media = MutableStateFlow(MediaInfo.EMPTY)
    val telemetry = MutableStateFlow(TelemetrySnapshot())
    /**
     * The extra buffer lets tryEmit hand events to a collector without suspending, with up to four
     * events pending at once.
     */
    val engineTemp = MutableSharedFlow<EngineTempEvent>(extraBufferCapacity = 4)
    val reconnectAttempts = MutableStateFlow(0)
    val ignition = IgnitionEvents()
    val marks = WelcomeMarks(context)

    /**
     * With no repository given, media reaches the view model through this fake. With one given,
     * writes to the media flow go nowhere and the repository's own state is used instead.
     */
    private val mediaRepository = repository ?: object : MediaRepository {
        override val calibrationState = this@HomeFixture.media
        override val pendingFix = AtomicReference<Any?>(null)
    }

    /**
     * Apart from telemetry, engineTemp and reconnectAttempts, every flow here is constant: a
     * disconnected link with no device name, no trouble codes, no watchdog failures and no last
     * error.
     */
    private val scanRepository = object : CarScanRepository {
        override val connectionState = telemetry
        override val connection = object : CarScanRepository.Link { override val status: Flow<ConnectionStatus> = flowOf(ConnectionStatus.DISCONNECTED) }
        override val deviceName: Flow<String?> = flowOf(null)
        override val dtcs: Flow<List<String>> = flowOf(emptyList())
        override suspend fun readDtcs() {}
        override val watchdog = object : CarScanRepository.Watchdog {
            override val stats = object : CarScanRepository.Stats { override val failures: Flow<Int> = flowOf(0) }
        }
        override val diagnostics = object : CarScanRepository.Diagnostics { override val lastError: Flow<String?> = flowOf(null) }
        override val engineTempEvents: Flow<EngineTempEvent> = engineTemp
        override val reconnectAttempts: Flow<Int> = this@HomeFixture.reconnectAttempts
        override val currentTrip = kotlinx.coroutines.flow.MutableStateFlow(app.car.MibeTorTripSummary(0, 0, 0f, 0f, 0f, 0f, 0, 0, 0, false, app.car.DrivePhase.entries.first()))
    }

    /**
     * The settings reader returns the flow itself, and the writer applies the transform to the
     * flow's current value, so anything collecting settings sees each write at once.
     */
    fun viewModel() = LauncherViewModel(
        context,
        ObserveMedia(mediaRepository),
        ObserveVehicle(VehicleStateStore()),
        { settings },
        { transform -> settings.value = transform(settings.value) },
        ObserveShortcuts(ShortcutStore(db.shortcutDao())),
        GetInstalledApps(context),
        ObserveActiveTrip(object : ActiveTripSource { override fun activeTrip(): Flow<Trip?> = flowOf(null) }),
        MediaControl(mediaRepository),
        LaunchApp(context),
        GetWeather(),
        CarLayoutRepository(),
        scanRepository,
        AssistantVoice(context),
        ignition,
        marks,
    )
}
