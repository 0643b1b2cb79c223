/*
 * Tracks whether the car's lights are on by watching one Android settings entry, chosen as a
 * LightSetting, and publishes the result through state flows. applicationSetting saves the choice
 * to shared preferences and calls watch, which registers a SettingObserver on the setting's URI
 * and reads its current value into lightsOn. The observer later rewrites lightsOn and calls
 * updateState. updateState derives enabled and lights, falling back to fallbackValue when no
 * setting is watched. applicationSetting is synchronized on this object, and SettingObserver takes
 * the same lock before touching lightsOn.
 */
package app.ui3

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import app.car.LightSetting
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

internal object CarLightsController {
    val selectedSetting = MutableStateFlow<LightSetting?>(null)
    /**
     * Null when nothing is watched or when the setting's value matches neither onValue nor
     * offValue.
     */
    var lightsOn: Boolean? = null
    private val lightsState = MutableStateFlow<Boolean?>(null)
    private val enabledState = MutableStateFlow(false)
    private val fallbackValue = MutableStateFlow<Boolean?>(null)
    private var observer: SettingObserver? = null
    /**
     * Also backs nightFlagSeen, and while it is true, enabled stays true even when no setting is
     * watched.
     */
    var observing = false
    var initialized = false

    val enabled: StateFlow<Boolean> = enabledState
    val lights: StateFlow<Boolean?> = lightsState
    val fallbackLights: StateFlow<Boolean?> = fallbackValue

    /** The system's own night mode, the lights state when no setting is watched. */
    val nightFallback: MutableStateFlow<Boolean?> get() = fallbackValue

    /** Whether the car's night signal was ever seen (stored as "night_flag_seen"). */
    var nightFlagSeen: Boolean
        get() = observing
        set(value) { observing = value }

    /** Drops the watched setting, as a reset of the car lights begins. */
    fun load(context: Context) = unwatch(context)

    fun recompute() = updateState()

    fun notifyListeners() = updateState()

    @Synchronized
    fun applicationSetting(context: Context, setting: LightSetting) {
        val app = context.applicationContext
        // A key without a system, secure or global prefix has no URI, so nothing is saved or
        // watched.
        if (settingUri(setting.key) == null) return
        // apply writes asynchronously, so the stored choice may land after watch has already run.
        app.applicationContext.getSharedPreferences("vrum_car_lights", Context.MODE_PRIVATE).edit()
            .putString("setting_key", setting.key)
            .putString("setting_on", setting.onValue)
            .putString("setting_off", setting.offValue)
            .apply()
        watch(app, setting)
        updateState()
    }

    /** Reads a "namespace:name" setting, namespace being system, secure or global. */
    fun readSettingValue(context: Context, name: String): String? = runCatching {
        // "secure:x" splits into namespace "secure" and name "x"; runCatching turns any exception
        // from the resolver into null.
        val settingName = name.substringAfter(':')
        when (name.substringBefore(':')) {
            "system" -> Settings.System.getString(context.contentResolver, settingName)
            "secure" -> Settings.Secure.getString(context.contentResolver, settingName)
            "global" -> Settings.Global.getString(context.contentResolver, settingName)
            else -> null
        }
    }.getOrNull()

    private fun settingUri(name: String): Uri? {
        val settingName = name.substringAfter(':')
        return when (name.substringBefore(':')) {
            "system" -> Settings.System.getUriFor(settingName)
            "secure" -> Settings.Secure.getUriFor(settingName)
            "global" -> Settings.Global.getUriFor(settingName)
            else -> null
        }
    }

    fun watch(context: Context, setting: LightSetting) {
        // Unwatching first keeps at most one observer registered. If the key then has no URI, the
        // method returns with nothing watched.
        unwatch(context)
        val uri = settingUri(setting.key) ?: return
        selectedSetting.value = setting
        val value = readSettingValue(context, setting.key)
        // With onValue "1" and offValue "0", a stored "1" gives true and "2" gives null.
        lightsOn = when (value) {
            setting.onValue -> true
            setting.offValue -> false
            else -> null
        }
        val contentObserver = SettingObserver(context, setting, Handler(Looper.getMainLooper()))
        // If registration fails, observer stays null but selectedSetting remains set, so lights
        // still reports the initial reading.
        runCatching { context.contentResolver.registerContentObserver(uri, false, contentObserver) }
            .onSuccess { observer = contentObserver }
            .onFailure { Log.w("VrumLauncher", "Car lights: cannot watch ${setting.key}", it) }
    }

    private fun unwatch(context: Context) {
        // A failed unregister is ignored, and the reference is dropped either way.
        observer?.let { runCatching { context.contentResolver.unregisterContentObserver(it) } }
        observer = null
        selectedSetting.value = null
        lightsOn = null
    }

    fun updateState() {
        val setting = selectedSetting.value
        // Example: with observing false and a setting watched holding lightsOn false, enabled is
        // true and lights is false.
        enabledState.value = observing || setting != null
        lightsState.value = if (setting != null) {
            lightsOn
        } else {
            fallbackValue.value
        }
    }
}
