package app.launcher.ui

/** The home layout a screen gets: tall portrait, narrow compact, or the wide landscape of a head unit. */
enum class PlaybackStatus { PORTRAIT, COMPACT, LANDSCAPE }
