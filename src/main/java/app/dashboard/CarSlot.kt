package app.dashboard

import androidx.compose.ui.geometry.Rect

/** The car's slot on the home card, as LauncherCallback 2 fits the car into it (its bounds). */
typealias CarSlot = Rect
