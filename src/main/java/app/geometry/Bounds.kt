package app.geometry

/** The rectangle focus comes from (ViewModelBinaryAction kind 4). */
typealias Bounds = androidx.compose.ui.geometry.Rect
