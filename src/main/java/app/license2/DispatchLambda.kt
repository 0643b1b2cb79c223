package app.license2

/**
 * A settings control's change, saved through [host]: [kind] names the setting (the numbers SettingsSectionContent
 * gives its controls), the value is the checkbox's Boolean or the slider's Float.
 */
class DispatchLambda(private val host: ComposeModel, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) = host.update { s ->
        when (kind) {
            2 -> s.copy(autoBrightness = value as Boolean)
            3 -> s.copy(dayBrightness = value as Float)
            4 -> s.copy(nightBrightness = value as Float)
            5 -> s.copy(openOnBoot = value as Boolean)
            6 -> s.copy(trackTrips = value as Boolean)
            9 -> s.copy(use24HourClock = value as Boolean)
            10 -> s.copy(weatherEnabled = value as Boolean)
            11 -> s.copy(keepScreenOn = value as Boolean)
            12 -> s.copy(fullscreen = value as Boolean)
            13 -> s.copy(showHomeGauges = value as Boolean)
            // The alert slider stops every 5 km/h.
            18 -> s.copy(speedAlertKmh = Math.round(value as Float))
            else -> s
        }
    }
}
