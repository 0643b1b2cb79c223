/*
 * Renders the trip screen from a MibeTorUiState: a left panel whose look and content follow the
 * active trip's DrivePhase, and a right panel listing saved trips. Values flow down from
 * TripScreen into the panels as plain parameters, and user actions flow back up only through the
 * onStartTrip, onFinishTrip and onUpdateFuelPrice callbacks, apart from the details button, which
 * calls UiSupport directly. The phase picks titles, colours, the action button and whether the
 * price field is editable, and live metrics are shown only while it is RUNNING. Numbers are
 * formatted with the pt-BR locale, so decimals use a comma.
 */
@file:JvmName("TripScreenKt")

package app.mibetor.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Remove
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.car.MibeTorTripSummary
import app.car.DrivePhase
import app.ui.VrumUtils
import app.ui.compose2.AppColors
import app.ui.compose2.AppFonts
import app.ui.compose2.UiSupport
import kotlinx.coroutines.delay
import java.util.Locale
import kotlin.math.roundToInt

/**
 * Shared by every String.format call below, so 5.9f with "%.2f" becomes "5,90" rather than "5.90".
 */
val ptBr: Locale = Locale("pt", "BR")

@Composable
fun TripScreen(
    state: MibeTorUiState,
    onStartTrip: () -> Unit,
    onFinishTrip: () -> Unit,
    onUpdateFuelPrice: (Float) -> Unit
) {
    val trip = state.activeTrip
    // With no active trip the screen behaves as IDLE, so the header, border colour and action
    // button all show the "new trip" state.
    val phase = trip?.phase ?: DrivePhase.IDLE

    Row(
        modifier = Modifier.fillMaxSize(),
        horizontalArrangement = Arrangement.spacedBy(14.dp),
        verticalAlignment = Alignment.Top
    ) {
        // The left column takes 1.3 of every 2.2 weight units and scrolls on its own, so the
        // panels stay reachable on short screens while the saved list keeps its height.
        Column(
            modifier = Modifier
                .weight(1.3f)
                .fillMaxHeight()
                .clip(RoundedCornerShape(18.dp))
                .background(AppColors.panel)
                .border(1.dp, statusColor(phase).copy(alpha = 0.55f), RoundedCornerShape(18.dp))
                .padding(14.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            TripStatusHeader(phase, trip)

            FuelPricePanel(
                phase = phase,
                price = state.settings.fuelPrice,
                onUpdate = onUpdateFuelPrice,
                onStart = onStartTrip,
                onFinish = onFinishTrip
            )

            // TripMetricsPanel emits three sibling elements without a wrapper, so they become
            // separate children of this Column and each gets the 10.dp spacing.
            TripMetricsPanel(phase, trip)

            // Live data is marked active in any non-IDLE phase, including the waiting phase,
            // unlike the metrics, which need RUNNING.
            LiveDataPanel(state.liveData, phase != DrivePhase.IDLE)
        }

        // The saved list is a sibling of the left column, so it stays visible whatever the phase
        // is.
        SavedTripsList(state.pastTrips, Modifier.weight(0.9f).fillMaxHeight())
    }
}

@Composable
fun TripStatusHeader(phase: DrivePhase, trip: MibeTorTripSummary?) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .size(10.dp)
                .clip(CircleShape)
                .background(statusColor(phase))
        )
        Spacer(modifier = Modifier.width(8.dp))
        Column(modifier = Modifier.weight(1f)) {
            // Any phase other than IDLE and RUNNING falls into the waiting branch, so a new
            // DrivePhase value would show the waiting texts unless a branch is added.
            val title = when (phase) {
                DrivePhase.IDLE -> "NOVA VIAGEM"
                DrivePhase.RUNNING -> "VIAGEM EM ANDAMENTO"
                else -> "AGUARDANDO O CARRO ANDAR"
            }
            Text(
                text = title,
                color = statusColor(phase),
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = AppFonts.label
            )
            val hint = when (phase) {
                DrivePhase.IDLE ->
                    "Ajuste o preço do litro e toque em INICIAR VIAGEM."
                DrivePhase.RUNNING ->
                    "Contando tudo. O preço fica travado até ENCERRAR VIAGEM."
                else ->
                    "Pode sair: a contagem começa sozinha quando o carro andar."
            }
            Text(
                text = hint,
                color = AppColors.muted,
                fontSize = 11.sp,
                fontFamily = AppFonts.label
            )
        }
        // The link needs a trip to open, so it appears only while the trip is RUNNING and
        // non-null.
        if (phase == DrivePhase.RUNNING && trip != null) TripDetailsLink(trip)
    }
}

@Composable
fun TripMetricsPanel(phase: DrivePhase, trip: MibeTorTripSummary?) {
    val active = phase == DrivePhase.RUNNING
    // Ticks while the trip runs so the duration stays current
    val now by produceState(System.currentTimeMillis(), active) {
        while (active) {
            delay(1000)
            value = System.currentTimeMillis()
        }
    }
    // The running time is the larger of wall-clock elapsed time and the recorded duration; for
    // example, with now − startedAt = 65,000 ms and durationMillis = 60,000 ms it shows 65,000 ms,
    // and the recorded value wins if the clock lags. Outside RUNNING it is always 0.
    val durationMillis = if (active && trip != null) {
        (now - trip.startedAtMillis).coerceAtLeast(trip.durationMillis)
    } else 0L
    // Hiding the trip outside RUNNING makes every metric below fall back to zero, even when a trip
    // object exists in the waiting phase.
    val visibleTrip = if (active) trip else null

    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val kmPerLiter = visibleTrip?.avgKmPerLiter ?: 0f
        Row(verticalAlignment = Alignment.Bottom) {
            Text(
                text = if (kmPerLiter > 0f) String.format(ptBr, "%.1f", kmPerLiter) else "--",
                color = if (active) AppColors.text else AppColors.faint,
                fontSize = 54.sp,
                fontWeight = FontWeight.Black,
                fontFamily = AppFonts.numeric
            )
            Spacer(modifier = Modifier.width(8.dp))
            Column(modifier = Modifier.padding(bottom = 10.dp)) {
                Text(
                    text = "KM/L",
                    color = AppColors.accent,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = AppFonts.label
                )
                Text(
                    text = "MÉDIA DA VIAGEM",
                    color = AppColors.muted,
                    fontSize = 9.sp,
                    fontFamily = AppFonts.label
                )
            }
        }
    }
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Each metric gets an equal third of the row; null values format as zero, for example
            // "0,0 km", "0,00 L" and "R$ 0,00".
            MetricRow("DISTÂNCIA", String.format(ptBr, "%.1f", visibleTrip?.distanceKm ?: 0f) + " km", active, Modifier.weight(1f))
            MetricRow("LITROS", String.format(ptBr, "%.2f", visibleTrip?.fuelLiters ?: 0f) + " L", active, Modifier.weight(1f))
            MetricRow("GASTO", "R$ " + String.format(ptBr, "%.2f", visibleTrip?.costBrl ?: 0f), active, Modifier.weight(1f))
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            MetricRow("DURAÇÃO", VrumUtils.formatDuration(durationMillis), active, Modifier.weight(1f))
            // Speeds go through string templates, not the locale, so they show as the trip stores
            // them, with 0 when no trip is visible.
            MetricRow("VEL. MÉDIA", "${visibleTrip?.avgSpeedKmh ?: 0} km/h", active, Modifier.weight(1f))
            MetricRow("VEL. PICO", "${visibleTrip?.maxSpeedKmh ?: 0} km/h", active, Modifier.weight(1f))
        }
    }
    Text(
        text = "Valores estimados pelos dados do OBD2",
        color = AppColors.faint,
        fontSize = 10.sp,
        fontFamily = AppFonts.label
    )
}

@Composable
fun MetricRow(label: String, value: String, active: Boolean, modifier: Modifier) {
    // Cards take their width from the caller's modifier, so the weight(1f) passed in decides the
    // split within a row.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(10.dp))
            .background(AppColors.surface)
            .border(
                1.dp,
                if (active) AppColors.running.copy(alpha = 0.35f) else AppColors.border,
                RoundedCornerShape(10.dp)
            )
            .padding(10.dp)
    ) {
        Text(
            text = label,
            color = AppColors.faint,
            fontSize = 9.sp,
            fontFamily = AppFonts.label
        )
        Spacer(modifier = Modifier.height(2.dp))
        Text(
            text = value,
            color = if (active) AppColors.text else AppColors.faint,
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = AppFonts.label
        )
    }
}

@Composable
fun FuelPricePanel(
    phase: DrivePhase,
    price: Float,
    onUpdate: (Float) -> Unit,
    onStart: () -> Unit,
    onFinish: () -> Unit
) {
    val tripRunning = phase == DrivePhase.RUNNING
    val focusManager = LocalFocusManager.current
    // The price gets locked once the trip runs, so drop the keyboard focus
    LaunchedEffect(tripRunning) {
        if (tripRunning) focusManager.clearFocus()
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .background(AppColors.surface)
            .padding(10.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = "PREÇO DO LITRO (R$)",
                    color = AppColors.muted,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = AppFonts.label
                )
                // The lock marker appears exactly when the field below is disabled, as both use
                // tripRunning.
                if (tripRunning) {
                    Spacer(modifier = Modifier.width(6.dp))
                    Icon(
                        imageVector = Icons.Filled.Lock,
                        contentDescription = "Preço travado",
                        modifier = Modifier.size(12.dp),
                        tint = AppColors.waiting
                    )
                    Text(
                        text = " travado",
                        color = AppColors.waiting,
                        fontSize = 10.sp,
                        fontFamily = AppFonts.label
                    )
                }
            }
            Spacer(modifier = Modifier.height(4.dp))
            FuelPriceField(
                price = price,
                enabled = !tripRunning,
                onUpdate = onUpdate
            )
        }

        // Focus is cleared before onStart so a half-typed price is not still being edited when the
        // trip starts; finishing needs no such step because the field is already locked.
        TripActionButton(
            phase = phase,
            onStart = {
                focusManager.clearFocus()
                onStart()
            },
            onFinish = onFinish
        )
    }
}

@Composable
fun FuelPriceField(
    price: Float,
    enabled: Boolean,
    suggestedPrice: Float = price,
    onUpdate: (Float) -> Unit
) {
    // The text is set from price only on first composition; after that it holds exactly what the
    // user typed, and only the effect below replaces it.
    var text by remember {
        mutableStateOf(if (price > 0f) String.format(ptBr, "%.2f", price) else "")
    }
    // Follows price changes made outside the field without overwriting what is being typed
    LaunchedEffect(price) {
        // The text is rewritten only when it no longer parses to the current price; typing "5,9"
        // sends 5.9, so price and text agree and the text stays, while a button press to 6.0 no
        // longer matches and reformats it to "6,00". Text that does not parse compares as null, so
        // any new price replaces it.
        if (parseFuelPrice(text) != price) {
            text = if (price > 0f) String.format(ptBr, "%.2f", price) else ""
        }
    }
    Row(
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        AdjustPriceButton(
            icon = Icons.Filled.Remove,
            description = "Diminuir preço",
            enabled = enabled,
            onClick = { onSliderValueChange(onUpdate, price, suggestedPrice, -0.1f) }
        )

        OutlinedTextField(
            value = text,
            onValueChange = {
                text = it
                parseFuelPrice(it)?.let(onUpdate)
            },
            modifier = Modifier.width(112.dp),
            enabled = enabled,
            readOnly = false,
            textStyle = TextStyle(
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = AppFonts.numeric,
                textAlign = TextAlign.Center
            ),
            placeholder = { Text("0,00") },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
            singleLine = true,
            colors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = AppColors.text,
                unfocusedTextColor = AppColors.text,
                disabledTextColor = AppColors.muted,
                focusedBorderColor = AppColors.accent,
                unfocusedBorderColor = AppColors.border,
                disabledBorderColor = AppColors.waiting.copy(alpha = 0.4f)
            )
        )
        AdjustPriceButton(
            icon = Icons.Filled.Add,
            description = "Aumentar preço",
            enabled = enabled,
            onClick = { onSliderValueChange(onUpdate, price, suggestedPrice, 0.1f) }
        )
    }
}

// Raising an empty price jumps to the suggested one; otherwise steps by delta, rounded to cents within 0..99
fun onSliderValueChange(onUpdate: (Float) -> Unit, price: Float, suggestedPrice: Float, delta: Float) {
    // Working in whole cents avoids float drift: 5.99 + 0.1 gives 609 cents and so 6.09, 0.05 −
    // 0.1 gives −5 cents clamped to 0, and 98.95 + 0.1 gives 9905 cents clamped to 9900, that is
    // 99.0.
    onUpdate(
        if (price <= 0f && delta > 0f && suggestedPrice > 0f) {
            suggestedPrice.coerceAtMost(99f)
        } else {
            ((price + delta) * 100).roundToInt().coerceIn(0, 9900f.roundToInt()) / 100f
        }
    )
}

fun parseFuelPrice(raw: String): Float? {
    // Commas become dots so "5,49" parses as 5.49, but grouping such as "1.234,5" becomes
    // "1.234.5" and yields null; surrounding spaces are trimmed first.
    val value = raw.trim().replace(',', '.').toFloatOrNull() ?: return null
    // Both 0 and 99 are accepted, matching the range that onSliderValueChange clamps to; negatives
    // and larger values return null.
    return value.takeIf { it in 0f..99f }
}

@Composable
fun AdjustPriceButton(
    icon: ImageVector,
    description: String,
    enabled: Boolean,
    onClick: () -> Unit
) {
    OutlinedButton(
        onClick = onClick,
        modifier = Modifier.size(52.dp),
        enabled = enabled,
        shape = RoundedCornerShape(12.dp),
        contentPadding = PaddingValues(0.dp)
    ) {
        Icon(
            imageVector = icon,
            contentDescription = description,
            tint = if (enabled) AppColors.text else AppColors.faint
        )
    }
}

@Composable
fun TripActionButton(
    phase: DrivePhase,
    onStart: () -> Unit,
    onFinish: () -> Unit
) {
    // Any phase other than IDLE and RUNNING shows CANCELAR but calls the same onFinish as ENCERRAR
    // VIAGEM, so the caller tells the two apart only by the phase.
    val (label, color, action) = when (phase) {
        DrivePhase.IDLE -> Triple("INICIAR VIAGEM", AppColors.accent, onStart)
        DrivePhase.RUNNING -> Triple("ENCERRAR VIAGEM", AppColors.danger, onFinish)
        else -> Triple("CANCELAR", AppColors.warning, onFinish)
    }
    Button(
        onClick = action,
        modifier = Modifier.height(60.dp),
        shape = RoundedCornerShape(14.dp),
        colors = ButtonDefaults.buttonColors(containerColor = color, contentColor = Color.Black),
        contentPadding = PaddingValues(horizontal = 18.dp, vertical = 0.dp)
    ) {
        Text(
            text = label,
            fontWeight = FontWeight.Bold,
            fontFamily = AppFonts.label
        )
    }
}

/**
 * Shared by the header dot, header title and left panel border, so they always change colour
 * together.
 */
fun statusColor(phase: DrivePhase): Color = when (phase) {
    DrivePhase.IDLE -> AppColors.accent
    DrivePhase.RUNNING -> AppColors.running
    else -> AppColors.waiting
}

@Composable
fun SavedTripsList(trips: List<MibeTorTripSummary>, modifier: Modifier) {
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(18.dp))
            .background(AppColors.panel)
            .border(1.dp, AppColors.border, RoundedCornerShape(18.dp))
            .padding(14.dp)
    ) {
        Text(
            text = "VIAGENS SALVAS",
            color = AppColors.muted,
            fontSize = 11.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = AppFonts.label
        )
        Spacer(modifier = Modifier.height(10.dp))
        // Empty input fills the panel with a centred hint and returns early from SavedTripsList;
        // Column is inline, so the return leaves the whole function and the LazyColumn is skipped.
        if (trips.isEmpty()) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = "Ao tocar em ENCERRAR VIAGEM, o resultado fica guardado aqui.",
                    color = AppColors.faint,
                    fontSize = 12.sp,
                    fontFamily = AppFonts.label,
                    textAlign = TextAlign.Center
                )
            }
            return
        }
        LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // Items are shown in the list's own order and, with no key given, are tracked by
            // position.
            items(trips) { trip -> TripStats(trip) }
        }
    }
}

@Composable
fun TripDetailsLink(trip: MibeTorTripSummary) {
    val context = LocalContext.current
    OutlinedButton(
        onClick = { UiSupport.openTripDetails(context, trip) },
        shape = RoundedCornerShape(10.dp)
    ) {
        // The icon has no content description, so accessibility services get no label for this
        // button.
        Icon(imageVector = Icons.Filled.Info, contentDescription = null)
    }
}

@Composable
fun TripStats(summary: MibeTorTripSummary) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(AppColors.surface)
            .padding(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(modifier = Modifier.weight(1f)) {
            // Saved trips show litres with one decimal, while the live panel shows two, so the
            // same trip can read "12,3 L" here and "12,34 L" there.
            Text(
                text = String.format(ptBr, "%.1f", summary.distanceKm) + " km · " +
                        String.format(ptBr, "%.1f", summary.fuelLiters) + " L · R$ " +
                        String.format(ptBr, "%.2f", summary.costBrl),
                color = AppColors.text,
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = AppFonts.label
            )
            Text(
                text = VrumUtils.formatDuration(summary.durationMillis) +
                        " · média " + summary.avgSpeedKmh +
                        " km/h · pico " + summary.maxSpeedKmh + " km/h",
                color = AppColors.muted,
                fontSize = 10.sp,
                fontFamily = AppFonts.label
            )
        }
        // Unlike the live panel, a zero average is printed as "0,0 km/l" instead of "--".
        Text(
            text = String.format(ptBr, "%.1f", summary.avgKmPerLiter) + " km/l",
            color = AppColors.accent,
            fontSize = 16.sp,
            fontWeight = FontWeight.ExtraBold,
            fontFamily = AppFonts.numeric
        )
    }
}

/** The pt-BR locale under the name FloatFormatCoroutine and ActionInvoker kind 10 read. */
@JvmField
val ptBrLocale: java.util.Locale = numberLocale
