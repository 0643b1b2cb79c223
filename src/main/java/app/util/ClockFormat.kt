package app.util

/** The home clock's time text ("14:05" or "2:05"); see [app.ui.VrumUtils.formatClockTime]. */
fun formatClockTime(hourOfDay: Int, use24h: Boolean, minute: Int): String =
    app.ui.VrumUtils.formatClockTime(hourOfDay, use24h, minute)
