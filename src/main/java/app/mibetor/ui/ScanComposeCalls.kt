@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
@file:JvmName("ScanComposeCalls")

package app.mibetor.ui

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Shape
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

// Plain-named forms of the Compose calls that the scan screen's compiled-form code makes with
// positional arguments and a default mask (bit n set = parameter n takes its default), and of the
// layout-node steps that inlined Row/Column/Box write out.

private fun isDefault(mask: Int, bit: Int) = (mask shr bit) and 1 == 1

private fun colorOf(value: Any?): Color = when (value) {
    is Color -> value
    is Long -> if (value == 0L) Color.Unspecified else Color(value.toULong())
    else -> Color.Unspecified
}

private fun unitOf(value: Any?): TextUnit = when (value) {
    is TextUnit -> value
    is Long -> if (value == 0L) TextUnit.Unspecified else TextUnit(value)
    else -> TextUnit.Unspecified
}

/** material3 Text with the compiled call's positional arguments; Color and TextUnit may come packed (0 = unspecified). */
@Composable
fun text(
    text: String, modifier: Modifier?, color: Any?, fontSize: Any?, fontStyle: FontStyle?, fontWeight: FontWeight?,
    fontFamily: FontFamily?, letterSpacing: Any?, textDecoration: TextDecoration?, textAlign: TextAlign?, lineHeight: Any?,
    overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, onTextLayout: ((TextLayoutResult) -> Unit)?,
    style: TextStyle?, mask: Int,
) {
    androidx.compose.material3.Text(
        text, modifier ?: Modifier, colorOf(color), unitOf(fontSize), fontStyle, fontWeight, fontFamily, unitOf(letterSpacing),
        textDecoration, textAlign, unitOf(lineHeight),
        if (isDefault(mask, 11)) TextOverflow.Clip else when (overflow) { 2 -> TextOverflow.Ellipsis; 3 -> TextOverflow.Visible; else -> TextOverflow.Clip },
        if (isDefault(mask, 12)) true else softWrap, if (isDefault(mask, 13)) Int.MAX_VALUE else maxLines,
        if (isDefault(mask, 14)) 1 else minLines, onTextLayout, style ?: LocalTextStyle.current,
    )
}

/** material3 Icon(ImageVector) with the compiled call's arguments (mask bit 2 = modifier, 3 = tint by default). */
@Composable
fun icon(image: ImageVector, contentDescription: String?, modifier: Modifier?, tint: Any?, mask: Int) {
    if (isDefault(mask, 3)) Icon(image, contentDescription, modifier ?: Modifier)
    else Icon(image, contentDescription, modifier ?: Modifier, colorOf(tint))
}

/** An icon button drawing [image] in [tint] (the trip row's delete button). */
@Composable
fun tintedIconButton(image: ImageVector, contentDescription: String?, onClick: () -> Unit, modifier: Modifier?, tint: Any?, enabled: Boolean, mask: Int) {
    IconButton(onClick, modifier ?: Modifier, if (isDefault(mask, 5)) true else enabled, IconButtonDefaults.iconButtonColors(contentColor = colorOf(tint))) {
        Icon(image, contentDescription)
    }
}

/** Row's measure policy for [arrangement] and [alignment]. */
@Composable
fun rowPolicy(arrangement: Arrangement.Horizontal, alignment: Alignment.Vertical): MeasurePolicy = rowMeasurePolicy(arrangement, alignment)

/** Column's measure policy for [arrangement] and [alignment]. */
@Composable
fun columnPolicy(arrangement: Arrangement.Vertical, alignment: Alignment.Horizontal): MeasurePolicy = columnMeasurePolicy(arrangement, alignment)

/** The modifier of a node being emitted, with composed modifiers resolved. */
fun materializeOf(composer: Composer, modifier: Modifier): Modifier = composer.materialize(modifier)

/** A property of the layout node being emitted (Compose's Updater.set). */
internal fun <T> setNode(setter: ComposeUiNode.(T) -> Unit, composer: Composer, value: T) {
    Updater<ComposeUiNode>(composer).set(value, setter)
}

/** The node's compound key hash, stored and applied as inlined node emission does once it changed. */
internal fun applyKeyHash(hash: Int, composer: Composer, value: Int, setter: ComposeUiNode.(Int) -> Unit) {
    composer.updateRememberedValue(hash)
    composer.apply(value, setter)
}

/** Row/Column weight of a child ([weight], filling). */
fun weightOf(weight: Float): Modifier = LayoutWeightElement(weight, true)

/** Modifier.widthIn with the compiled call's mask (bit 0 = min, 1 = max by default). */
fun widthInOf(modifier: Modifier, min: Float, max: Float, mask: Int): Modifier = modifier.widthIn(
    if (isDefault(mask, 0)) androidx.compose.ui.unit.Dp.Unspecified else min.dp,
    if (isDefault(mask, 1)) androidx.compose.ui.unit.Dp.Unspecified else max.dp,
)

/** [modifier] aligned in a Box's [scope]. */
fun alignIn(scope: BoxScope, modifier: Modifier, alignment: Alignment): Modifier = with(scope) { modifier.align(alignment) }

/** Modifier.fillMaxWidth([fraction]). */
fun fillMaxWidthOf(modifier: Modifier, fraction: Float): Modifier = modifier.fillMaxWidth(fraction)

/** Modifier.fillMaxHeight([fraction]). */
fun fillMaxHeightOf(modifier: Modifier, fraction: Float): Modifier = modifier.fillMaxHeight(fraction)

/** Modifier.size([size] dp). */
fun sizeOf(modifier: Modifier, size: Float): Modifier = modifier.size(size.dp)

/** Modifier.width([width] dp). */
fun widthOf(modifier: Modifier, width: Float): Modifier = modifier.width(width.dp)

/** Modifier.height([height] dp). */
fun heightOf(modifier: Modifier, height: Float): Modifier = modifier.height(height.dp)

/** Modifier.padding([horizontal] dp, [vertical] dp). */
fun paddingOf(modifier: Modifier, horizontal: Float, vertical: Float): Modifier = modifier.padding(horizontal.dp, vertical.dp)

/** Modifier.background([color], [shape]). */
fun backgroundOf(modifier: Modifier, color: Color, shape: Shape): Modifier = modifier.background(color, shape)

/** Modifier.background([brush]). */
fun brushBackgroundOf(modifier: Modifier, brush: Brush): Modifier = modifier.background(brush)

/** Modifier.clickable([onClick]). */
fun clickableOf(modifier: Modifier, onClick: () -> Unit): Modifier = modifier.clickable(onClick = onClick)

/** Modifier.clip([shape]). */
fun clipOf(modifier: Modifier, shape: Shape): Modifier = modifier.clip(shape)

/** Modifier.border([width] dp, [color], [shape]). */
fun borderOf(modifier: Modifier, width: Float, color: Color, shape: Shape): Modifier = modifier.border(width.dp, color, shape)

/** Modifier.horizontalScroll([state]). */
fun horizontalScrollOf(modifier: Modifier, state: ScrollState): Modifier = modifier.horizontalScroll(state)

/** The scan screen's vector icons, each built once on first use (ContentLambda). */
object ScanIconCache {
    var altRoute: ImageVector? = null
    var analytics: ImageVector? = null
    var favoriteBorder: ImageVector? = null
    var radar: ImageVector? = null
    var verified: ImageVector? = null
    var localGasStation: ImageVector? = null
    var timer: ImageVector? = null
    var assessment: ImageVector? = null
    var link: ImageVector? = null
    var stop: ImageVector? = null
    var delete: ImageVector? = null
    /** PanelContent kind 3's locked-card icon. */
    var errorOutline: ImageVector? = null
}

/** Ends the open group and starts the next one ([key]), giving that group's remembered value (an inlined group step). */
fun nextRemembered(composer: Composer, isNode: Boolean, key: Int): Any? {
    if (isNode) composer.endNode() else composer.endReplaceGroup()
    composer.startReplaceGroup(key)
    return composer.rememberedValue()
}

/** A data class's hash step: ([hash] + [value]'s hash) * [multiplier]. */
fun hashCombine(value: Float, hash: Int, multiplier: Int): Int = (hash + value.hashCode()) * multiplier

/** A data class's toString end: [builder] + [value] + [close]. */
fun appendAndClose(builder: StringBuilder, value: Boolean, close: String): String = builder.append(value).append(close).toString()

/**
 * A shared composable lambda (a ComposableLambdaImpl, or a lambda class) under the function type its slot takes. The cast
 * is erased: Kotlin's own function-type cast checks one arity only, while ComposableLambdaImpl serves several.
 */
@Suppress("UNCHECKED_CAST")
fun <T> slotOf(lambda: Any): T = lambda as T
