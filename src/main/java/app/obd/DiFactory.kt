/*
 * Packs many two-argument callbacks into one function type, chosen by the fixed integer kind given
 * at construction. Kinds 0–8 log a warning under a per-recorder tag. Most other kinds take a Koin
 * Scope in the first argument and build an object, resolving constructor arguments through
 * scope.get(). The rest do small UI jobs, such as a midpoint between two offsets or a list entry's
 * key. Each call casts its arguments to the types its kind expects, so a caller must pair each
 * kind with matching argument types.
 */
package app.obd

import android.util.Log
import androidx.compose.ui.geometry.Offset
import androidx.room.Room
import app.data.LocalStore
import app.ignition.IgnitionEvents
import app.session.LauncherSession
import app.store.SettingsRepository
import app.ui.list.ListEntry
import app.update.UpdateController
import app.ui3.AssistantVoice
import br.app.vrum.launcher.data.local.db.VrumDatabase
import br.app.vrum.launcher.presentation.mibetor.MibeTorViewModel
import br.app.vrum.launcher.presentation.garage.GarageViewModel
import br.app.vrum.launcher.presentation.launcher.LauncherViewModel
import br.app.vrum.launcher.presentation.nav.NavModeViewModel
import br.app.vrum.launcher.presentation.panel.PanelViewModel
import br.app.vrum.launcher.presentation.settings.SettingsViewModel
import br.app.vrum.launcher.presentation.trips.TripsViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.fragment.android.KoinFragmentFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Funções de dois argumentos agrupadas por [kind]: avisos de log dos
 * gravadores, definições do Koin e utilitários de UI.
 */
class DiFactory(val kind: Int) : (Any?, Any?) -> Any? {
    /**
     * Any kind outside 0–28, negative ones included, falls through to the else branch and builds a
     * TripRepository; a wrong argument type for the chosen kind makes the cast throw.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
            // Kinds 0–8 differ only in the log tag. The first argument is the message and the
            // second is the Throwable whose stack trace is logged; a null in either makes the cast
            // throw. Unit is returned so every branch yields a value.
            0 -> {
                Log.w("BatteryRecorder", p1 as String, p2 as Throwable)
                Unit
            }

            1 -> {
                Log.w("DriveRecorders", p1 as String, p2 as Throwable)
                Unit
            }

            2 -> {
                Log.w("DriveTrips", p1 as String, p2 as Throwable)
                Unit
            }

            3 -> {
                Log.w("FuelLedgerRecorder", p1 as String, p2 as Throwable)
                Unit
            }

            4 -> {
                Log.w("GearTracker", p1 as String, p2 as Throwable)
                Unit
            }

            5 -> {
                Log.w("OverheatRecorder", p1 as String, p2 as Throwable)
                Unit
            }

            6 -> {
                Log.w("PerfRecorder", p1 as String, p2 as Throwable)
                Unit
            }

            7 -> {
                Log.w("ProtocolMemory", p1 as String, p2 as Throwable)
                Unit
            }

            8 -> {
                Log.w("SpeedCalibration", p1 as String, p2 as Throwable)
                Unit
            }

            // The second argument is ignored here. Each scope.get() infers its type from the
            // constructor parameter it fills, so reordering or changing those parameters changes
            // what Koin resolves.
            9 -> {
                val scope = p1 as Scope
                MibeTorViewModel(scope.get(), scope.get(), scope.get(), scope.get())
            }

            10 -> {
                val scope = p1 as Scope
                TripsViewModel(scope.get(), scope.get(), scope.get())
            }

            11 -> {
                val scope = p1 as Scope
                SettingsViewModel(scope.get(), scope.get(), scope.get(), scope.get())
            }

            // Both arguments are ignored, and each call returns a new instance.
            12 -> IgnitionEvents()
            13 -> {
                val scope = p1 as Scope
                PanelViewModel(
                    scope.androidContext(),
                    scope.get(),
                    scope.get()
                )
            }

            14 -> {
                val scope = p1 as Scope
                NavModeViewModel(
                    scope.androidContext(),
                    scope.get()
                )
            }

            15 -> LauncherSession()
            16 -> AssistantVoice((p1 as Scope).androidContext())
            17 -> SettingsRepository((p1 as Scope).androidContext())
            18 -> {
                val scope = p1 as Scope
                UpdateController(scope.androidContext(), scope.get(), scope.get())
            }

            // Besides the context, fifteen dependencies are resolved here, one per scope.get() in
            // parameter order.
            19 -> {
                val scope = p1 as Scope
                LauncherViewModel(
                    scope.androidContext(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get()
                )
            }

            20 -> {
                val scope = p1 as Scope
                GarageViewModel(scope.get(), scope.get(), scope.get())
            }

            // For example, start (0, 0) and end (10, 4) give (5, 2).
            21 -> {
                // Ponto médio entre dois offsets.
                val start = p1 as Offset
                val end = p2 as Offset
                Offset((start.x + end.x) / 2f, (start.y + end.y) / 2f)
            }

            // The first argument is ignored; only the entry passed second supplies the key.
            22 -> (p2 as ListEntry).key
            23 -> KoinFragmentFactory()
            24 -> {
                val context = (p1 as Scope).androidContext()
                // Using the application context keeps the database from holding a shorter-lived
                // context. With destructive fallback, a schema version change that has no
                // migration drops the tables and their stored data. Each call to this kind builds
                // a new database instance.
                Room.databaseBuilder(
                    context.applicationContext, VrumDatabase::class.java, "vrum.db"
                ).fallbackToDestructiveMigration().build()
            }

            // Kinds 25–27 need a VrumDatabase that the scope can resolve, and return one of its
            // DAOs.
            25 -> (p1 as Scope).get<VrumDatabase>().tripDao()
            26 -> (p1 as Scope).get<VrumDatabase>().shortcutDao()
            27 -> (p1 as Scope).get<VrumDatabase>().tripPointDao()
            28 -> LocalStore((p1 as Scope).androidContext())
            else -> {
                val scope = p1 as Scope
                TripRepository(scope.get(), scope.get())
            }
        }
}
