/*
 * Renders the engine-health strip. It maps an EngineHealth state to a one-line message and a tone,
 * then maps the tone to an accent colour, a text colour and an icon, and draws them as a tinted
 * pill inside a tappable box. The message is built inside remember, so it is rebuilt only when
 * health or use24Hour changes. The same text becomes the box's only accessibility description. A
 * tap calls onOpenPro when health is Locked and onOpenMibeTor in every other state.
 */
package app.dashboard

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Power
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.obd.EngineHealth
import app.util.formatClockTime
import java.time.Instant
import java.time.ZoneId

val HealthOkAccent = Color(0xFF34D399)
val HealthWarnAccent = Color(0xFFFBBF24)
val HealthNeutral = Color(0xFF9FB2C8)
val HealthOkText = Color(0xFFA7F3D0)
val HealthWarnText = Color(0xFFFDE68A)
val HealthStripMinHeight = 48.dp
val HealthChipHeight = 32.dp
val HealthChipShape = CircleShape

/**
 * Faixa de saúde do motor: pílula com ícone e texto. O toque abre o Vrum Scan, ou a
 * oferta do Pro quando a leitura está bloqueada.
 */
@Composable
fun HealthStatus(
    health: EngineHealth,
    use24Hour: Boolean,
    onOpenMibeTor: () -> Unit,
    onOpenPro: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The zone is read inside the remembered block, so a change of system time zone alone does not
    // refresh an already shown clock time.
    val (text, tone) = remember(use24Hour, health) {
        val zone = ZoneId.systemDefault()
        when (health) {
            EngineHealth.Locked ->
                "Luz da injeção acesa? O Vrum Scan explica no Pro" to HealthTone.WARN
            EngineHealth.NoAdapter ->
                "Ligue o adaptador OBD para ver a saúde do motor" to HealthTone.NEUTRAL
            is EngineHealth.Clear -> {
                // readAt is treated as epoch milliseconds and converted in the device zone; only
                // hour and minute reach formatClockTime, together with the 12/24-hour flag.
                val time = Instant.ofEpochMilli(health.readAt).atZone(zone)
                val line = "Motor sem falhas · lido às " +
                    formatClockTime(time.hour, use24Hour, time.minute)
                line to HealthTone.OK
            }
            is EngineHealth.Faults -> {
                val count = health.count
                // With the lamp on, the count is optional: count 3 gives "Luz da injeção acesa · 3
                // falhas · toque para ver", while a null count drops the middle part entirely.
                val line = if (health.milOn) {
                    val countPart = count?.let { " · $it ${if (it == 1) "falha" else "falhas"}" }
                    "Luz da injeção acesa${countPart ?: ""} · toque para ver"
                } else {
                    // Without the lamp, a null count gives a generic plural and 1 gives the
                    // singular; any other value, including 0, is printed with the plural, e.g. "0
                    // falhas registradas".
                    val registered = when {
                        count == null -> "Falhas registradas"
                        count == 1 -> "1 falha registrada"
                        else -> "$count falhas registradas"
                    }
                    registered + " · toque para ver"
                }
                line to HealthTone.WARN
            }
        }
    }
    // The when is exhaustive over HealthTone. NEUTRAL uses the same colour for both accent and
    // text, while OK and WARN each pair a strong accent with a lighter text colour.
    val style = when (tone) {
        HealthTone.NEUTRAL -> HealthChipStyle(HealthNeutral, HealthNeutral, Icons.Filled.Power)
        HealthTone.OK -> HealthChipStyle(HealthOkAccent, HealthOkText, Icons.Filled.CheckCircle)
        HealthTone.WARN -> HealthChipStyle(HealthWarnAccent, HealthWarnText, Icons.Filled.Warning)
    }
    // This single flag picks both the spoken click label and the callback, so the two always
    // agree.
    val isLocked = health == EngineHealth.Locked
    // The outer box keeps a 48dp minimum touch height while the visible pill is only 32dp tall.
    // clearAndSetSemantics replaces the children's semantics with the message text.
    Box(
        modifier
            .heightIn(min = HealthStripMinHeight)
            .clip(HealthChipShape)
            .clickable(
                onClickLabel = if (isLocked) "conhecer o Vrum Pro" else "abrir o Vrum Scan",
                role = Role.Button,
                onClick = if (isLocked) onOpenPro else onOpenMibeTor,
            )
            .clearAndSetSemantics { contentDescription = text },
    ) {
        // The pill fills with the accent at 10% alpha and outlines it at 35%, so each tone tints
        // both the background and the border.
        Row(
            Modifier
                .height(HealthChipHeight)
                .clip(HealthChipShape)
                .background(style.accent.copy(alpha = 0.1f))
                .border(1.dp, style.accent.copy(alpha = 0.35f), HealthChipShape)
                .padding(horizontal = 14.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon has no description of its own because the box already announces the
            // message.
            Icon(
                style.icon,
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = style.accent,
            )
            Spacer(Modifier.width(8.dp))
            // maxLines = 1 keeps the pill a single line, so a longer message is cut rather than
            // wrapped.
            Text(
                text,
                color = style.textColor,
                fontSize = 12.sp,
                maxLines = 1,
            )
        }
    }
}
