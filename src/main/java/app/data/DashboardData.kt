package app.data

/** The screen size class the menus are laid out for. */
typealias FormFactor = app.launcher.ui.PlaybackStatus

/** One point of a plotted series. */
data class PlotPoint(val x: Float, val y: Float)
