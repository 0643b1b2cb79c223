package main

/** As telas que a MainActivity alterna. */
enum class ScreenId {
    HOME,
    GARAGE,
    CAR_SCAN,
    DASHBOARD,
    TRIPS,
    SETTINGS,
    PERMISSIONS,
    TUTORIAL,
}
