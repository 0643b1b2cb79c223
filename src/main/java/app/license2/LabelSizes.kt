package app.license2

import androidx.compose.ui.unit.sp

/** Text sizes of the settings' small labels. */
object LabelSizes {
    val Button = 12.sp
}

/** The text size of a setting's hint. */
val SettingsHintSize = 12.sp

/**
 * [Delays]' text sizes as Kotlin reads them (a TextUnit keeps its value's float bits in the low 32 bits of the long
 * that Java holds); PurchaseButtons imports this object under the name Delays.
 */
object DelaySizes {
    val shortDelay = Float.fromBits(Delays.shortDelay.toInt()).sp
    val mediumDelay = Float.fromBits(Delays.mediumDelay.toInt()).sp
    val longDelay = Float.fromBits(Delays.longDelay.toInt()).sp
}
