package app.model

import app.dashboard.CarFitOnScreen
import app.dashboard.GhostCarData

/** The ghost car as the home places it: the loaded render and where its card stands on screen. */
data class AppItem(val data: GhostCarData, val bounds: CarFitOnScreen)
