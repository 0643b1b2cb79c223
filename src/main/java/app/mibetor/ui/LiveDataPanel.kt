/*
 * Shows three live readings (speed, rpm, instant economy) side by side in equal-width cells, and a
 * no-adapter notice under them when the snapshot reports no connection. The `active` flag goes to
 * each cell and also picks the notice's colour.
 */
package app.mibetor.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.car.TelemetrySnapshot
import app.ui.compose2.AppColors
import app.ui.compose2.AppFonts

/** The trip tab's live readings (speed, rpm, instant consumption); faint while no trip runs. */
@Composable
fun LiveDataPanel(snapshot: TelemetrySnapshot, active: Boolean) {
    // Applies only to the notice below: normal text colour while active, faint otherwise.
    val color = if (active) AppColors.text else AppColors.faint
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text("AO VIVO", color = AppColors.muted, fontSize = 9.sp, fontFamily = AppFonts.label)
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            MetricRow("VELOCIDADE", "${snapshot.speedKmh} km/h", active, Modifier.weight(1f))
            MetricRow("RPM", "${snapshot.rpm}", active, Modifier.weight(1f))
            val instant = snapshot.instantEconomyKmL
            // Economy of 0 or less shows "--" instead of a number; a positive value is printed
            // with one decimal place through `ptBr`, followed by " km/l".
            MetricRow("AGORA", if (instant > 0f) String.format(ptBr, "%.1f", instant) + " km/l" else "--", active, Modifier.weight(1f))
        }
        // The notice appears only when `isConnected()` is false; the cells above are drawn either
        // way.
        if (!snapshot.isConnected()) {
            Text("Sem dados do adaptador", color = color, fontSize = 10.sp, fontFamily = AppFonts.label)
        }
    }
}
