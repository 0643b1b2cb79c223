/*
 * Picks the dashboard's one-line connection status from a TelemetrySnapshot, testing the cases in
 * priority order.
 */
package app.mibetor.ui

import app.car.ConnectionStatus
import app.car.TelemetrySnapshot
import java.util.Locale

// Formatação pura do painel — sem dependência de Android.

fun statusText(telemetry: TelemetrySnapshot): String = when {
    telemetry.status == ConnectionStatus.CONNECTED && !telemetry.carAnswering ->
        "Carro sem resposta · ligue a ignição"

    // With the pt-BR locale, hz 9.87 and 80% print as "9,9 Hz · 80%". Because this case comes
    // first, a live source hides any error detail.
    telemetry.hasSource -> "%.1f Hz · %d%%".format(locale, telemetry.hz, telemetry.signalQualityPct)
    telemetry.status == ConnectionStatus.ERROR && !telemetry.statusDetail.isNullOrBlank() ->
        telemetry.statusDetail!!.trim()

    else -> "Toque para simular"
}

val locale: Locale = Locale("pt", "BR")
