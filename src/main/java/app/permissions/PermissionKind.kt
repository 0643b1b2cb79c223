package app.permissions

/**
 * The permission screen's next steps, by the button each shows (ComposeScreenLambda kind 5 labels them by
 * ordinal): the two runtime grants, the app's data screen, the overlay, the home app and the default apps,
 * battery, DuraSpeed open and confirmed, system brightness, installing updates.
 */
enum class PermissionKind {
    LOCATION, NOTIFICATIONS, APP_DETAILS, OVERLAY, DEFAULT_HOME, DEFAULT_APPS, BATTERY, DURASPEED, DURASPEED_DONE,
    SYSTEM_BRIGHTNESS, INSTALL_UPDATES,
}
