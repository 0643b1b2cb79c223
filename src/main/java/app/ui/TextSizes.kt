package app.ui

import androidx.compose.ui.unit.sp

/** Text sizes of the dialogs' lists (LauncherContent). */
object TextSizes {
    /** Body text of a list row. */
    val body = 16.sp
}
