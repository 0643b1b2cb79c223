// updateChangedFlags is only published for generated code.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.canvas

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import app.dashboard.ColoredContainer

// The two lambdas of ColoredContainer.renderWithColor: its drawing and its restart ([kind] is the compiled lambda's
// kind number, which the caller passes).

/** Fills the drawn area with [color] (packed as Compose packs a Color). */
class ColorLambda(private val color: Long, private val kind: Int) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) = scope.drawRect(Color(color.toULong()))
}

/** Composes renderWithColor again with the caller's [changed] flags. */
class ColorUpdateBlock(private val color: Long, private val modifier: Modifier, private val changed: Int, private val kind: Int) :
    (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) =
        ColoredContainer.renderWithColor(updateChangedFlags(changed or 1), color, composer, modifier)
}
