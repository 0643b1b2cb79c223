package app.buttons

import androidx.compose.ui.unit.sp

/** The action buttons' label size (ActionButtonComposable). */
object ButtonComposable {
    val textSize = 14.sp
}
