/*
 * Builds the Compose pieces of a driving dashboard: panels for fuel economy, speed and RPM, a live
 * clock, a badge, connectivity toggles and a map shortcut. Each panel reads from a LauncherUiState
 * passed in by the caller and keeps no state of its own, except ClockPanel, which refreshes its
 * own time every second. The CarTheme is mapped to a DashboardMode, and that mode decides whether
 * a panel tap calls onOpenMibeTor, calls onOpenPro or does nothing. All numbers are formatted with
 * the shared pt-BR locale. MapShortcut passes the tap to launchNavigation, which builds and starts
 * the navigation intent.
 */
package app.launcher.ui

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Bluetooth
import androidx.compose.material.icons.filled.GpsFixed
import androidx.compose.material.icons.filled.Map
import androidx.compose.material.icons.filled.Wifi
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.car.DrivingSettings
import app.dashboard.CarTheme
import app.dashboard.DashboardMode
import app.launcher.gauges.RpmBar
import app.theme.AppFontFamily
import app.theme.Danger
import app.theme.OnAccent
import app.theme.Surface
import app.theme.TextMuted
import app.theme.TextPrimary
import app.ui.VrumUtils
import java.util.Calendar
import java.util.Locale

/**
 * Every number format here uses this locale, so decimals print with a comma (12.5f becomes "12,5")
 * and RPM thousands are grouped with a dot (3500 becomes "3.500").
 */
val portugueseLocale = Locale("pt", "BR")

/**
 * The choice rests on the ordinal, so reordering the DashboardMode constants would silently swap
 * behaviours. The first constant opens onOpenPro, the second opens onOpenMibeTor, and the third
 * only sets a label with no click. The else branch throws only if the enum holds more than three
 * constants.
 */
fun Modifier.applyScanClick(
    theme: CarTheme,
    speedKmh: Int,
    rpm: Int?,
    onOpenMibeTor: () -> Unit,
    onOpenPro: () -> Unit,
): Modifier = when (DashboardMode.fromTheme(theme).ordinal) {
    // Branches follow the declaration order of DashboardMode
    0 -> clickable(role = Role.Button, onClick = onOpenPro)
        .semantics { contentDescription = "$speedKmh km/h" }
    1 -> clickable(role = Role.Button, onClick = onOpenMibeTor)
        .semantics {
            // Speed 80 with rpm 2500 gives "80 km/h, 2500 RPM". SpeedPanel passes a null rpm when
            // telemetry has no source, which leaves just "80 km/h".
            contentDescription = if (rpm != null) "$speedKmh km/h, $rpm RPM" else "$speedKmh km/h"
        }
    2 -> semantics { contentDescription = "$speedKmh km/h" }
    else -> throw NoWhenBranchMatchedException()
}

/**
 * Shows "--" when there is no trip or its average is zero or negative. A positive average is
 * printed to one decimal, e.g. 13.67f becomes "13,7".
 */
fun averageConsumptionText(state: LauncherUiState): String {
    val avg = state.driveTrip?.avgKmPerLiter ?: 0f
    return if (avg > 0f) "%.1f".format(portugueseLocale, avg) else "--"
}

@Composable
fun FuelConsumptionPanel(
    state: LauncherUiState,
    theme: CarTheme,
    accent: Color,
    onOpenMibeTor: () -> Unit,
    modifier: Modifier,
) {
    val tel = state.telemetry
    val kml = tel.instantEconomyKmL
    // A zero or negative instant reading becomes the placeholder "--,-" instead of "0,0".
    val consumoStr = if (kml > 0f) "%.1f".format(portugueseLocale, kml) else "--,-"

    // The clickable stays in the modifier chain in every mode, but it is enabled only for
    // VRUM_SCAN, so in other modes taps are ignored.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(14.dp))
            .background(Surface.copy(alpha = 0.72f))
            .border(1.dp, accent.copy(alpha = 0.3f), RoundedCornerShape(14.dp))
            .clickable(
                enabled = DashboardMode.fromTheme(theme) == DashboardMode.VRUM_SCAN,
                role = Role.Button,
                onClick = onOpenMibeTor,
            )
            .semantics {
                // The spoken label repeats both visible values, e.g. "Consumo 12,5 km/l, média --
                // km/l" when the trip has no average yet.
                contentDescription =
                    "Consumo ${if (tel.hasSource) consumoStr else "--,-"} km/l, média ${averageConsumptionText(state)} km/l"
            }
            .padding(14.dp),
        horizontalAlignment = Alignment.End,
    ) {
        Text(
            "CONSUMO",
            color = TextMuted,
            fontSize = 10.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = AppFontFamily,
            letterSpacing = 1.5.sp,
        )
        Spacer(Modifier.height(4.dp))
        Row(verticalAlignment = Alignment.Bottom) {
            // The placeholder also shows when telemetry has no source, even if instantEconomyKmL
            // still holds a positive number.
            Text(
                if (tel.hasSource) consumoStr else "--,-",
                color = TextPrimary,
                fontSize = 40.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = AppFontFamily,
                lineHeight = 42.sp,
            )
            Spacer(Modifier.width(6.dp))
            Text(
                "KM/L",
                modifier = Modifier.padding(bottom = 8.dp),
                color = accent,
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = AppFontFamily,
            )
        }
        Spacer(Modifier.height(8.dp))
        Text(
            "Média do trajeto: ${averageConsumptionText(state)} km/l",
            color = TextMuted,
            fontSize = 11.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = AppFontFamily,
        )
    }
}

@Composable
fun SpeedPanel(
    state: LauncherUiState,
    theme: CarTheme,
    accent: Color,
    onOpenMibeTor: () -> Unit,
    onOpenPro: () -> Unit,
    modifier: Modifier,
) {
    val speed = state.displaySpeedKmh
    // The FREE theme marks the speed as GPS-sourced and hides the whole RPM block further down.
    val isFree = theme == CarTheme.FREE
    val tel = state.telemetry

    // applyScanClick receives null rpm when there is no telemetry source, so the accessibility
    // label then carries only the speed.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(14.dp))
            .background(Surface.copy(alpha = 0.72f))
            .border(1.dp, accent.copy(alpha = 0.3f), RoundedCornerShape(14.dp))
            .applyScanClick(theme, speed, if (tel.hasSource) tel.rpm else null, onOpenMibeTor, onOpenPro)
            .padding(14.dp),
    ) {
        Text(
            if (isFree) "VELOCIDADE · GPS" else "VELOCIDADE",
            color = TextMuted,
            fontSize = 10.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = AppFontFamily,
            letterSpacing = 1.5.sp,
        )
        Spacer(Modifier.height(4.dp))
        Row(verticalAlignment = Alignment.Bottom) {
            // An alert value of zero or less turns the alert off. With an alert of 100, a speed of
            // 100 turns Danger and 99 stays TextPrimary.
            val speedAlert = state.settings.speedAlertKmh
            Text(
                speed.toString(),
                color = if (speedAlert > 0 && speed >= speedAlert) Danger else TextPrimary,
                fontSize = 44.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = AppFontFamily,
                lineHeight = 46.sp,
            )
            Spacer(Modifier.width(6.dp))
            Text(
                "KM/H",
                modifier = Modifier.padding(bottom = 8.dp),
                color = accent,
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = AppFontFamily,
            )
        }
        if (!isFree) {
            Spacer(Modifier.height(8.dp))
            // Without a source, rpm is 0, which empties the bar and matches the "-- RPM" text
            // below.
            val rpm = if (tel.hasSource) tel.rpm else 0
            // The bar fraction is rpm over a full scale of 8000, so 4000 RPM gives 0.5.
            RpmBar(rpm / 8000f, 16.dp, accent, null)
            Spacer(Modifier.height(4.dp))
            // "%,d" with the pt-BR locale groups thousands with a dot, e.g. 3500 becomes "3.500
            // RPM".
            Text(
                if (tel.hasSource) String.format(portugueseLocale, "%,d", rpm) + " RPM" else "-- RPM",
                color = TextMuted,
                fontSize = 11.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = AppFontFamily,
            )
        }
    }
}

@Composable
fun ClockPanel(
    use24h: Boolean,
    fontSize: TextUnit,
    modifier: Modifier,
) {
    // The Calendar is held in Compose state, so each new instance assigned by the loop below
    // triggers a recomposition.
    var calendar by remember { mutableStateOf(Calendar.getInstance()) }
    // The Unit key starts this loop once when the panel enters composition, and it is cancelled
    // when the panel leaves. Polling every second means a minute change appears within about one
    // second.
    LaunchedEffect(Unit) {
        while (true) {
            calendar = Calendar.getInstance()
            kotlinx.coroutines.delay(1_000L)
        }
    }
    val colors = LocalLauncherColors.current
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        // The line height is kept 2sp above the font size, e.g. 48sp text gets a 50sp line.
        Text(
            VrumUtils.formatClockTime(calendar[Calendar.HOUR_OF_DAY], use24h, calendar[Calendar.MINUTE]),
            color = colors.primary,
            fontSize = fontSize,
            fontWeight = FontWeight.Bold,
            fontFamily = AppFontFamily,
            lineHeight = (fontSize.value + 2f).sp,
        )
        // DAY_OF_WEEK runs 1 to 7, with Sunday as 1, so weekdayNames must hold those keys, because
        // getValue throws on a missing key. MONTH is zero-based, so monthNames must be indexed
        // from January at 0.
        val weekday = ScreenLayouts.weekdayNames.getValue(calendar[Calendar.DAY_OF_WEEK])
        val month = ScreenLayouts.monthNames[calendar[Calendar.MONTH]]
        Text(
            "$weekday, ${calendar[Calendar.DAY_OF_MONTH]} de $month",
            color = colors.secondary,
            fontSize = 11.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = AppFontFamily,
        )
    }
}

@Composable
fun ProBadge(accent: Color, modifier: Modifier = Modifier) {
    Text(
        "PRO",
        modifier = modifier
            .semantics { contentDescription = "PRO" }
            .clip(CircleShape)
            .background(accent)
            .padding(horizontal = 5.dp, vertical = 1.dp),
        color = OnAccent,
        fontSize = 9.sp,
        fontWeight = FontWeight.ExtraBold,
        fontFamily = AppFontFamily,
        letterSpacing = 0.6.sp,
    )
}

@Composable
fun ConnectivityIndicators(
    state: LauncherUiState,
    accent: Color,
    iconSize: Dp,
    onToggleWifi: () -> Unit,
    onToggleBluetooth: () -> Unit,
) {
    // The icons are emitted straight into the caller's layout, so the surrounding Row or Column
    // decides how they are arranged.
    val colors = LocalLauncherColors.current
    // Larger touch targets are padded back down to a 24dp glyph
    val iconPadding = ((iconSize - 24.dp) / 2).coerceAtLeast(0.dp)
    val s = state.connectivity

    // With iconSize 48dp the padding is 12dp per side, leaving a 24dp glyph. Sizes under 24dp get
    // zero padding. The toggle ignores the new value and just calls the callback, so the shown
    // state only changes when state.connectivity changes.
    Icon(
        Icons.Filled.Wifi,
        "Wi-Fi",
        Modifier
            .size(iconSize)
            .clip(CircleShape)
            .toggleable(value = s.wifiEnabled, role = Role.Switch, onValueChange = { onToggleWifi() })
            .padding(iconPadding),
        tint = if (s.wifiEnabled) colors.primary else colors.inactive,
    )
    Icon(
        Icons.Filled.Bluetooth,
        "Bluetooth",
        Modifier
            .size(iconSize)
            .clip(CircleShape)
            .toggleable(value = s.bluetoothEnabled, role = Role.Switch, onValueChange = { onToggleBluetooth() })
            .padding(iconPadding),
        tint = if (s.bluetoothEnabled) colors.primary else colors.inactive,
    )
    // GPS is shown for status only and has no toggle, unlike Wi-Fi and Bluetooth.
    Row(verticalAlignment = Alignment.CenterVertically) {
        Icon(
            Icons.Filled.GpsFixed,
            "GPS",
            Modifier.size(16.dp),
            tint = if (s.gpsEnabled) accent else colors.inactive,
        )
        Spacer(Modifier.width(3.dp))
        Text(
            if (s.gpsEnabled) "ok" else "desl.",
            color = colors.secondary,
            fontSize = 11.sp,
            fontFamily = AppFontFamily,
        )
    }
}

@Composable
fun MapShortcut(
    state: LauncherUiState,
    accent: Color,
) {
    // When the setting is off, nothing is emitted, so the shortcut takes no space at all.
    if (!state.settings.showMapShortcut) return
    val context = LocalContext.current
    Row(
        modifier = Modifier
            .clip(CircleShape)
            .background(Surface.copy(alpha = 0.85f))
            .border(1.dp, accent.copy(alpha = 0.55f), CircleShape)
            .clickable(onClick = { launchNavigation(context, state.settings) })
            .heightIn(min = 48.dp)
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The content description is null because the Text beside the icon already gives the
        // label.
        Icon(Icons.Filled.Map, null, Modifier.size(20.dp), tint = accent)
        Text(
            "Mapa ao lado",
            color = TextPrimary,
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = AppFontFamily,
            maxLines = 1,
        )
    }
}

/**
 * Tries the configured package first, then Google Maps. If neither has a launch intent, it returns
 * without doing anything.
 */
fun launchNavigation(context: Context, settings: DrivingSettings) {
    val pm = context.packageManager
    val businessCard = settings.splitNavPackage.takeIf { it.isNotBlank() }
    // A blank setting becomes null here, so it falls straight through to the Maps fallback. A
    // configured package that is not installed also yields null and falls through the same way.
    val intent = businessCard?.let { pm.getLaunchIntentForPackage(it) }
        ?: pm.getLaunchIntentForPackage("com.google.android.apps.maps")
        ?: return
    // NEW_TASK is needed because the context may not be an Activity, and starting an activity from
    // a non-Activity context requires it.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    // LAUNCH_ADJACENT asks the system to open the app beside the launcher when the device is in
    // multi-window mode.
    if (settings.splitScreenEnabled) {
        intent.addFlags(Intent.FLAG_ACTIVITY_LAUNCH_ADJACENT)
    }
    // runCatching swallows start failures such as ActivityNotFoundException, so a failed tap does
    // nothing instead of crashing the launcher.
    runCatching { context.startActivity(intent) }
}
