package app.launcher.screens

/**
 * As telas que a MainActivity alterna (the activity names them ScreenId). The free plan's gate reads the ordinals:
 * 1, 2 and 3 are the screens of [app.license.LicenseFeature] GARAGE, CAR_SCAN and THEMES (ScreenResetCoroutine).
 */
enum class LicenseResponse {
    HOME,
    GARAGE,
    CAR_SCAN,
    THEMES,
    DASHBOARD,
    TRIPS,
    SETTINGS,
    PERMISSIONS,
    TUTORIAL,
}
