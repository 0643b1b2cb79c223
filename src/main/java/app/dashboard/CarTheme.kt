package app.dashboard

/** Which plan the home panels draw for: Pro, not yet known, or free. */
enum class CarTheme { PRO, LOADING, FREE }

/** What a tap on a home panel does: offer the licence (free), open the car scan (Pro), or nothing while loading. */
enum class DashboardMode {
    LICENCE,
    VRUM_SCAN,
    NONE;

    companion object {
        fun fromTheme(theme: CarTheme): DashboardMode = when (theme) {
            CarTheme.FREE -> LICENCE
            CarTheme.PRO -> VRUM_SCAN
            CarTheme.LOADING -> NONE
        }
    }
}
