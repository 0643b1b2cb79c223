package app.configurator

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.car.LauncherEvent
import app.car.WindowTint
import kotlin.math.roundToInt

/** The configurator card's colours (the app's palette). */
internal object ConfiguratorColors {
    fun cardBackground(): Color = app.theme.AppColors.cardBackground
    fun border(): Color = app.theme.AppColors.outline
    fun accent(): Color = app.theme.AppColors.accent
    fun onAccent(): Color = app.theme.OnAccent
    fun textPrimary(): Color = app.theme.AppColors.text
    fun textSecondary(): Color = app.theme.AppColors.labelText

    /** The favourite star's yellow. */
    fun favorite(): Color = Color(0xFFFACC15)
    val surface: Color = app.theme.AppColors.surfaceHigh
}

/** The configurator card's font families. */
internal object ConfiguratorFonts {
    fun text(): FontFamily = app.theme.AppFonts.body
    fun display(): FontFamily = app.theme.AppFonts.Title
}

/** A body-colour swatch's tap ([kind] 2): the colour [color] (null: the factory paint) replaces the custom colour. */
class ColorPickAction(
    private val color: Long?,
    private val customColorMode: MutableState<Boolean>,
    private val bodyColor: MutableState<Long?>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        customColorMode.value = false
        bodyColor.value = color
    }
}

/** Puts [value] into [state] ([kind] 17: a wheel-colour swatch's tap). */
class ValueAction<T>(private val value: T, private val kind: Int, private val state: MutableState<T>) : () -> Unit {
    override fun invoke() {
        state.value = value
    }
}

/** The rim slider ([kind] 4): its position becomes a whole rim size of 14..20 inches. */
class RimSizeSetter(
    private val wheelDesign: MutableState<LauncherEvent>,
    private val kind: Int,
    private val rimSize: MutableIntState,
) : (Float) -> Unit {
    override fun invoke(value: Float) {
        rimSize.intValue = clampRimSize(value)
    }
}

/** A light switch over the preview ("Farol", "Pisca-alerta"): a chip, selected while [checked]. */
internal object ToggleChip {
    fun toggleChip(label: String, checked: Boolean, onClick: () -> Unit, composer: Composer, changed: Int) {
        (@Composable {
            FilterChip(selected = checked, onClick = onClick, label = { Text(label) })
        } as (Composer, Int) -> Unit)(composer, 0)
    }
}

/** The window film choices and the seat colour swatches (GarageCarContent) of the car [carId]. */
internal object WindowTintPicker {
    @OptIn(ExperimentalLayoutApi::class)
    fun windowTintPicker(
        carId: String, tint: WindowTint, seatColor: Long, onTint: (WindowTint) -> Unit, onSeatColor: (Long) -> Unit,
        composer: Composer, changed: Int,
    ) {
        (@Composable {
            Column(Modifier.padding(top = 14.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text("Película dos vidros", color = ConfiguratorColors.textPrimary(), fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
                FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    for (option in WindowTint.entries) {
                        FilterChip(
                            selected = tint == option, onClick = { onTint(option) },
                            label = { Text(option.name.lowercase().replaceFirstChar { it.uppercase() }) },
                        )
                    }
                }
                Text("Cor dos bancos", color = ConfiguratorColors.textPrimary(), fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
                FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp), content = seatColorSwatches(seatColor, onSeatColor))
            }
        } as (Composer, Int) -> Unit)(composer, 0)
    }
}

/** Rim sizes are whole inches from 14 to 20; a slider position rounds to the nearest one. */
fun clampRimSize(value: Float): Int = value.roundToInt().coerceIn(14, 20)

internal fun wheelDesignName(design: LauncherEvent): String = when (design) {
    LauncherEvent.FABRICA -> "De fábrica"
    else -> design.name.lowercase().replaceFirstChar { it.uppercase() }
}
