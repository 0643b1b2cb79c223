/*
 * Builds the car customization dialog in Jetpack Compose and keeps no selection state of its own.
 * CarCustomizationPanel opens a modal dialog and passes its callbacks into
 * CarSettingsDialogContent, so every change goes up to the caller, which must pass new settings
 * back for the UI to update. BrakeCaliperColorRow draws swatches from the top-level colors list
 * and reports the chosen ARGB Long. ColorOptionCard is a tappable card whose colors come from its
 * selected flag.
 */
package app.ui3

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.car.DrivingSettings
import app.car.GarageCar
import app.dashboard.DialogComponents
import app.theme.AppColors
import app.theme.AppFonts

/**
 * Composables do painel de customização do carro (faróis, LEDs underglow,
 * rodas).
 */
@Composable
fun CarCustomizationPanel(
    car: GarageCar?,
    settings: DrivingSettings,
    tintColor: Color,
    onToggleHeadlights: () -> Unit,
    onSetHeadlightColor: (Long) -> Unit,
    onToggleHazardLights: () -> Unit,
    onHonkHorn: () -> Unit,
    onToggleUnderglow: () -> Unit,
    onSetWheelStyle: (Int) -> Unit,
    onSetWheelColor: (Long) -> Unit,
    onSetBrakeCaliperColor: (Long) -> Unit,
    onSetCarScale: (Float) -> Unit,
    onSetWheelSize: (Float) -> Unit,
    onOpenGarage: () -> Unit,
    onDismiss: () -> Unit
) {
    // Gets the car id through a safe call, so a null car passes null; the result is handed on as
    // hasDrawnWheels.
    val hasAsset = isAssetPresent(car?.carId)
    // Stable wrapper so the dialog content is not recomposed for an unchanged callback
    val wheelSizeHandler = remember(onSetWheelSize) { { size: Float -> onSetWheelSize(size) } }
    // The title falls back to "Meu Carro" when car is null or displayName() returns null.
    DialogComponents.showModalDialog(
        car?.displayName() ?: "Meu Carro",
        tintColor,
        onDismiss,
        { DialogContent(0, onDismiss)(this, currentComposer, 0) },
        {
            // All callbacks are passed as given except wheel size, which goes through the
            // remembered wrapper above.
            CarSettingsDialogContent(
                tintColor = tintColor,
                onDismiss = onDismiss,
                onOpenGarage = onOpenGarage,
                settings = settings,
                onToggleHeadlights = onToggleHeadlights,
                onToggleHazardLights = onToggleHazardLights,
                onHonkHorn = onHonkHorn,
                onToggleUnderglow = onToggleUnderglow,
                onSetHeadlightColor = onSetHeadlightColor,
                hasDrawnWheels = hasAsset,
                onSetBrakeCaliperColor = onSetBrakeCaliperColor,
                onSetWheelStyle = onSetWheelStyle,
                onSetWheelColor = onSetWheelColor,
                onSetWheelSize = wheelSizeHandler,
                onSetCarScale = onSetCarScale
            )
        }
    )
}

/**
 * Emits the label and the swatch row as siblings with no container of its own, so the caller's
 * parent layout decides how they stack.
 */
@Composable
fun BrakeCaliperColorRow(
    selectedColor: Long,
    onColorSelected: (Long) -> Unit
) {
    Text("Cor da pin\u00e7a de freio", color = AppColors.labelText, fontSize = 12.sp, fontWeight = FontWeight.SemiBold, fontFamily = AppFonts.primary)
    Row(
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Draws one 24 dp circle per entry in colors, in list order, so six values give six
        // swatches.
        for (value in colors) {
            // Uses exact Long equality, so a selectedColor that is not in the list highlights no
            // swatch.
            val selected = selectedColor == value
            // The clip comes before the background so the fill is round. The remember is keyed on
            // both the callback and the value, so each swatch keeps its own lambda.
            Box(
                modifier = Modifier.size(24.dp)
                    .clip(CircleShape)
                    .background(Color(value))
                    .border(if (selected) 2.5.dp else 1.dp, if (selected) Color.White else AppColors.outline, CircleShape)
                    .clickable(onClick = remember(onColorSelected, value) { { onColorSelected(value) } })
            )
        }
    }
}

/**
 * The caller's modifier comes first, so any size or weight it sets applies before the clip and
 * border.
 */
@Composable
fun ColorOptionCard(
    icon: ImageVector,
    label: String,
    selected: Boolean,
    tint: Color,
    onClick: () -> Unit,
    modifier: Modifier
) {
    // The clip and the border share this radius so their outlines line up.
    val cornerRadius = 14.dp
    // Padding comes after clickable, so the whole card, padding included, responds to taps. When
    // selected, the background is the tint at 22% alpha.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(cornerRadius))
            .background(if (selected) tint.copy(alpha = 0.22f) else AppColors.cardBackground)
            .border(1.dp, if (selected) tint else AppColors.outline, RoundedCornerShape(cornerRadius))
            .clickable(onClick = onClick)
            .padding(horizontal = 6.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null contentDescription marks the icon as decorative, leaving the label text to carry
        // the meaning.
        Icon(
            imageVector = icon,
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = if (selected) tint else AppColors.inactiveContent
        )
        // maxLines = 1 keeps all cards the same height, and longer labels are cut off.
        Text(
            text = label,
            color = if (selected) tint else AppColors.inactiveContent,
            fontSize = 10.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = AppFonts.primary,
            maxLines = 1
        )
    }
}

// ARGB values offered by the brake caliper color picker
val colors = listOf(4293870660L, 4278236415L, 4294626325L, 4294538006L, 4280468830L, 4293060848L)
