/*
 * Supplies the factory bodies for Koin definitions, with one class building a different object for
 * each integer kind. Each call resolves its dependencies from the given scope with get or
 * androidContext, so every dependency must be resolvable there before its consumer is requested.
 * Most kinds wrap one or two resolved objects, while kind 7 constructs its stores directly.
 */
package app.di

import app.obd.MibeTorRepository
import app.obd.CarLayoutRepository
import app.obd.CalibrationRepository
import app.obd.DataStoreSettings
import app.obd.DeviceStatusMonitor
import app.obd.ShortcutRepository
import app.obd.TripRepository
import app.store.BatteryStore
import app.store.CoolantStore2
import app.store.GearStore2
import app.store.PerfStore
import app.store.PreferenceStore
import app.store.PriceStore
import app.store.ProtocolStore
import app.store.SpeedStore
import app.store.LayoutRepository
import app.store.SettingsData
import app.config.ConfigStore
import app.media.control.MibeTorRepository as ControlMibeTorRepository
import app.media.control.MediaRepository
import app.media.control.SettingsRepository
import app.media.MediaRepositoryHolder
import app.media.MediaRepositoryHolder2
import app.trip.TripFinisher
import app.trip.TripMaintenance
import app.trip.TripRepositoryHolder
import app.trip.TripRepositoryOwner
import app.trip.TripTracker
import app.trip.AppLocaleProvider
import app.trip.Scheduler
import app.dao.TripPointDao
import app.ble.ObdAutoConnector
import app.shortcut.PackageChecker
import app.shortcut.ShortcutCounter
import app.shortcut.ShortcutReader
import app.shortcut.ShortcutStore
import app.shortcut.ShortcutUpdater
import app.format.TimeProvider
import app.brush.BrushFactory
import app.client.ObdClient
import app.items.ItemPresenter
import app.car.CarPresenter
import app.flow.Flow
import app.flow.FlowProvider
import app.coroutines.Dispatching
import app.mainloop.MainLoader

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Matches the two-argument function shape Koin uses for definitions, so an instance with a fixed
 * kind can stand where a definition lambda is expected; no branch reads parameters.
 */
class KoinDefinitions(val kind: Int) : Function2<Scope, ParametersHolder, Any?> {
    /**
     * Kinds 0 to 26 map to specific types; any other value, negative or too large, falls to the
     * CarPresenter branch instead of failing.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any? = when (kind) {
        0 -> DataStoreSettings(scope.get<SettingsData>())
        1 -> ShortcutRepository(scope.androidContext(), scope.get<TripPointDao>())
        2 -> {
            val brushFactory = BrushFactory()
            val background = Dispatching.background
            val main = MainLoader.dispatcher
            brushFactory
        }
        3 -> CalibrationRepository(scope.androidContext())
        4 -> DeviceStatusMonitor(scope.androidContext())
        5 -> ObdClient()
        6 -> CarLayoutRepository()
        7 -> {
            val companion = MibeTorRepository
            // Only SettingsRepository comes from the scope; each store is constructed here with
            // the Android context, so every call to this kind creates its own set of stores.
            MibeTorRepository(
                scope.androidContext(),
                scope.get<SettingsRepository>(),
                app.store.GearStore2(scope.androidContext()),
                ProtocolStore(scope.androidContext()),
                PriceStore(scope.androidContext()),
                BatteryStore(scope.androidContext()),
                CoolantStore2(scope.androidContext()),
                SpeedStore(scope.androidContext()),
                ConfigStore(scope.androidContext()),
                PerfStore(scope.androidContext()),
                LayoutRepository(scope.androidContext()),
                PreferenceStore(scope.androidContext()),
            )
        }
        // The aliased import keeps the control-package MibeTorRepository apart from the app.obd
        // class of the same name.
        8 -> ObdAutoConnector(
            scope.androidContext(),
            scope.get<ControlMibeTorRepository>(),
            scope.get<SettingsRepository>(),
        )
        9 -> TimeProvider()
        10 -> ItemPresenter(scope.get<DeviceStatusMonitor>())
        // Kinds 11 to 15 and 20 each resolve TripRepository from the scope, and kinds 11, 12 and
        // 20 also resolve TimeProvider.
        11 -> TripMaintenance(scope.get<TripRepository>(), scope.get<TimeProvider>())
        12 -> TripFinisher(scope.get<TripRepository>(), scope.get<TimeProvider>())
        13 -> TripRepositoryOwner(scope.get<TripRepository>())
        14 -> Scheduler(scope.get<TripRepository>())
        15 -> TripRepositoryHolder(scope.get<TripRepository>())
        // TripRepository is resolved before AppLocaleProvider is built, so this kind fails
        // whenever TripRepository cannot be resolved, even though the provider takes no arguments.
        16 -> { scope.get<TripRepository>(); AppLocaleProvider() }
        17 -> MediaRepositoryHolder2(scope.get<MediaRepository>())
        18 -> MediaRepositoryHolder(scope.get<MediaRepository>())
        19 -> FlowProvider(scope.get<SettingsRepository>())
        20 -> TripTracker(scope.get<TripRepository>(), scope.get<TimeProvider>())
        21 -> Flow(scope.get<SettingsRepository>())
        // Kinds 22 to 26 all resolve ShortcutRepository, which kind 1 builds from the Android
        // context and TripPointDao; kinds 24 and 25 resolve it without passing it on, and kind 25
        // passes 0 to ShortcutCounter.
        22 -> ShortcutUpdater(scope.get<ShortcutRepository>())
        23 -> ShortcutReader(scope.get<ShortcutRepository>())
        24 -> { scope.get<ShortcutRepository>(); ShortcutStore() }
        25 -> { scope.get<ShortcutRepository>(); ShortcutCounter(0) }
        26 -> PackageChecker(scope.get<ShortcutRepository>())
        else -> CarPresenter(scope.get<ObdClient>())
    }
}
