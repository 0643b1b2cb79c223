/*
 * Packs many small one-argument functions into one Function1 whose constructor index selects the
 * body that invoke runs. Most bodies fall into a few groups: setters on a Compose
 * SemanticsPropertyReceiver (traversal order, spoken labels, heading marks), selectors and
 * copy-based updaters over app data objects, byte-to-hex formatters, and Koin module builders that
 * register singletons and factories in the root scope. Instances keep no state beyond caseIndex,
 * and calls share nothing. The cast in each branch fixes the argument type its index accepts. The
 * file-level suppression and opt-in give access to Koin internals such as Module._createdAtStart
 * and prepareForCreationAtStart, which the module builders call.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.launcher.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.traversalIndex
import app.car.AppShortcut
import app.car.DrivingSettings
import app.car.Trip
import app.dashboard.description
import app.dashboard.DashboardState
import app.db.ShortcutDao
import app.db.TripDao
import app.db.TripPointDao
import app.di.KoinRegistration
import app.di.ModuleDefinitions
import app.flow.Flow
import app.flow.FlowMapper
import app.graphics.BrushFactory
import app.media.control.MibeTorRepository
import app.media.control.GarageRepository
import app.media.control.MediaRepository
import app.media.MediaRepositoryHolder
import app.net.obd.ObdClient
import app.obd.DeviceStatusMonitor
import app.obd.DiFactory
import app.obd.ShortcutRepository
import app.obd.TripRepository
import app.sensor.SensorState
import app.store.SettingsRepository
import app.system.ClockProvider
import app.system.LocationProvider
import app.system.Notifier
import app.system.PackageChecker
import app.system.PermissionChecker
import app.time.TimeProvider
import app.trip.AppLocaleProvider
import app.trip.TripFinisher
import app.trip.TripMaintenance
import app.trip.TripRepositoryHolder
import app.trip.TripRepositoryOwner
import app.trip.TripRepositoryRef
import app.trip.TripTracker
import app.vehicle.Vehicle
import app.widget.WidgetController
import app.widget.WidgetStore
import br.app.vrum.launcher.MainActivity
import br.app.vrum.launcher.data.local.db.VrumDatabase
import androidx.fragment.app.FragmentFactory
import org.koin.core.definition.Definition
import org.koin.ext.getFullName
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.module.Module
import org.koin.core.registry.ScopeRegistry
import kotlin.reflect.KClass

// Several small lambda bodies shared by one class; caseIndex picks the body.
class MultiLambda(val caseIndex: Int) : Function1<Any?, Any?> {

    /**
     * Runs the body chosen by caseIndex against p0 and returns its result. Semantics setters and
     * module builders return Unit, and the other branches return a derived value typed Any?, so
     * callers must cast it back. In branches that cast p0, a null or wrongly typed argument fails
     * with an exception at that cast, because every cast is to a non-null type.
     */
    override fun invoke(p0: Any?): Any? {
        // Every branch returns, so control leaves this when only for an index outside 0..28.
        when (caseIndex) {
            // Traversal index -2 puts this node ahead of siblings with a higher index, such as the
            // -1 set in case 4 or the default 0, when accessibility services walk the screen.
            0 -> {
                (p0 as SemanticsPropertyReceiver).traversalIndex = -2f
                return Unit
            }
            1 -> {
                // Uses the top-level description value imported from the dashboard package as the
                // spoken label, so the label reflects whatever that value holds at the moment this
                // runs.
                val resources = p0 as SemanticsPropertyReceiver
                resources.contentDescription = description
                return Unit
            }
            2 -> {
                val resources = p0 as SemanticsPropertyReceiver
                // Marks the node as a heading so screen readers can jump between headings. The
                // property carries no data, which is why its value is Unit. Cases 8 and 9 apply
                // the same mark.
                resources[SemanticsProperties.Heading] = Unit
                return Unit
            }
            3 -> {
                // Ignores p0 and has no effect apart from returning Unit, as does case 6.
                return Unit
            }
            4 -> {
                val resources = p0 as SemanticsPropertyReceiver
                // Sets a fixed Portuguese spoken label for the node, independent of any text it
                // displays.
                resources.contentDescription = "Liberar Pro, 39 reais e 90, vitalício"
                // -1 orders this node after any node set to -2 by case 0 and before siblings left
                // at the default 0.
                resources.traversalIndex = -1f
                return Unit
            }
            5 -> {
                val resources = p0 as SemanticsPropertyReceiver
                // Sets only a fixed spoken label and leaves the traversal index untouched, so this
                // node keeps its default reading order.
                resources.contentDescription = "OBD ao vivo"
                return Unit
            }
            6 -> {
                return Unit
            }
            7 -> {
                val resources = p0 as AppShortcut
                // Projects a shortcut onto its packageName string, leaving the shortcut itself
                // untouched.
                return resources.packageName
            }
            8 -> {
                val resources = p0 as SemanticsPropertyReceiver
                resources[SemanticsProperties.Heading] = Unit
                return Unit
            }
            9 -> {
                val resources = p0 as SemanticsPropertyReceiver
                resources[SemanticsProperties.Heading] = Unit
                return Unit
            }
            10 -> {
                val resources = p0 as DrivingSettings
                // Returns the result of copy with both pickup event ids set to empty strings,
                // while every other field is carried over as it was.
                return resources.copy(
                    lastLocationPickupEventId = "",
                    lastShownPickupEventId = "",
                )
            }
            11 -> {
                val otaInfo = p0 as DrivingSettings
                // Only pausedAppPackage changes in the returned copy, and it becomes null whatever
                // it held before.
                return otaInfo.copy(pausedAppPackage = null)
            }
            12 -> {
                val resources = p0 as DrivingSettings
                // Flips garagemVivaChuva in the returned copy: true becomes false and false
                // becomes true, so applying this body twice gives back the starting value.
                return resources.copy(garagemVivaChuva = !resources.garagemVivaChuva)
            }
            13 -> {
                // Selects the trip's tripId as the result, with no other effect on the trip.
                val resources = p0 as Trip
                return resources.tripId
            }
            14 -> {
                val resources = p0 as DrivingSettings
                val componentServer = MainActivity.recomposeKey
                // Forces autoOffset to true whatever its previous value. Applying the body again
                // yields equal settings, so repeated calls are harmless.
                return resources.copy(autoOffset = true)
            }
            15 -> {
                // Formats one byte as exactly two lowercase hex digits. For example, 10 gives 0a
                // and 15 gives 0f. The byte -1 gives ff, because Formatter treats a negative Byte
                // as unsigned by adding 256. Cases 22 to 28 run the same body.
                return String.format("%02x", p0 as Byte)
            }
            // Registers a FragmentFactory singleton in the receiving Koin module, with
            // DiFactory(23) as its definition. Generic erasure makes the cast to
            // Definition<FragmentFactory> unchecked, so a type mismatch would surface only when
            // Koin first builds the instance.
            16 -> {
                (p0 as Module).single<FragmentFactory>(definition = DiFactory(23) as Definition<FragmentFactory>)
                return Unit
            }
            17 -> {
                // Returns the class's full name via Koin's getFullName extension.
                return (p0 as KClass<*>).getFullName()
            }
            18 -> {
                // Registers the module's root-scope singletons one type at a time. For each type,
                // a BeanDefinition is handed to KoinRegistration.registerSingle. The result is
                // queued for eager creation when the module is createdAtStart and is then wrapped
                // in a KoinDefinition. The same three steps repeat for every type below.
                val module = p0 as Module
                val kind = Kind.Singleton
                // With an empty secondary type list, each instance is bound only under its own
                // class and cannot be looked up through an interface or supertype it implements.
                val secondaryTypes = emptyList<KClass<*>>()

                // The qualifier is null, so within the root scope the class alone identifies this
                // definition. Another definition of BrushFactory there would compete for the same
                // key.
                val brushFactory = KoinRegistration.registerSingle(
                    BeanDefinition(ScopeRegistry.rootScopeQualifier, BrushFactory::class, null, ModuleDefinitions(2), kind, secondaryTypes),
                    module
                )
                // _createdAtStart is internal to Koin and reachable only through the file-level
                // suppression. When it is set, Koin builds the instance at startup instead of on
                // first request.
                if (module._createdAtStart) {
                    module.prepareForCreationAtStart(brushFactory)
                }
                KoinDefinition(module, brushFactory)

                // TimeProvider follows the same three steps as BrushFactory, with
                // ModuleDefinitions(9) supplying the instance.
                val timeProvider = KoinRegistration.registerSingle(
                    BeanDefinition(ScopeRegistry.rootScopeQualifier, TimeProvider::class, null, ModuleDefinitions(9), kind, secondaryTypes),
                    module
                )
                if (module._createdAtStart) {
                    module.prepareForCreationAtStart(timeProvider)
                }
                KoinDefinition(module, timeProvider)

                // The database is a singleton, so every consumer resolved from the root scope
                // shares one VrumDatabase instance, including the DAO singletons registered next.
                val database = KoinRegistration.registerSingle(
                    BeanDefinition(ScopeRegistry.rootScopeQualifier, VrumDatabase::class, null, DiFactory(24), kind, secondaryTypes),
                    module
                )
                if (module._createdAtStart) {
                    module.prepareForCreationAtStart(database)
                }
                KoinDefinition(module, database)

                // Each DAO is also a singleton, and its definition body comes from its own
                // DiFactory index.
                val tripDao = KoinRegistration.registerSingle(
                    BeanDefinition(ScopeRegistry.rootScopeQualifier, TripDao::class, null, DiFactory(25), kind, secondaryTypes),
                    module
                )
                if (module._createdAtStart) {
                    module.prepareForCreationAtStart(tripDao)
                }
                KoinDefinition(module, tripDao)

                val tripPointDao = KoinRegistration.registerSingle(
                    BeanDefinition(ScopeRegistry.rootScopeQualifier, TripPointDao::class, null, DiFactory(27), kind, secondaryTypes),
                    module
                )
                if (module._createdAtStart) {
                    module.prepareForCreationAtStart(tripPointDao)
                }
                KoinDefinition(module, tripPointDao)

                val shortcutDao = KoinRegistration.registerSingle(
                    BeanDefinition(ScopeRegistry.rootScopeQualifier, ShortcutDao::class, null, DiFactory(26), kind, secondaryTypes),
                    module
                )
                if (module._createdAtStart) {
                    module.prepareForCreationAtStart(shortcutDao)
                }
                KoinDefinition(module, shortcutDao)

                // Repositories registered from here on are singletons too, so state held inside
                // one of them is shared by everything that injects it.
                val settingsRepository = KoinRegistration.registerSingle(
                    BeanDefinition(ScopeRegistry.rootScopeQualifier, SettingsRepository::class, null, DiFactory(28), kind, secondaryTypes),
                    module
                )
                if (module._createdAtStart) {
                    module.prepareForCreationAtStart(settingsRepository)
                }
                KoinDefinition(module, settingsRepository)

                val tripRepository = KoinRegistration.registerSingle(
                    BeanDefinition(ScopeRegistry.rootScopeQualifier, TripRepository::class, null, DiFactory(29), kind, secondaryTypes),
                    module
                )
                if (module._createdAtStart) {
                    module.prepareForCreationAtStart(tripRepository)
                }
                KoinDefinition(module, tripRepository)

                val mediaRepository = KoinRegistration.registerSingle(
                    BeanDefinition(ScopeRegistry.rootScopeQualifier, MediaRepository::class, null, ModuleDefinitions(3), kind, secondaryTypes),
                    module
                )
                if (module._createdAtStart) {
                    module.prepareForCreationAtStart(mediaRepository)
                }
                KoinDefinition(module, mediaRepository)

                val shortcutRepository = KoinRegistration.registerSingle(
                    BeanDefinition(ScopeRegistry.rootScopeQualifier, ShortcutRepository::class, null, ModuleDefinitions(1), kind, secondaryTypes),
                    module
                )
                if (module._createdAtStart) {
                    module.prepareForCreationAtStart(shortcutRepository)
                }
                KoinDefinition(module, shortcutRepository)

                val garageRepository = KoinRegistration.registerSingle(
                    BeanDefinition(ScopeRegistry.rootScopeQualifier, GarageRepository::class, null, ModuleDefinitions(6), kind, secondaryTypes),
                    module
                )
                if (module._createdAtStart) {
                    module.prepareForCreationAtStart(garageRepository)
                }
                KoinDefinition(module, garageRepository)

                val deviceStatusMonitor = KoinRegistration.registerSingle(
                    BeanDefinition(ScopeRegistry.rootScopeQualifier, DeviceStatusMonitor::class, null, ModuleDefinitions(4), kind, secondaryTypes),
                    module
                )
                if (module._createdAtStart) {
                    module.prepareForCreationAtStart(deviceStatusMonitor)
                }
                KoinDefinition(module, deviceStatusMonitor)

                val obdClient = KoinRegistration.registerSingle(
                    BeanDefinition(ScopeRegistry.rootScopeQualifier, ObdClient::class, null, ModuleDefinitions(5), kind, secondaryTypes),
                    module
                )
                if (module._createdAtStart) {
                    module.prepareForCreationAtStart(obdClient)
                }
                KoinDefinition(module, obdClient)

                val mibeTorRepository = KoinRegistration.registerSingle(
                    BeanDefinition(ScopeRegistry.rootScopeQualifier, MibeTorRepository::class, null, ModuleDefinitions(7), kind, secondaryTypes),
                    module
                )
                if (module._createdAtStart) {
                    module.prepareForCreationAtStart(mibeTorRepository)
                }
                KoinDefinition(module, mibeTorRepository)

                val mediaRepositoryHolder = KoinRegistration.registerSingle(
                    BeanDefinition(ScopeRegistry.rootScopeQualifier, MediaRepositoryHolder::class, null, ModuleDefinitions(18), kind, secondaryTypes),
                    module
                )
                if (module._createdAtStart) {
                    module.prepareForCreationAtStart(mediaRepositoryHolder)
                }
                KoinDefinition(module, mediaRepositoryHolder)

                // Vehicle is the last singleton. Like the others, it is prepared for eager
                // creation only when the module asks for it.
                val vehicle = KoinRegistration.registerSingle(
                    BeanDefinition(ScopeRegistry.rootScopeQualifier, Vehicle::class, null, ModuleDefinitions(8), kind, secondaryTypes),
                    module
                )
                if (module._createdAtStart) {
                    module.prepareForCreationAtStart(vehicle)
                }
                KoinDefinition(module, vehicle)
                // All singleton definitions are registered by this point, and the builder returns
                // Unit, matching a Module.() -> Unit body.
                return Unit
            }
            19 -> {
                val module = p0 as Module
                // With Kind.Factory, every request builds a new instance. Koin's createdAtStart
                // applies only to singletons, so this branch has no eager-creation step.
                val kind = Kind.Factory
                val secondaryTypes = emptyList<KClass<*>>()

                // registerFactory receives the same BeanDefinition shape as registerSingle in case
                // 18, differing only in kind. Here ModuleDefinitions(20) provides the construction
                // body.
                val tripTracker = KoinRegistration.registerFactory(
                    BeanDefinition(ScopeRegistry.rootScopeQualifier, TripTracker::class, null, ModuleDefinitions(20), kind, secondaryTypes),
                    module
                )
                // Each factory definition is wrapped in a KoinDefinition right after registration,
                // mirroring the singleton branch without the createdAtStart check.
                KoinDefinition(module, tripTracker)

                val tripFinisher = KoinRegistration.registerFactory(
                    BeanDefinition(ScopeRegistry.rootScopeQualifier, TripFinisher::class, null, ModuleDefinitions(12), kind, secondaryTypes),
                    module
                )
                KoinDefinition(module, tripFinisher)

                val tripMaintenance = KoinRegistration.registerFactory(
                    BeanDefinition(ScopeRegistry.rootScopeQualifier, TripMaintenance::class, null, ModuleDefinitions(11), kind, secondaryTypes),
                    module
                )
                KoinDefinition(module, tripMaintenance)

                val appLocaleProvider = KoinRegistration.registerFactory(
                    BeanDefinition(ScopeRegistry.rootScopeQualifier, AppLocaleProvider::class, null, ModuleDefinitions(16), kind, secondaryTypes),
                    module
                )
                KoinDefinition(module, appLocaleProvider)

                val tripRepositoryHolder = KoinRegistration.registerFactory(
                    BeanDefinition(ScopeRegistry.rootScopeQualifier, TripRepositoryHolder::class, null, ModuleDefinitions(15), kind, secondaryTypes),
                    module
                )
                KoinDefinition(module, tripRepositoryHolder)

                val tripRepositoryOwner = KoinRegistration.registerFactory(
                    BeanDefinition(ScopeRegistry.rootScopeQualifier, TripRepositoryOwner::class, null, ModuleDefinitions(13), kind, secondaryTypes),
                    module
                )
                KoinDefinition(module, tripRepositoryOwner)

                val tripRepositoryRef = KoinRegistration.registerFactory(
                    BeanDefinition(ScopeRegistry.rootScopeQualifier, TripRepositoryRef::class, null, ModuleDefinitions(14), kind, secondaryTypes),
                    module
                )
                KoinDefinition(module, tripRepositoryRef)

                val widgetController = KoinRegistration.registerFactory(
                    BeanDefinition(ScopeRegistry.rootScopeQualifier, WidgetController::class, null, ModuleDefinitions(17), kind, secondaryTypes),
                    module
                )
                KoinDefinition(module, widgetController)

                val widgetStore = KoinRegistration.registerFactory(
                    BeanDefinition(ScopeRegistry.rootScopeQualifier, WidgetStore::class, null, ModuleDefinitions(18), kind, secondaryTypes),
                    module
                )
                KoinDefinition(module, widgetStore)

                val flowMapper = KoinRegistration.registerFactory(
                    BeanDefinition(ScopeRegistry.rootScopeQualifier, FlowMapper::class, null, ModuleDefinitions(19), kind, secondaryTypes),
                    module
                )
                KoinDefinition(module, flowMapper)

                val flow = KoinRegistration.registerFactory(
                    BeanDefinition(ScopeRegistry.rootScopeQualifier, Flow::class, null, ModuleDefinitions(21), kind, secondaryTypes),
                    module
                )
                KoinDefinition(module, flow)

                val clockProvider = KoinRegistration.registerFactory(
                    BeanDefinition(ScopeRegistry.rootScopeQualifier, ClockProvider::class, null, ModuleDefinitions(22), kind, secondaryTypes),
                    module
                )
                KoinDefinition(module, clockProvider)

                val notifier = KoinRegistration.registerFactory(
                    BeanDefinition(ScopeRegistry.rootScopeQualifier, Notifier::class, null, ModuleDefinitions(23), kind, secondaryTypes),
                    module
                )
                KoinDefinition(module, notifier)

                val permissionChecker = KoinRegistration.registerFactory(
                    BeanDefinition(ScopeRegistry.rootScopeQualifier, PermissionChecker::class, null, ModuleDefinitions(24), kind, secondaryTypes),
                    module
                )
                KoinDefinition(module, permissionChecker)

                val locationProvider = KoinRegistration.registerFactory(
                    BeanDefinition(ScopeRegistry.rootScopeQualifier, LocationProvider::class, null, ModuleDefinitions(25), kind, secondaryTypes),
                    module
                )
                KoinDefinition(module, locationProvider)

                val packageChecker = KoinRegistration.registerFactory(
                    BeanDefinition(ScopeRegistry.rootScopeQualifier, PackageChecker::class, null, ModuleDefinitions(26), kind, secondaryTypes),
                    module
                )
                KoinDefinition(module, packageChecker)

                val dashboardState = KoinRegistration.registerFactory(
                    BeanDefinition(ScopeRegistry.rootScopeQualifier, DashboardState::class, null, ModuleDefinitions(27), kind, secondaryTypes),
                    module
                )
                KoinDefinition(module, dashboardState)

                // SensorState is registered last but, as a factory, is built afresh on each
                // request like every other type in this branch.
                val sensorState = KoinRegistration.registerFactory(
                    BeanDefinition(ScopeRegistry.rootScopeQualifier, SensorState::class, null, ModuleDefinitions(10), kind, secondaryTypes),
                    module
                )
                KoinDefinition(module, sensorState)
                // Returns Unit once all factory definitions are registered.
                return Unit
            }
            20 -> {
                // Ignores p0 and returns the Material Info icon. Case 21 returns the same icon
                // vector.
                return Icons.Filled.Info
            }
            21 -> {
                return Icons.Filled.Info
            }
            22 -> {
                return String.format("%02x", p0 as Byte)
            }
            23 -> {
                return String.format("%02x", p0 as Byte)
            }
            24 -> {
                return String.format("%02x", p0 as Byte)
            }
            25 -> {
                return String.format("%02x", p0 as Byte)
            }
            26 -> {
                return String.format("%02x", p0 as Byte)
            }
            27 -> {
                return String.format("%02x", p0 as Byte)
            }
            28 -> {
                return String.format("%02x", p0 as Byte)
            }
        }
        // Reached only when caseIndex lies outside 0..28, for example MultiLambda(29) or
        // MultiLambda(-1). Such an index returns the Info icon instead of throwing.
        return Icons.Filled.Info
    }
}
