package app.pro

import app.car.DrivingSettings

/**
 * The settings as they apply: without Pro ([isPro] false) the Pro-only choices are off, whatever is saved: the speed
 * comes from the default source, the speed alert is off and the top gauges are hidden.
 */
fun effectiveSettings(settings: DrivingSettings, isPro: Boolean): DrivingSettings =
    if (isPro) settings
    else settings.copy(
        speedSource = DrivingSettings.DEFAULT.speedSource,
        speedAlertKmh = DrivingSettings.DEFAULT.speedAlertKmh,
        showHomeGauges = false,
    )
