package app.dashboard

import androidx.compose.ui.graphics.Color

/** The health strip's tone: all well, a warning, or nothing to tell. */
enum class HealthTone { WARN, NEUTRAL, OK }

/** The strip's accent (border, icon), text colour and icon for a tone: a card's look. */
typealias HealthChipStyle = ToneLook

/** The look's text colour under the name the strip reads. */
val ToneLook.textColor: Color get() = text
