package app.launcher.ui

import app.media.MediaPlayerRegistry
import org.json.JSONArray
import org.json.JSONObject

/** The music-apps picker's state (LauncherCallback 1 opens it). */
enum class MusicAppsConfig {
    OPEN;

    /** The music apps the home's shortcut slots may hold beside their app (SettingsUiLambda 9). */
    companion object {
        /** The players the app knows by their broadcasts. */
        val knownApps: List<String> get() = MediaPlayerRegistry.registry.values.mapNotNull { it.packageName }.distinct()

        /** [json] (an object of slot keys) with [key] holding [packages]; an unreadable [json] starts empty. */
        fun updateJsonArray(json: String, key: String, packages: List<String>): String {
            val slots = runCatching { JSONObject(json) }.getOrElse { JSONObject() }
            return slots.put(key, JSONArray(packages)).toString()
        }
    }
}
