/*
 * Shows the dial's corner label saying whether the readings are the demonstration's or the live
 * adapter's.
 */
package app.ui.dashboard

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp
import app.car.ConnectionStatus
import app.car.TelemetrySnapshot
import app.ui.theme.BodyFont
import app.ui.theme.ColorAccent
import app.ui.theme.ColorTextMuted

/** The dial's corner mark: whether the readings are the demonstration's or the adapter's. */
@Composable
fun SessionIndicator(live: TelemetrySnapshot, modifier: Modifier) {
    // Only the DEMO status counts as demonstration; every other status reads as live, in the
    // accent.
    val demo = live.status == ConnectionStatus.DEMO
    Text(
        if (demo) "DEMONSTRAÇÃO" else "AO VIVO",
        modifier,
        color = if (demo) ColorTextMuted else ColorAccent,
        fontSize = 10.sp,
        fontFamily = BodyFont,
    )
}
