@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
@file:JvmName("MaterialCalls")

package app.launcher.ui

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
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

/**
 * material3's Text under a plain JVM name, for the compiled-form Java that calls it with an explicit composer (its
 * own name is mangled by the Color and TextUnit parameters, passed here as their packed Long values; 0 is unspecified).
 */
@Composable
@JvmName("Text")
fun Text(
    text: String,
    modifier: Modifier? = null,
    color: Long = Color.Unspecified.value.toLong(),
    fontSize: Long = 0L,
    fontStyle: FontStyle? = null,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    letterSpacing: Long = 0L,
    textDecoration: TextDecoration? = null,
    textAlign: TextAlign? = null,
    lineHeight: Long = 0L,
    overflow: Int = 1,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    onTextLayout: ((TextLayoutResult) -> Unit)? = null,
    style: TextStyle? = null,
) {
    androidx.compose.material3.Text(
        text, modifier ?: Modifier, Color(color.toULong()), textUnit(fontSize), fontStyle, fontWeight, fontFamily,
        textUnit(letterSpacing), textDecoration, textAlign, textUnit(lineHeight),
        when (overflow) { 2 -> TextOverflow.Ellipsis; 3 -> TextOverflow.Visible; else -> TextOverflow.Clip }, softWrap, maxLines, minLines, onTextLayout,
        style ?: LocalTextStyle.current,
    )
}

private fun textUnit(packed: Long) = if (packed == 0L) TextUnit.Unspecified else TextUnit(packed)

/** A property of the layout node being emitted (Compose's Updater.set), as inlined node emission writes it. */
internal fun <T> setNodeValue(setter: ComposeUiNode.(T) -> Unit, composer: Composer, value: T) {
    Updater<ComposeUiNode>(composer).set(value, setter)
}

/** The node's composite key hash, written when it is new or changed (Compose's Updater.set of that hash). */
internal fun applyCompoundKeyHash(hash: Int, composer: Composer, value: Int, setter: ComposeUiNode.(Int) -> Unit) {
    Updater<ComposeUiNode>(composer).set(value, setter)
}

/** A BoxWithConstraints scope's maximum width in dp (its own getter's JVM name is mangled by Dp). */
fun maxWidthOf(scope: BoxWithConstraintsScope): Float = scope.maxWidth.value

/** A BoxWithConstraints scope's maximum height in dp. */
fun maxHeightOf(scope: BoxWithConstraintsScope): Float = scope.maxHeight.value

/** Ends the open replace group, opens the next one under [key] and reads its remembered value, as compiled code does in one call. */
fun endAndRemembered(composer: Composer, isNode: Boolean, key: Int): Any? {
    if (isNode) composer.endNode() else composer.endReplaceGroup()
    composer.startReplaceGroup(key)
    return composer.rememberedValue()
}

/** A packed Color as Color's own toString writes it (its JVM name is mangled). */
fun colorText(value: Long): String = Color(value.toULong()).toString()
