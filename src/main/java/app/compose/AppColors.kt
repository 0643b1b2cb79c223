package app.compose

import androidx.compose.ui.text.font.FontFamily

/** The app's palette (app.theme) under the names of the dialog panels of this package's callers. */
object AppColors {
    val title = app.theme.AppColors.labelText
    val info = app.theme.AppColors.INFO
    val muted = app.theme.AppColors.muted
    val alert = app.theme.AppColors.alert
    val caution = app.theme.AppColors.WARN
}

object AppFonts {
    @JvmField val title: FontFamily = app.theme.AppFonts.primary
}

/** The receiver of a dialog frame's content: a column. */
typealias DialogFrameScope = androidx.compose.foundation.layout.ColumnScope
