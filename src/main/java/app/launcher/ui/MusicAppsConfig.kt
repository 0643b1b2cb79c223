package app.launcher.ui

/** The music-apps picker's state (LauncherCallback 1 opens it). */
enum class MusicAppsConfig { OPEN }
