/*
 * Builds the car customization panel, a scrolling column of toggle cards, colour swatches,
 * wheel-design chips and +/- steppers. The panel owns no settings state: every control reads the
 * DrivingSettings it is given and reports changes only through its callbacks. The wheel controls
 * appear only when the caller says the car has drawn wheels, which isAssetPresent can report. The
 * rim-size steppers pass through a SettingsEventMapper, while the scale steppers call
 * onSetCarScale directly.
 */
package app.ui3

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Campaign
import androidx.compose.material.icons.filled.Highlight
import androidx.compose.material.icons.filled.LightMode
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.car.DrivingSettings
import app.car.GarageCar
import app.car.LauncherEvent
import app.configurator.wheelDesignName
import app.theme.AppColors
import app.theme.AppFonts
import kotlin.math.roundToInt

/** Whether the car [carId] has its layered art (and so drawn wheels); false while the check runs. */
@Composable
fun isAssetPresent(carId: String?): Boolean {
    val context = LocalContext.current
    // Keyed on carId, so a new car starts again at null until the updater answers.
    val present = remember(carId) { mutableStateOf<Boolean?>(null) }
    LaunchedEffect(carId) { CarAssetStateUpdater(present, carId, context).update() }
    // Only an explicit true counts, so both "still checking" (null) and "absent" read as false.
    return present.value == true
}

/**
 * Body of the car customization panel: lights, horn and underglow, headlight colour, the wheels
 * (design, colour, brake caliper, rim size; only when the car has drawn wheels) and the car's scale.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ColumnScope.CarSettingsDialogContent(
    tintColor: Color,
    onDismiss: () -> Unit,
    onOpenGarage: () -> Unit,
    settings: DrivingSettings,
    onToggleHeadlights: () -> Unit,
    onToggleHazardLights: () -> Unit,
    onHonkHorn: () -> Unit,
    onToggleUnderglow: () -> Unit,
    onSetHeadlightColor: (Long) -> Unit,
    hasDrawnWheels: Boolean,
    onSetBrakeCaliperColor: (Long) -> Unit,
    onSetWheelStyle: (Int) -> Unit,
    onSetWheelColor: (Long) -> Unit,
    onSetWheelSize: (Float) -> Unit,
    onSetCarScale: (Float) -> Unit,
) {
    // Scrolls when the panel is taller than the screen leaves it.
    Column(
        Modifier.weight(1f, fill = false).verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
    // Equal weights make the four cards share the row's width evenly.
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        ColorOptionCard(Icons.Filled.Highlight, "Farol", settings.headlightsOn, tintColor, onToggleHeadlights, Modifier.weight(1f))
        ColorOptionCard(Icons.Filled.Warning, "Pisca-alerta", settings.hazardLightsOn, tintColor, onToggleHazardLights, Modifier.weight(1f))
        // The horn has no on state, so its card is never shown selected and a tap only honks.
        ColorOptionCard(Icons.Filled.Campaign, "Buzina", false, tintColor, onHonkHorn, Modifier.weight(1f))
        ColorOptionCard(Icons.Filled.LightMode, "Neon", settings.underglow, tintColor, onToggleUnderglow, Modifier.weight(1f))
    }
    PanelLabel("Cor do farol")
    // Each colour entry is a pair, and only its second value (the ARGB Long) is shown and sent
    // back.
    Swatches(GarageCar.lightColors.map { it.second }, settings.headlightColorArgb, onSetHeadlightColor)
    if (hasDrawnWheels) {
        PanelLabel("Rodas")
        FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            // The callback receives the design's ordinal, so the order of LauncherEvent.entries
            // decides which design each number means.
            for (design in LauncherEvent.entries) {
                FilterChip(
                    selected = settings.wheelStyle == design,
                    onClick = { onSetWheelStyle(design.ordinal) },
                    label = { Text(wheelDesignName(design), fontSize = 11.sp) },
                )
            }
        }
        PanelLabel("Cor das rodas")
        Swatches(GarageCar.wheelColors.map { it.second }, settings.wheelColorArgb, onSetWheelColor)
        BrakeCaliperColorRow(settings.brakeCaliperArgb, onSetBrakeCaliperColor)
        // The steppers send whole inches; SettingsEventMapper kind 0 keeps them on the 14..20 rim sizes.
        val toRim = SettingsEventMapper(0) { inch -> onSetWheelSize((inch as Int).toFloat()) }
        // StepperRow calls its first action for the minus button and its second for plus. The
        // label shows the current whole-inch rim size.
        StepperRow("Aro ${settings.wheelSizeInch}\"", StepperAction(0, toRim, settings), StepperAction(1, toRim, settings))
    }
    // The scale is shown as a rounded percentage, so a carScale of 1.15 reads "115%".
    StepperRow(
        "Tamanho do carro ${(settings.carScale * 100).roundToInt()}%",
        StepperAction(2, onSetCarScale, settings),
        StepperAction(3, onSetCarScale, settings),
    )
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
        // The panel is closed first, then the garage is opened.
        TextButton(onClick = { onDismiss(); onOpenGarage() }) { ChooseOtherCarContent() }
    }
    }
}

@Composable
private fun PanelLabel(text: String) {
    Text(text, color = AppColors.labelText, fontSize = 12.sp, fontWeight = FontWeight.SemiBold, fontFamily = AppFonts.primary)
}

/**
 * A swatch is marked as chosen only when its value equals [selected] exactly. A null [selected]
 * marks none, and the chosen swatch gets a thicker white ring.
 */
@Composable
private fun Swatches(values: List<Long>, selected: Long?, onSelect: (Long) -> Unit) {
    Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.CenterVertically) {
        for (value in values) {
            Box(
                Modifier.size(24.dp)
                    .clip(CircleShape)
                    .background(Color(value))
                    .border(if (selected == value) 2.5.dp else 1.dp, if (selected == value) Color.White else AppColors.outline, CircleShape)
                    .clickable { onSelect(value) }
            )
        }
    }
}

/**
 * The actions' return values are ignored, so actions of any result type can be used.
 */
@Composable
private fun StepperRow(label: String, minus: () -> Any?, plus: () -> Any?) {
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        TextButton(onClick = { minus() }) { Text("−", color = AppColors.labelText, fontSize = 18.sp) }
        Text(label, color = AppColors.labelText, fontSize = 12.sp, fontFamily = AppFonts.primary)
        TextButton(onClick = { plus() }) { Text("+", color = AppColors.labelText, fontSize = 18.sp) }
    }
}
