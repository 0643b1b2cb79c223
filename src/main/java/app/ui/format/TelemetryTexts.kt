package app.ui.format

import app.car.TelemetrySnapshot
import java.util.Locale

private val ptBr = Locale("pt", "BR")

/** The battery tile's value: volts with one decimal ("12,6"), "--" before any reading. */
fun bateriaTexto(live: TelemetrySnapshot): String =
    if (live.batteryVoltage > 0f) String.format(ptBr, "%.1f", live.batteryVoltage) else "--"

/** The turbo tile's value: the boost in bar with two decimals ("0,75"), "--" without a boost reading. */
fun turboTexto(live: TelemetrySnapshot): String =
    live.boostGaugeKpa()?.let { String.format(ptBr, "%.2f", it / 100.0f) } ?: "--"
