package app.configurator

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.StarBorder
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.car.DrivingSettings
import app.car.GarageCar
import app.car.LauncherEvent
import app.car.RenderHelpers
import app.car.WindowTint
import app.ui3.CarImages
import app.ui3.VehiclePhoto
import kotlin.math.roundToInt

// Meanwhile form of CarConfiguratorScreen.kt (the first commit's compiled form, restored beside it
// and left out of the build until app.mibetor.ui's FlagUpdateAction and StateSetterLambda, which it
// calls for its toggles and the window-tint setters, are in the build); delete this file then.

/**
 * This is a function object that takes a composer and a changed mask. It lays out one card: the
 * car preview with light toggles, a scrollable settings panel, and save and close buttons. Every
 * editable value lives in the passed holders and is read and written through them. isFavorite is a
 * plain Boolean, so the favourite row only changes when a new instance is built.
 */
class CarConfiguratorScreen(
    val model: DrivingSettings,
    val config: GarageCar,
    val bodyLayers: List<*>,
    val detailLayers: List<*>,
    val bodyColor: MutableState<Long?>,
    val headlightOn: MutableState<Boolean>,
    val hazardLightsOn: MutableState<Boolean>,
    val wheelDesign: MutableState<LauncherEvent>,
    val wheelColor: MutableState<Long?>,
    val rimSize: MutableIntState,
    val windowTint: MutableState<WindowTint>,
    val windowTintColor: MutableState<Long>,
    val screenScale: MutableFloatState,
    val onFavoriteClick: () -> Unit,
    val onCloseClick: () -> Unit,
    val customColorMode: MutableState<Boolean>,
    val hue: MutableFloatState,
    val saturation: MutableFloatState,
    val brightness: MutableFloatState,
    val isFavorite: Boolean,
    val onSave: (CarSetup) -> Unit
) : (Composer, Int) -> Unit {

    /**
     * A @Composable lambda is, once compiled, a function of a composer and a changed mask, so the
     * card is handed to the composer that calls this object.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        val content: @Composable () -> Unit = { Content() }
        (content as (Composer, Int) -> Unit)(composer, changed)
    }

    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    fun Content() {
        val colors = MaterialTheme.colorScheme
        val accent = colors.primary
        val border = colors.outline
        val textPrimary = colors.onSurface
        val textSecondary = colors.onSurfaceVariant
        val cardRadius = 24.dp
        // borderWidth is also the border of unselected swatches. Selected swatches use 2.5 for
        // body colours and 2 for wheel colours.
        val borderWidth = 1.dp
        // largeSpacing doubles as card padding, card arrangement gap, preview corner radius,
        // check icon size and favourite icon size. Changing it moves all of them.
        val largeSpacing = 18.dp
        val mediumSpacing = 12.dp
        val smallSpacing = 8.dp
        // sectionSpacing sets both the gaps between sections and the spacing between and
        // within swatch rows.
        val sectionSpacing = 10.dp
        val groupSpacing = 14.dp
        Row(
            modifier = Modifier
                .fillMaxWidth(0.92f)
                .clip(RoundedCornerShape(cardRadius))
                .background(colors.surfaceContainer)
                .border(borderWidth, border, RoundedCornerShape(cardRadius))
                .padding(largeSpacing),
            horizontalArrangement = Arrangement.spacedBy(largeSpacing),
        ) {
            // Preview of the configured car
            Box(
                modifier = Modifier
                    .weight(1.15f)
                    .clip(RoundedCornerShape(largeSpacing))
                    .border(borderWidth, border, RoundedCornerShape(largeSpacing)),
                contentAlignment = Alignment.BottomCenter,
            ) {
                // The car as configured: the custom photo, under VehiclePhoto's picture of the car.
                CarImages.carImage(model.customCarPhotoUri, accent, false, 0f, null, null, currentComposer, 0, 48)
                VehiclePhoto(
                    config, bodyColor.value, null, model.underglow, model.underglowArgb, headlightOn.value,
                    accent.toArgb().toLong() and 0xFFFFFFFFL, emptyList(), emptyList(), wheelDesign.value, wheelColor.value,
                    model.brakeCaliperArgb, model.headlightColorArgb, hazardLightsOn.value, screenScale.floatValue,
                    rimSize.intValue, windowTint.value, windowTintColor.value,
                    modifier = Modifier.fillMaxWidth().height(220.dp).padding(largeSpacing),
                )
                // The hint uses the same alignment as the preview box.
                Text("Assim fica na sua tela", Modifier.padding(mediumSpacing), color = textSecondary, fontSize = 11.sp)
                // Light toggles in the corner of the preview
                Row(
                    modifier = Modifier.align(Alignment.TopEnd).padding(mediumSpacing),
                    horizontalArrangement = Arrangement.spacedBy(smallSpacing),
                ) {
                    FilterChip(
                        selected = headlightOn.value,
                        onClick = { headlightOn.value = !headlightOn.value },
                        label = { Text("Farol") },
                    )
                    FilterChip(
                        selected = hazardLightsOn.value,
                        onClick = { hazardLightsOn.value = !hazardLightsOn.value },
                        label = { Text("Pisca-alerta") },
                    )
                }
            }

            // Scrollable settings panel
            Column(Modifier.weight(0.95f).verticalScroll(rememberScrollState())) {
                Column {
                    // Header with name, subtitle and close button
                    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                        Column(Modifier.weight(1f)) {
                            Text(config.displayName(), color = textPrimary, fontSize = 22.sp, fontWeight = FontWeight.Bold)
                            Text(config.originalSubtitle(), color = accent, fontSize = 12.sp, fontWeight = FontWeight.Medium)
                        }
                        IconButton(onClick = onCloseClick) {
                            Icon(Icons.Filled.Close, contentDescription = "Fechar", tint = textPrimary)
                        }
                    }
                    Spacer(Modifier.height(16.dp))
                    Text("Pintura", color = textPrimary, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
                    Spacer(Modifier.height(sectionSpacing))

                    // Body colour swatches; null stands for the factory colour
                    val bodyColorList = listOf<Long?>(null) + GarageCar.bodyColors.map { it.second }
                    Column(verticalArrangement = Arrangement.spacedBy(sectionSpacing)) {
                        for (swatchRow in bodyColorList.chunked(6)) {
                            Row(horizontalArrangement = Arrangement.spacedBy(sectionSpacing)) {
                                for (color in swatchRow) {
                                    // A swatch counts as selected only while custom colour mode is off. With
                                    // custom mode on, no body swatch shows the selected border, even when the
                                    // slider-derived colour happens to equal a swatch value.
                                    val selected = bodyColor.value == color && !customColorMode.value
                                    // The gradient has seven stops, and the first and last are the same
                                    // edgeColor, so both ends of the factory swatch match.
                                    val fill = if (color == null) {
                                        Modifier.background(
                                            Brush.sweepGradient(
                                                listOf(
                                                    Color.Red, Color.Yellow, Color.Green, Color.Cyan,
                                                    Color.Blue, Color.Magenta, Color.Red,
                                                ),
                                            ),
                                        )
                                    } else {
                                        Modifier.background(Color(color))
                                    }
                                    Box(
                                        modifier = Modifier
                                            .size(36.dp)
                                            .clip(CircleShape)
                                            .then(fill)
                                            .border(if (selected) 2.5.dp else borderWidth, if (selected) Color.White else border, CircleShape)
                                            .clickable {
                                                // Each swatch carries its own colour, including null for
                                                // the factory swatch, and leaves custom colour mode.
                                                customColorMode.value = false
                                                bodyColor.value = color
                                            },
                                        contentAlignment = Alignment.Center,
                                    ) {
                                        // The null check comes before the selected check, so the factory swatch always
                                        // shows its label and never the check mark, even when it is the chosen colour.
                                        if (color == null) {
                                            Text("f\u00e1brica", color = Color.White, fontSize = 8.sp, fontWeight = FontWeight.SemiBold)
                                        } else if (selected) {
                                            Icon(Icons.Filled.Check, null, Modifier.size(largeSpacing), tint = Color.White)
                                        }
                                    }
                                }
                            }
                        }
                    }
                    Spacer(Modifier.height(sectionSpacing))
                    TextButton(onClick = { customColorMode.value = !customColorMode.value }) {
                        Text(if (customColorMode.value) "Usar as cores prontas" else "Cor personalizada")
                    }

                    // Custom colour: hue and intensity sliders drive the body colour
                    if (customColorMode.value) {
                        // In custom mode this line overwrites the body colour on every pass, from hue,
                        // saturation and brightness. The mask keeps only the low 32 bits as a non-negative
                        // Long, so a negative Int such as -16777216 becomes 4278190080. This matches the
                        // Long form the swatch values use.
                        bodyColor.value = Color.hsv(hue.floatValue, saturation.floatValue, brightness.floatValue)
                            .toArgb().toLong() and 0xffffffffL
                        Column(Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
                            Text("Tom", color = textSecondary, fontSize = 11.sp)
                            // Hue runs 0 to 360 and intensity runs 0 to 1. Brightness has no slider here, but
                            // it is still read when the custom colour is computed.
                            Slider(
                                value = hue.floatValue, onValueChange = { hue.floatValue = it }, valueRange = 0f..360f,
                                colors = SliderDefaults.colors(thumbColor = accent, activeTrackColor = accent),
                            )
                            Text("Intensidade", color = textSecondary, fontSize = 11.sp)
                            Slider(
                                value = saturation.floatValue, onValueChange = { saturation.floatValue = it }, valueRange = 0f..1f,
                                colors = SliderDefaults.colors(thumbColor = accent, activeTrackColor = accent),
                            )
                        }
                    }

                    // Wheel design
                    Spacer(Modifier.height(groupSpacing))
                    Text("Desenho das rodas", color = textPrimary, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
                    Spacer(Modifier.height(smallSpacing))
                    FlowRow(
                        horizontalArrangement = Arrangement.spacedBy(smallSpacing),
                        verticalArrangement = Arrangement.spacedBy(smallSpacing),
                    ) {
                        for (design in LauncherEvent.entries) {
                            FilterChip(
                                selected = wheelDesign.value == design,
                                onClick = { wheelDesign.value = design },
                                label = { Text(wheelDesignName(design)) },
                            )
                        }
                    }
                    Spacer(Modifier.height(groupSpacing))
                    // The rim label depends on the wheel design as well as the size, so changing the
                    // design can change the text even when the size stays the same.
                    Text(
                        "Tamanho do aro: " + RenderHelpers.rimSizeLabel(wheelDesign.value, rimSize.intValue),
                        color = textPrimary, fontSize = 13.sp, fontWeight = FontWeight.SemiBold,
                    )
                    // Rim size runs 14 to 20 in whole inches: five steps between the ends.
                    Slider(
                        value = rimSize.intValue.toFloat(),
                        onValueChange = { rimSize.intValue = clampRimSize(it) },
                        valueRange = 14f..20f,
                        steps = 5,
                        colors = SliderDefaults.colors(thumbColor = accent, activeTrackColor = accent),
                    )
                    Spacer(Modifier.height(smallSpacing))
                    Text("Cor das rodas", color = textPrimary, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
                    Spacer(Modifier.height(smallSpacing))

                    // Wheel colour swatches; null stands for the factory colour
                    val wheelColorList = listOf<Long?>(null) + GarageCar.wheelColors.map { it.second }
                    // Wheel colours are laid out in one row, with no split into rows like the body
                    // colours.
                    FlowRow(horizontalArrangement = Arrangement.spacedBy(smallSpacing)) {
                        for (color in wheelColorList) {
                            val selected = wheelColor.value == color
                            Box(
                                modifier = Modifier
                                    .size(30.dp)
                                    .clip(CircleShape)
                                    .background(if (color == null) colors.surface else Color(color))
                                    .border(if (selected) 2.dp else borderWidth, if (selected) accent else border, CircleShape)
                                    .clickable { wheelColor.value = color },
                                contentAlignment = Alignment.Center,
                            ) {
                                // As with the body swatches, the null case wins over selected, so the factory
                                // wheel swatch shows its label rather than a check mark.
                                if (color == null) {
                                    Text("f\u00e1brica", color = textPrimary, fontSize = 8.sp, fontWeight = FontWeight.SemiBold)
                                } else if (selected) {
                                    // Light wheel colours get a dark check mark
                                    val checkTint = if (color != 4294967295L && color != 4293060848L) Color.White else Color.Black
                                    Icon(Icons.Filled.Check, null, Modifier.size(groupSpacing), tint = checkTint)
                                }
                            }
                        }
                    }

                    // Window tint
                    Spacer(Modifier.height(mediumSpacing))
                    Text("Película dos vidros", color = textPrimary, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
                    FlowRow(horizontalArrangement = Arrangement.spacedBy(smallSpacing)) {
                        for (tint in WindowTint.entries) {
                            FilterChip(
                                selected = windowTint.value == tint,
                                onClick = { windowTint.value = tint },
                                label = { Text(tint.name.lowercase().replaceFirstChar { it.uppercase() }) },
                            )
                        }
                    }

                    // Size on screen
                    Spacer(Modifier.height(mediumSpacing))
                    // The percentage is truncated, not rounded. A scale of 0.657 shows as 65%.
                    Text(
                        "Tamanho na tela: " + (screenScale.floatValue * 100).toInt() + "%",
                        color = textPrimary, fontSize = 13.sp, fontWeight = FontWeight.SemiBold,
                    )
                    // The scale slider runs 0.6 to 1.6, which reads as 60% to 160% in the label above.
                    Slider(
                        value = screenScale.floatValue,
                        onValueChange = { screenScale.floatValue = it },
                        valueRange = 0.6f..1.6f,
                        colors = SliderDefaults.colors(thumbColor = accent, activeTrackColor = accent),
                    )
                    Spacer(Modifier.height(sectionSpacing))

                    // Favourite toggle row
                    Row(
                        modifier = Modifier
                            .clip(RoundedCornerShape(12.dp))
                            .background(colors.surface)
                            .border(borderWidth, border, RoundedCornerShape(12.dp))
                            .clickable(onClick = onFavoriteClick)
                            .padding(horizontal = groupSpacing, vertical = smallSpacing),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Both the icon and its tint switch together on isFavorite. The label text below
                        // follows the same flag.
                        Icon(
                            if (isFavorite) Icons.Filled.Star else Icons.Filled.StarBorder, null,
                            Modifier.size(largeSpacing), tint = if (isFavorite) Color(0xFFFACC15) else textPrimary,
                        )
                        Spacer(Modifier.width(6.dp))
                        Text(
                            if (isFavorite) "Nos favoritos" else "Guardar nos favoritos",
                            color = textPrimary, fontSize = 13.sp, fontWeight = FontWeight.Medium,
                        )
                    }
                }

                // Save and close buttons, in the settings column below the options
                Column(verticalArrangement = Arrangement.spacedBy(smallSpacing)) {
                    Button(
                        onClick = SaveConfigurationAction(
                            onSave, bodyColor, wheelDesign, wheelColor, rimSize, screenScale, windowTint, windowTintColor
                        ),
                        modifier = Modifier.fillMaxWidth().height(48.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = accent, contentColor = colors.onPrimary),
                        content = ConfiguratorButtonContents.saveButtonContent,
                    )
                    // The close button at the bottom uses the same onCloseClick as the header close icon.
                    TextButton(
                        onClick = onCloseClick,
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                        content = ConfiguratorButtonContents.closeButtonContent,
                    )
                }
            }
        }
    }
}
