package app.license2

/** The tab that ToggleAction kinds 7 and 8 select: the map or the music. */
enum class MainTab { NAV, MUSIC }
