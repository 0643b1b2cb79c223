package app.ui.compose2

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.dashboard.DashboardState
import app.ui.theme.BodyFont
import app.ui.theme.ColorAccent
import app.ui.theme.ColorBorder
import app.ui.theme.ColorDanger
import app.ui.theme.ColorSurface
import app.ui.theme.ColorText
import app.ui.theme.ColorTextMuted
import app.ui.theme.DisplayFont
import java.util.Locale

// The dashboard's own composables of DashboardKt.kt, as Kotlin source (that file is compiled
// Compose code mixed with library copies and stays out of the build).

private val pt = Locale("pt", "BR")

/** Painel principal; sem dados do adaptador mostra só o aviso com a demonstração. */
@Composable
fun DashboardScreen(state: DashboardState, onStartDemo: () -> Unit) {
    val live = state.telemetry
    if (!live.isConnected()) {
        NoAdapterMessage(onStartDemo)
        return
    }
    Row(Modifier.fillMaxSize(), horizontalArrangement = Arrangement.spacedBy(16.dp), verticalAlignment = Alignment.CenterVertically) {
        // Mostrador da velocidade, à esquerda: the ring fills with rpm / 8000 (4000 rpm is half).
        val rpmFraction = (live.rpm / 8000.0f).coerceIn(0.0f, 1.0f)
        Box(
            Modifier.weight(1.1f).fillMaxHeight().clip(RoundedCornerShape(20.dp)).background(ColorSurface)
                .border(1.dp, ColorBorder, RoundedCornerShape(20.dp)).padding(16.dp),
            contentAlignment = Alignment.Center,
        ) {
            Canvas(Modifier.size(290.dp)) {
                val stroke = 18.dp.toPx()
                val inset = stroke / 2
                val arcSize = Size(size.width - stroke, size.height - stroke)
                drawArc(ColorBorder, 135f, 270f, false, Offset(inset, inset), arcSize, style = Stroke(stroke, cap = StrokeCap.Round))
                drawArc(ColorAccent, 135f, 270f * rpmFraction, false, Offset(inset, inset), arcSize, style = Stroke(stroke, cap = StrokeCap.Round))
            }
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Text("VELOCIDADE", color = ColorTextMuted, fontSize = 10.sp, fontFamily = BodyFont, letterSpacing = 1.5.sp)
                Text(live.speedKmh.toString(), color = ColorText, fontSize = 56.sp, fontWeight = FontWeight.Black, fontFamily = DisplayFont)
                Text("KM/H", color = ColorAccent, fontSize = 12.sp, fontWeight = FontWeight.Bold, fontFamily = BodyFont)
                // The pt-BR locale groups thousands with a dot, so 3500 prints "3.500 RPM".
                Text("%,d".format(pt, live.rpm) + " RPM", color = ColorText, fontSize = 16.sp, fontWeight = FontWeight.Bold, fontFamily = BodyFont)
                Text("%.1f".format(pt, live.instantEconomyKmL) + " KM/L", color = ColorAccent, fontSize = 14.sp, fontWeight = FontWeight.Bold, fontFamily = BodyFont)
                if (live.milOn) {
                    Text("LUZ DO MOTOR ACESA", color = ColorDanger, fontSize = 10.sp, fontWeight = FontWeight.Bold, fontFamily = BodyFont)
                }
            }
        }
        // Six gauge tiles in two columns, at the right.
        Column(Modifier.weight(1f).fillMaxHeight(), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                GaugeTile("TEMP. MOTOR", live.coolantTempC.toString(), "°C", live.coolantTempC / 130.0f, Modifier.weight(1f))
                GaugeTile("TEMP. DO AR", live.intakeTempC.toString(), "°C", live.intakeTempC / 90.0f, Modifier.weight(1f))
            }
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                val battery = live.batteryVoltage
                // (battery - 10) / 6 maps 10 V to 0 and 16 V to 1; a reading of zero shows an empty bar.
                GaugeTile("BATERIA", if (battery > 0f) "%.1f".format(pt, battery) else "--", "V",
                    if (battery > 0.0f) ((battery - 10.0f) / 6.0f).coerceIn(0.0f, 1.0f) else 0.0f, Modifier.weight(1f))
                GaugeTile("ESFORÇO", live.engineLoadPct.toString(), "%", live.engineLoadPct / 100.0f, Modifier.weight(1f))
            }
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                GaugeTile("ACELERADOR", live.throttlePct.toString(), "%", live.throttlePct / 100.0f, Modifier.weight(1f))
                val boost = live.boostGaugeKpa()
                if (live.isBoosting() && boost != null) {
                    GaugeTile("TURBO", "%.2f".format(pt, boost / 100.0f), "bar", (boost / 150.0f).coerceIn(0f, 1f), Modifier.weight(1f))
                } else {
                    GaugeTile("COLETOR", live.mapKpa.toString(), "kPa", live.mapKpa / 255.0f, Modifier.weight(1f))
                }
            }
        }
    }
}

/** Sem adaptador: o nome do painel, o aviso e o botão da demonstração. */
@Composable
fun NoAdapterMessage(onStartDemo: () -> Unit) {
    Column(Modifier.fillMaxSize().padding(32.dp), verticalArrangement = Arrangement.spacedBy(14.dp, Alignment.CenterVertically), horizontalAlignment = Alignment.CenterHorizontally) {
        Text("Vrum Scan · OBD2", color = ColorText, fontSize = 22.sp, fontWeight = FontWeight.Bold, fontFamily = DisplayFont)
        Text(
            "Nenhum adaptador conectado. Vá em ADAPTADOR para ligar o seu ou veja a demonstração, com dados simulados.",
            color = ColorTextMuted, fontSize = 13.sp, fontFamily = BodyFont,
        )
        Button(onClick = onStartDemo) { Text("Ver demonstração") }
    }
}

/** One reading with its unit over a bar filled to [fraction] (clamped to 0..1). */
@Composable
fun GaugeTile(label: String, value: String, unit: String, fraction: Float, modifier: Modifier) {
    Column(
        modifier.clip(RoundedCornerShape(14.dp)).background(ColorSurface).border(1.dp, ColorBorder, RoundedCornerShape(14.dp)).padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        Text(label, color = ColorTextMuted, fontSize = 10.sp, fontFamily = BodyFont)
        Row(verticalAlignment = Alignment.Bottom) {
            Text(value, color = ColorText, fontSize = 24.sp, fontWeight = FontWeight.Bold, fontFamily = DisplayFont)
            Text(" $unit", color = ColorAccent, fontSize = 11.sp, fontFamily = BodyFont)
        }
        Box(Modifier.fillMaxWidth().height(6.dp).clip(RoundedCornerShape(3.dp)).background(ColorBorder)) {
            Box(Modifier.fillMaxWidth(fraction.coerceIn(0f, 1f)).height(6.dp).background(ColorAccent))
        }
    }
}
