package app.launcher.ui

import org.json.JSONArray
import org.json.JSONObject

/**
 * The home's app slots and extra shortcuts as the settings keep them in JSON (SlotUpdateAction kind 2,
 * SettingsUiLambda): [parseSelection] reads the slot list, [updateJsonArray] writes one key's packages.
 * As a value it is the state of the app picker sheet (LauncherCallback).
 */
enum class MusicAppsConfig {
    OPEN;

    companion object {
        /** The packages of a JSON array of strings; null when [json] isn't one. */
        fun parseSelection(json: String): List<String>? = runCatching {
            val array = JSONArray(json)
            List(array.length()) { array.optString(it) }
        }.getOrNull()

        /** [json] (an object, "{}" when unreadable) with [key] set to the array of [packages]. */
        fun updateJsonArray(json: String, key: String, packages: List<String>): String {
            val obj = runCatching { JSONObject(json) }.getOrElse { JSONObject() }
            return obj.put(key, JSONArray(packages)).toString()
        }
    }
}
