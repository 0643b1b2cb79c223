package app.modules

import app.di.KoinDefinitions
import app.launcher.ui.WelcomeMarks
import app.media.control.MibeTorRepository
import app.obd.ConnectionViewModel
import app.obd.DeviceStatusMonitor
import app.obd.DiFactory
import app.settings.lambda.LicenseResponse
import app.store.SettingsRepository
import app.update.UpdateController
import apps.GetInstalledApps
import apps.LaunchApp
import apps.ObserveShortcuts
import apps.ShortcutStore
import br.app.vrum.launcher.presentation.garage.GarageViewModel
import br.app.vrum.launcher.presentation.launcher.LauncherViewModel
import br.app.vrum.launcher.presentation.mibetor.MibeTorViewModel
import br.app.vrum.launcher.presentation.nav.NavModeViewModel
import br.app.vrum.launcher.presentation.panel.PanelViewModel
import br.app.vrum.launcher.presentation.settings.SettingsViewModel
import br.app.vrum.launcher.presentation.trips.TripsViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import repository.CarScanRepository
import settings.ObserveSettings
import settings.UpdateSettings
import trip.ActiveTripSource
import trip.ObserveActiveTrip
import usecase.InstalledAppsSource
import usecase.PackageChecker
import vehicle.ObserveVehicle
import vehicle.VehicleStateStore
import weather.GetWeather

/**
 * The app's module beside CoreModule and FeatureModule (the Koin start, ble DispatchLambda's last kind, loads all
 * three): the view models and the services no given module registers, built by their DiFactory and KoinDefinitions
 * kinds where those hold them.
 */
object AppModule {
    val appModule = module {
        // The settings store as the OBD code, the update check and the ignition receiver take it.
        single<app.media.control.SettingsRepository> { KoinDefinitions(0)(this, it) as app.media.control.SettingsRepository }
        single<ObserveSettings> { val store = get<SettingsRepository>(); ObserveSettings { store.settings } }
        single<UpdateSettings> { val store = get<SettingsRepository>(); UpdateSettings { store.update(it) } }
        // The OBD link (CoreModule registers it as the control MibeTorRepository) under its other names.
        single { get<MibeTorRepository>() as ConnectionViewModel }
        single<CarScanRepository> { get<ConnectionViewModel>() }
        single<ActiveTripSource> { get<app.obd.TripRepository>() }
        single { VehicleStateStore(get<DeviceStatusMonitor>().status) }
        single { ShortcutStore(get()) }
        single { GetWeather() }
        single { DiFactory(16)(this, it) as app.ui3.AssistantVoice }
        single { DiFactory(12)(this, it) as app.ignition.IgnitionEvents }
        single { WelcomeMarks(androidContext()) }
        // The update check (the activity's controller), with the licence service it reports through.
        single { LicenseResponse(androidContext()) }
        single { DiFactory(18)(this, it) as UpdateController }
        factory { ObserveVehicle(get()) }
        factory { ObserveShortcuts(get()) }
        factory { ObserveActiveTrip(get()) }
        factory { GetInstalledApps(androidContext()) }
        factory { LaunchApp(androidContext()) }
        factory { InstalledAppsSource(androidContext()) }
        factory { PackageChecker(androidContext()) }
        viewModel { DiFactory(9)(this, it) as MibeTorViewModel }
        viewModel { DiFactory(10)(this, it) as TripsViewModel }
        viewModel { DiFactory(11)(this, it) as SettingsViewModel }
        viewModel { DiFactory(13)(this, it) as PanelViewModel }
        viewModel { DiFactory(14)(this, it) as NavModeViewModel }
        viewModel { DiFactory(19)(this, it) as LauncherViewModel }
        viewModel { DiFactory(20)(this, it) as GarageViewModel }
    }
}
