/*
 * Maps each weather condition to a Portuguese label and an icon, and draws the home header's badge
 * from a forecast. Both mappings are exhaustive when-expressions with no else branch, so a new
 * condition stops compilation until it gets a label and an icon. WeatherBadge looks up the label
 * once and uses it both as the icon's description and as the start of the row's spoken
 * description.
 */
package app.launcher.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.AcUnit
import androidx.compose.material.icons.rounded.Cloud
import androidx.compose.material.icons.rounded.BlurOn
import androidx.compose.material.icons.rounded.Thermostat
import androidx.compose.material.icons.rounded.Thunderstorm
import androidx.compose.material.icons.rounded.Umbrella
import androidx.compose.material.icons.rounded.WbSunny
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.car.PageKind
import app.car.Weather

/** The words the badge reads out for each condition. */
fun weatherLabel(kind: PageKind): String = when (kind) {
    PageKind.CLEAR -> "Céu limpo"
    PageKind.CLOUDY -> "Nublado"
    PageKind.FOG -> "Neblina"
    PageKind.RAIN -> "Chuva"
    PageKind.SNOW -> "Neve"
    PageKind.STORM -> "Tempestade"
    // An unknown condition still gets a generic word, so the spoken description never starts
    // empty.
    PageKind.UNKNOWN -> "Tempo"
}

private fun weatherIcon(kind: PageKind): ImageVector = when (kind) {
    PageKind.CLEAR -> Icons.Rounded.WbSunny
    PageKind.CLOUDY -> Icons.Rounded.Cloud
    PageKind.FOG -> Icons.Rounded.BlurOn
    PageKind.RAIN -> Icons.Rounded.Umbrella
    PageKind.SNOW -> Icons.Rounded.AcUnit
    PageKind.STORM -> Icons.Rounded.Thunderstorm
    PageKind.UNKNOWN -> Icons.Rounded.Thermostat
}

/**
 * The condition icon and the temperature ("24°") of the home header; nothing while no forecast has
 * arrived.
 */
@Composable
fun WeatherBadge(weather: Weather?, modifier: Modifier = Modifier) {
    // Returning before the Row is built emits no layout at all, so the modifier is not applied
    // until a forecast exists.
    if (weather == null) return
    val label = weatherLabel(weather.condition)
    // Merging descendants makes the row a single accessibility node, read for RAIN with
    // temperatureCelsius 18 as "Chuva, 18 graus".
    Row(
        modifier.semantics(mergeDescendants = true) { contentDescription = "$label, ${weather.temperatureCelsius} graus" },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(weatherIcon(weather.condition), label, Modifier.size(22.dp), tint = Color.White)
        Spacer(Modifier.width(6.dp))
        Text("${weather.temperatureCelsius}°", color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.SemiBold)
    }
}
