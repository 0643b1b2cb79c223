package app.compose.graphics

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.toAndroidRect

/** Geometry conversions of the focus search (BoundFunctionReference kind 3). */
object ColorOps {
    fun toRect(bounds: Rect): android.graphics.Rect = bounds.toAndroidRect()
}
