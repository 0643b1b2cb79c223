package app.license2

import androidx.compose.ui.unit.sp

/** Text sizes of the settings' small labels. */
object LabelSizes {
    val Button = 12.sp
}

/** The text size of a setting's hint. */
val SettingsHintSize = 12.sp
