package br.app.vrum.launcher

import androidx.room.Room
import app.ble.ObdAutoConnector
import app.launcher.ui.WelcomeMarks
import app.media.control.MediaRepository
import app.media.control.MibeTorRepository
import app.obd.CalibrationRepository
import app.obd.ConnectionViewModel
import app.obd.DataStoreSettings
import app.obd.DeviceStatusMonitor
import apps.GetInstalledApps
import apps.LaunchApp
import apps.ObserveShortcuts
import apps.ShortcutStore
import br.app.vrum.launcher.presentation.launcher.LauncherViewModel
import br.app.vrum.launcher.presentation.mibetor.MibeTorViewModel
import br.app.vrum.launcher.presentation.trips.TripsViewModel
import repository.CarScanRepository
import trip.ActiveTripSource
import trip.ObserveActiveTrip
import vehicle.ObserveVehicle
import vehicle.VehicleStateStore
import weather.GetWeather
import app.prefs.AppPreferences
import app.store.BatteryStore
import app.store.CoolantStore2
import app.store.PerfStore
import app.store.PreferenceStore
import app.store.PriceStore
import app.store.ProtocolStore
import app.store.SpeedStore
import app.store.TripRepository
import app.vehicle.AutoConnector
import app.ignition.IgnitionEvents
import app.media.MediaRepositoryHolder
import app.media.MediaRepositoryHolder2
import app.obd.CarLayoutRepository
import app.store.SettingsRepository
import app.ui3.AssistantVoice
import br.app.vrum.launcher.data.local.db.VrumDatabase
import br.app.vrum.launcher.presentation.garage.GarageViewModel
import br.app.vrum.launcher.presentation.nav.NavModeViewModel
import br.app.vrum.launcher.presentation.panel.PanelViewModel
import br.app.vrum.launcher.presentation.settings.SettingsViewModel
import dao.ShortcutDao
import dao.TripDao
import dao.TripPointDao
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import repository.GarageRepository
import settings.ObserveSettings
import settings.UpdateSettings
import usecase.InstalledAppsSource
import usecase.PackageChecker

/**
 * The app's definitions, as app.obd.DiFactory and app.di.KoinDefinitions build them (kind numbers in the comments):
 * the database and its DAOs, the settings store and its two use cases, the garage, the voice, the ignition events and
 * the view models. The DAOs are bound each to its own type (MultiLambda's registration swaps kinds 26 and 27).
 */
val appModule = module {
    // 24: one database per process, on the application context, rebuilt when its schema changes.
    single {
        Room.databaseBuilder(androidContext().applicationContext, VrumDatabase::class.java, "vrum.db")
            .fallbackToDestructiveMigration().build()
    }
    single<TripDao> { get<VrumDatabase>().tripDao() } // 25
    single<ShortcutDao> { get<VrumDatabase>().shortcutDao() } // 26
    single<TripPointDao> { get<VrumDatabase>().tripPointDao() } // 27
    single { SettingsRepository(androidContext()) } // 17
    single { app.update.UpdateController(androidContext()) } // 18 (MainActivity's appState, through ServiceProvider)
    // The settings as the view models read and write them, over the one settings store.
    single<ObserveSettings> { val store = get<SettingsRepository>(); ObserveSettings { store.settings } }
    single<UpdateSettings> { val store = get<SettingsRepository>(); UpdateSettings { store.update(it) } }
    single<GarageRepository> { CarLayoutRepository() } // KoinDefinitions 6
    single { AssistantVoice(androidContext()) } // 16
    single { IgnitionEvents() } // 12
    single { WelcomeMarks(androidContext()) }
    // The settings store as the OBD code and the ignition receiver take it (KoinDefinitions 0).
    single<app.media.control.SettingsRepository> { DataStoreSettings(get()) }
    // The OBD link (KoinDefinitions 7), also under the control-package interface the auto-connector takes.
    single {
        val context = androidContext()
        ConnectionViewModel(
            context, get(), get(), ProtocolStore(context), BatteryStore(context), CoolantStore2(context),
            SpeedStore(context), PriceStore(context), AppPreferences(context), PerfStore(context), TripRepository(context),
            PreferenceStore(context),
        )
    }
    single<MibeTorRepository> { get<ConnectionViewModel>() }
    single<CarScanRepository> { get<ConnectionViewModel>() }
    // The trips table as the home reads its trip in progress (DiFactory 29).
    single { app.obd.TripRepository(get(), get()) }
    single<ActiveTripSource> { get<app.obd.TripRepository>() }
    // The head unit's Bluetooth, Wi-Fi, GPS and battery (KoinDefinitions 4), as the home's vehicle store.
    single { DeviceStatusMonitor(androidContext()) }
    single { VehicleStateStore(get<DeviceStatusMonitor>().status) }
    single { ShortcutStore(get()) }
    single { GetWeather() }
    single<AutoConnector> { ObdAutoConnector(androidContext(), get(), get()) } // KoinDefinitions 8
    factory { InstalledAppsSource(androidContext()) }
    factory { PackageChecker(androidContext()) }
    viewModel { SettingsViewModel(get(), get(), get(), get()) } // 11
    viewModel { PanelViewModel(androidContext(), get(), get()) } // 13
    viewModel { NavModeViewModel(androidContext(), get()) } // 14
    viewModel { GarageViewModel(get(), get(), get()) } // 20
    viewModel { MibeTorViewModel(get(), get(), get(), get()) } // 9
    viewModel { TripsViewModel(get(), get()) } // 10
    viewModel { // 19
        LauncherViewModel(
            androidContext(), get(), ObserveVehicle(get()), get(), get(), ObserveShortcuts(get()),
            GetInstalledApps(androidContext()), ObserveActiveTrip(get()), get(), LaunchApp(androidContext()),
            get(), get(), get(), get(), get(), get(),
        )
    }
}

/** The head unit's media: the now-playing repository and the two views the home screen takes of it. */
val headunitModule = module {
    single<MediaRepository> { CalibrationRepository(androidContext()) } // KoinDefinitions 3
    single { MediaRepositoryHolder(get()) } // KoinDefinitions 18
    single { MediaRepositoryHolder2(get()) } // 17
}
