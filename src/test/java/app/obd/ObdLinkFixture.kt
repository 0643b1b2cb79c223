package app.obd

import android.content.Context
import app.prefs.AppPreferences
import app.store.BatteryStore
import app.store.CoolantStore2
import app.store.PerfStore
import app.store.PreferenceStore
import app.store.PriceStore
import app.store.ProtocolStore
import app.store.SettingsRepository
import app.store.SpeedStore
import app.store.TripRepository

/** The adapter link as the app's Koin graph builds it, over the tests' settings store. */
internal fun obdLink(context: Context, store: SettingsRepository, settings: DataStoreSettings = DataStoreSettings(store)) = ConnectionViewModel(
    context, settings, store, ProtocolStore(context), BatteryStore(context), CoolantStore2(context),
    SpeedStore(context), PriceStore(context), AppPreferences(context), PerfStore(context), TripRepository(context),
    PreferenceStore(context),
)
