/*
 * Forwards the configurator card's compiled calls to the real Compose calls: text, sliders,
 * buttons, icons, flow rows, spacers, scroll state, modifiers and shapes. Composable calls run
 * through composeWith or composeValue, which invoke a composable lambda under the caller's
 * composer. Each call reads the caller's default mask with Int.left to decide which arguments
 * reach the library and which are left at the library's default. Modifier helpers take dp sizes as
 * plain Float and return the extended modifier, so callers chain them in the order the modifier
 * should apply.
 */
package app.configurator

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderColors
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit

// The calls of the configurator card's compiled Kotlin (CarConfiguratorScreen.invoke), which holds
// a composer and passes it on with the changed flags and the default-argument mask ([default]: bit
// n set = parameter n left at its default). Each runs the library composable under that composer.

@Suppress("UNCHECKED_CAST")
private fun composeWith(composer: Composer, content: @Composable () -> Unit) = (content as (Composer, Int) -> Unit)(composer, 0)

/**
 * Like composeWith, but hands back the lambda's result (colours, a scroll state). Remembered
 * values are keyed by their place in the composition, so each of these calls must run at the same
 * point in every recomposition.
 */
@Suppress("UNCHECKED_CAST")
private fun <T> composeValue(composer: Composer, content: @Composable () -> T): T = (content as (Composer, Int) -> T)(composer, 0)

/**
 * Tests bit param of the default mask; with default 40 (bits 3 and 5 set), left(3) and left(5) are
 * true and left(4) is false.
 */
private fun Int.left(param: Int) = this and (1 shl param) != 0

/**
 * A content lambda as its compiled callers hand it on (a ComposableLambda, which is a function of
 * every arity, so Kotlin's checked cast to one arity would refuse it).
 */
@Suppress("UNCHECKED_CAST")
private fun <T> contentOf(content: Any): T = content as T

/**
 * Only modifier, color, fontSize, fontWeight and fontFamily are read against the mask (bits 1, 2,
 * 3, 5, 6); text always goes through, and the other styling arguments keep Text's defaults.
 */
internal fun text(
    text: String, modifier: Modifier?, color: Color, fontSize: TextUnit, fontStyle: FontStyle?, fontWeight: FontWeight?,
    fontFamily: FontFamily?, letterSpacing: Long, textDecoration: TextDecoration?, textAlign: TextAlign?, lineHeight: Long,
    overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, onTextLayout: Any?, style: TextStyle?,
    composer: Composer, changed: Int, changed1: Int, default: Int,
) = composeWith(composer) {
    // With default 6 (bits 1 and 2 set), Text gets a plain Modifier and Color.Unspecified, and the
    // given fontSize, fontWeight and fontFamily.
    Text(
        text,
        if (default.left(1)) Modifier else modifier ?: Modifier,
        color = if (default.left(2)) Color.Unspecified else color,
        fontSize = if (default.left(3)) TextUnit.Unspecified else fontSize,
        fontWeight = if (default.left(5)) null else fontWeight,
        fontFamily = if (default.left(6)) null else fontFamily,
    )
}

/**
 * value is any Number and is turned into a Float, so an Int rim size of 17 becomes 17f on the
 * slider.
 */
internal fun slider(
    value: Number, onValueChange: (Float) -> Unit, modifier: Modifier?, enabled: Boolean, valueRange: ClosedFloatingPointRange<Float>,
    steps: Int, onValueChangeFinished: (() -> Unit)?, colors: SliderColors, interactionSource: Any?,
    composer: Composer, changed: Int, default: Int,
) = composeWith(composer) {
    // steps 0 gives a continuous slider; steps n adds n stops between the ends, so a 14..20 range
    // with steps 5 stops at each whole inch.
    Slider(
        value.toFloat(), onValueChange, modifier ?: Modifier, valueRange = valueRange,
        steps = if (default.left(5)) 0 else steps, colors = colors,
    )
}

/**
 * Only the thumb and active track colours reach SliderDefaults.colors; the result is remembered
 * under composer like any composable value.
 */
internal fun sliderColors(thumbColor: Color, activeTrackColor: Color, inactiveTrack: Long, composer: Composer, changed: Int): SliderColors =
    composeValue(composer) { SliderDefaults.colors(thumbColor = thumbColor, activeTrackColor = activeTrackColor) }

/**
 * Container and content colours of a filled button, built under the caller's composer.
 */
internal fun buttonColors(containerColor: Color, contentColor: Color, composer: Composer, changed: Int): ButtonColors =
    composeValue(composer) { ButtonDefaults.buttonColors(containerColor = containerColor, contentColor = contentColor) }

/**
 * content is a composable lambda handed over untyped and cast by contentOf to Button's RowScope
 * content.
 */
@Suppress("UNCHECKED_CAST")
internal fun button(
    onClick: () -> Unit, modifier: Modifier?, enabled: Boolean, shape: Shape?, colors: ButtonColors?, elevation: Any?, border: Any?,
    contentPadding: Any?, interactionSource: Any?, content: Any, composer: Composer, changed: Int, default: Int,
) = composeWith(composer) {
    // A shape or colours that are left out (bits 3 and 4) or null fall back to the button
    // defaults, so either way a valid shape and colour set reaches Button.
    Button(
        onClick, modifier ?: Modifier,
        shape = if (default.left(3) || shape == null) ButtonDefaults.shape else shape,
        colors = if (default.left(4) || colors == null) ButtonDefaults.buttonColors() else colors,
        content = contentOf(content),
    )
}

/**
 * Same arguments as button; only onClick, modifier and content reach TextButton.
 */
@Suppress("UNCHECKED_CAST")
internal fun textButton(
    onClick: () -> Unit, modifier: Modifier?, enabled: Boolean, shape: Shape?, colors: ButtonColors?, elevation: Any?, border: Any?,
    contentPadding: Any?, interactionSource: Any?, content: Any, composer: Composer, changed: Int, default: Int,
) = composeWith(composer) {
    // Bit 1 of the mask means no modifier was passed, so a plain Modifier is used.
    TextButton(onClick, if (default.left(1)) Modifier else modifier ?: Modifier, content = contentOf(content))
}

/**
 * A null modifier becomes a plain Modifier; tint goes to Icon as given.
 */
internal fun icon(icon: ImageVector, contentDescription: String?, modifier: Modifier?, tint: Color, composer: Composer, changed: Int, default: Int) =
    composeWith(composer) { Icon(icon, contentDescription, modifier ?: Modifier, tint) }

/**
 * FlowRow is an experimental layout API, hence the opt-in.
 */
@OptIn(ExperimentalLayoutApi::class)
@Suppress("UNCHECKED_CAST")
internal fun flowRow(
    modifier: Modifier?, horizontalArrangement: Arrangement.Horizontal, verticalArrangement: Arrangement.Vertical, maxItemsInEachRow: Int,
    maxLines: Int, overflow: Any?, content: Any, composer: Composer, changed: Int, default: Int,
) = composeWith(composer) {
    // The row wraps its children onto new lines when they run out of width; content is cast to
    // FlowRowScope content.
    FlowRow(modifier ?: Modifier, horizontalArrangement, verticalArrangement, content = contentOf(content))
}

/** Spacer(modifier). */
internal fun spacer(composer: Composer, modifier: Modifier) = composeWith(composer) { Spacer(modifier) }

/**
 * The returned state must be handed to verticalScroll on the scrolled element for the scroll
 * position to apply and persist.
 */
internal fun rememberScroll(composer: Composer): ScrollState = composeValue(composer) { rememberScrollState() }

/** Modifier.align([alignment]) of a child of a Box. */
internal fun BoxScope.aligned(alignment: Alignment): Modifier = Modifier.align(alignment)

/** Modifier.weight([weight]) of a child of a Row. */
internal fun rowWeight(weight: Float): Modifier = with(LayoutCalls.rowScope()) { Modifier.weight(weight) }

/** [prefix] + [value] + [suffix]. */
internal fun joinLabel(value: Int, prefix: String, suffix: String): String = prefix + value + suffix

/** [prefix] + [value]. */
internal fun joinLabel(prefix: String, value: String): String = prefix + value

// Modifier and shape calls with their dp values as plain Float, as the card's compiled code passes them.

internal fun fillWidth(modifier: Modifier, fraction: Float): Modifier = modifier.fillMaxWidth(fraction)
/**
 * Full width and height helpers with no fraction fill the whole space the parent allows.
 */
internal fun fillWidth(modifier: Modifier): Modifier = modifier.fillMaxWidth()
internal fun fillHeight(modifier: Modifier): Modifier = modifier.fillMaxHeight()
internal fun fillSize(modifier: Modifier): Modifier = modifier.fillMaxSize()
/**
 * Sizes are in dp, so 48f becomes 48.dp whatever the screen density.
 */
internal fun height(modifier: Modifier, height: Float): Modifier = modifier.height(height.dp)
internal fun width(modifier: Modifier, width: Float): Modifier = modifier.width(width.dp)
internal fun size(modifier: Modifier, size: Float): Modifier = modifier.size(size.dp)
/**
 * The same padding on all four sides.
 */
internal fun padding(modifier: Modifier, all: Float): Modifier = modifier.padding(all.dp)
/**
 * horizontal pads the start and end, vertical the top and bottom.
 */
internal fun padding(modifier: Modifier, horizontal: Float, vertical: Float): Modifier = modifier.padding(horizontal.dp, vertical.dp)

/** padding(horizontal, vertical) with the compiled call's [default] mask (bit 0: horizontal left out). */
internal fun padding(modifier: Modifier, horizontal: Float, vertical: Float, default: Int): Modifier =
    modifier.padding(if (default.left(0)) 0.dp else horizontal.dp, if (default.left(1)) 0.dp else vertical.dp)

/**
 * Paints behind the content within the element's bounds; a clip applied earlier in the chain
 * shapes it.
 */
internal fun background(modifier: Modifier, color: Color): Modifier = modifier.background(color)
/**
 * Same as the colour overload, but paints a gradient or other brush.
 */
internal fun background(modifier: Modifier, brush: Brush): Modifier = modifier.background(brush)
/**
 * Clips drawing to shape; it only shapes backgrounds and content added after it in the chain.
 */
internal fun clip(modifier: Modifier, shape: Shape): Modifier = modifier.clip(shape)
/**
 * width is in dp; the outline follows shape.
 */
internal fun border(modifier: Modifier, width: Float, color: Color, shape: Shape): Modifier = modifier.border(width.dp, color, shape)
/**
 * Lets content taller than the element scroll, with state holding the position.
 */
internal fun verticalScroll(modifier: Modifier, state: ScrollState): Modifier = modifier.verticalScroll(state)

/** clickable(onClick) with the compiled call's [default] mask (enabled, label and role left out). */
internal fun clickable(modifier: Modifier, enabled: Boolean, onClickLabel: String?, role: Role?, onClick: () -> Unit, default: Int): Modifier =
    modifier.clickable(onClick = onClick)

/**
 * Works as either a horizontal or a vertical arrangement, so rows and columns share it.
 */
internal fun spacedBy(space: Float): Arrangement.HorizontalOrVertical = Arrangement.spacedBy(space.dp)

/**
 * Every corner gets the same radius in dp: 12f gives 12.dp corners.
 */
internal fun rounded(radius: Float): Shape = RoundedCornerShape(radius.dp)

/** The fully rounded ends of a pill. */
internal fun pill(): Shape = RoundedCornerShape(percent = 50)
