package permissions

/** The things the launcher needs the system to allow, in the order the permissions list shows them. */
enum class PermissionKind { LOCATION, NOTIFICATIONS, OVERLAY, DEFAULT_HOME, BATTERY, DURASPEED, SYSTEM_BRIGHTNESS, INSTALL_UPDATES }

/** What resolves a missing permission: a runtime prompt, a system settings screen, or the DuraSpeed confirmation. */
enum class SettingsAction {
    REQUEST_LOCATION,
    REQUEST_NOTIFICATIONS,
    OPEN_APP_DETAILS,
    OPEN_OVERLAY_SETTINGS,
    OPEN_HOME_SETTINGS,
    OPEN_DEFAULT_APPS,
    OPEN_BATTERY_SETTINGS,
    OPEN_DURASPEED,
    CONFIRM_DURASPEED,
    OPEN_WRITE_SETTINGS,
    OPEN_INSTALL_SETTINGS,
}

/** One entry of the permissions list: the [kind], whether it is [granted], and the [actions] that resolve it. */
data class PermissionRequest(val kind: PermissionKind, val granted: Boolean, val actions: List<SettingsAction>) {
    /** The names the permissions screen reads. */
    val feature: PermissionKind get() = kind
    val done: Boolean get() = granted
}

typealias PrefScope = PermissionRequest
