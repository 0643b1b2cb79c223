package app.ui.compose2

import android.content.Context
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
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

    /** The settings screen's header: back, the title and the help (the tutorials). */
    @Composable
    @JvmStatic
    fun SettingsHeader(onBack: () -> Unit, onHelp: () -> Unit) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            TextButton(onClick = onBack) { Text("Voltar") }
            Text("Configurações", Modifier.weight(1f), style = MaterialTheme.typography.headlineSmall)
            TextButton(onClick = onHelp) { Text("Ajuda") }
        }
    }

    /** The first-run offer of the tutorials (MainActivity's [screens.TipDialog]): [onAccept] opens them, [onDecline] says not now. */
    @Composable
    @JvmStatic
    fun InfoDialog(onAccept: () -> Unit, onDecline: () -> Unit) = screens.TipDialog(onAccept, onDecline)

    /** The letters and digits of [text], upper-cased: "vrum-ab12 cd" gives "VRUMAB12CD" (the licence key's characters). */
    @JvmStatic
    fun toAlphanumericUpper(text: String): String =
        text.filter { it in 'a'..'z' || it in 'A'..'Z' || it in '0'..'9' }.uppercase(java.util.Locale.ROOT)
}
