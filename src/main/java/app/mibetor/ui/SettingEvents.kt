package app.mibetor.ui

/** A switch setting changed: the setting's number [key] and its new [value] (ui3 SettingsEventMapper). */
data class BooleanSettingEvent(val key: Int, val value: Boolean)

/** A slider setting changed: the setting's number [key] and its new [value] (ui3 SettingsEventMapper). */
data class FloatSettingEvent(val key: Int, val value: Float)
