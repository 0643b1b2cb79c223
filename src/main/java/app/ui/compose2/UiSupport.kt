package app.ui.compose2

import android.content.Context
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import app.car.MibeTorTripSummary

/** Helpers that the scan and trips screens call by this name. */
object UiSupport {
    /** Hands a saved trip's summary to the apps that take text (the system chooser). */
    @JvmStatic
    fun openTripDetails(context: Context, trip: MibeTorTripSummary) {
        app.obd.ActionInvoker(trip, 10, context).invoke()
    }

    /** Whether [permission] is granted (ActionLambda kind 1's grant check). */
    @JvmStatic
    fun checkPermission(context: Context, permission: String): Int =
        androidx.core.content.ContextCompat.checkSelfPermission(context, permission)

    /** One step of a numbered guide: "1. text". */
    @Composable
    @JvmStatic
    fun numberedLabel(number: Int, text: String) {
        Text("$number. $text", color = DashboardColors.textPrimary, fontSize = 13.sp, fontFamily = DashboardFonts.body)
    }

    /** The letters and digits of [text], upper-cased: "vrum-ab12 cd" gives "VRUMAB12CD" (the licence key's characters). */
    @JvmStatic
    fun toAlphanumericUpper(text: String): String =
        text.filter { it in 'a'..'z' || it in 'A'..'Z' || it in '0'..'9' }.uppercase(java.util.Locale.ROOT)
}
