package app.dashboard

/** Which plan the home panels draw for: not yet known, free, or Pro (the order ModeMapper and ToggleModes read). */
enum class CarTheme { LOADING, FREE, PRO }

/** What a tap on a home panel does: offer the licence (free), open the car scan (Pro), or nothing while loading. */
enum class DashboardMode {
    LICENCE,
    VRUM_SCAN,
    NONE;

    companion object {
        fun fromTheme(theme: CarTheme): DashboardMode = ModeMapper.toMode(theme)
    }
}
