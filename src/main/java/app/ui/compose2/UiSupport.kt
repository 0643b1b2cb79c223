package app.ui.compose2

import android.content.Context
import android.content.Intent
import app.car.MibeTorTripSummary
import app.mibetor.ui.ptBr

/** Helpers that the scan and trips screens call by this name. */
object UiSupport {
    /** Hands a saved trip's summary to the apps that take text (the system chooser). */
    @JvmStatic
    fun openTripDetails(context: Context, trip: MibeTorTripSummary) {
        val text = "Vrum Scan · resumo da viagem\n" +
            "Distância: " + String.format(ptBr, "%.1f", trip.distanceKm) + " km\n" +
            "Consumo médio: " + String.format(ptBr, "%.1f", trip.avgKmPerLiter) + " km/L\n" +
            "Combustível: " + String.format(ptBr, "%.2f", trip.fuelLiters) + " L\n" +
            "Gasto estimado: R$ " + String.format(ptBr, "%.2f", trip.costBrl) + "\n" +
            "Velocidade média: " + trip.avgSpeedKmh + " km/h · pico: " + trip.maxSpeedKmh + " km/h\n"
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        runCatching {
            context.startActivity(Intent.createChooser(send, "Compartilhar viagem").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    /** The letters and digits of [text], upper-cased: "vrum-ab12 cd" gives "VRUMAB12CD" (the licence key's characters). */
    @JvmStatic
    fun toAlphanumericUpper(text: String): String =
        text.filter { it in 'a'..'z' || it in 'A'..'Z' || it in '0'..'9' }.uppercase(java.util.Locale.ROOT)
}
