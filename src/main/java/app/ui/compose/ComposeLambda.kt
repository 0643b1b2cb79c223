// updateChangedFlags is only published for generated code.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.coroutine.Modifier
import app.format.DistanceFormat
import app.input.CollectionFactory
import app.ui.layout.BorderStyle
import app.ui.layout.CarRenderState
import app.ui.layout.ShapeStyle
import app.ui.style.Elevation
import kotlin.jvm.internal.Lambda

/**
 * Holds the full argument list for one of two composable calls and replays it when invoked with a
 * Composer. The mode field picks the target call, and the one private constructor stores both
 * argument sets in a single field order.
 */
public class ComposeLambda private constructor(
    private val mode: Int,
    private val content: Any,
    private val modifier: Modifier,
    private val style: ButtonStyle,
    private val colors: CarRenderState,
    private val enabled: Boolean,
    private val shape: ShapeStyle,
    private val border: BorderStyle,
    private val elevation: Elevation,
    private val checked: Boolean,
    private val onChange: (Any?) -> Unit,
    private val flags: Int,
    private val extraFlags: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    /**
     * Pairs an LruCache content with mode 0, so invoke can cast content back to LruCache for
     * CollectionFactory.Content.
     */
    public constructor(
        content: LruCache,
        modifier: Modifier,
        style: ButtonStyle,
        colors: CarRenderState,
        enabled: Boolean,
        shape: ShapeStyle,
        border: BorderStyle,
        elevation: Elevation,
        checked: Boolean,
        onChange: (Any?) -> Unit,
        flags: Int,
        extraFlags: Int,
    ) : this(0, content, modifier, style, colors, enabled, shape, border, elevation, checked, onChange, flags, extraFlags)

    /**
     * Takes arguments in DistanceFormat.Content's order (content third, elevation before checked,
     * shape and border after) and maps them onto the shared fields with mode 1.
     */
    public constructor(
        modifier: Modifier,
        style: ButtonStyle,
        content: PerformanceLog,
        colors: CarRenderState,
        enabled: Boolean,
        elevation: Elevation,
        checked: Boolean,
        shape: ShapeStyle,
        border: BorderStyle,
        onChange: (Any?) -> Unit,
        flags: Int,
        extraFlags: Int,
    ) : this(1, content, modifier, style, colors, enabled, shape, border, elevation, checked, onChange, flags, extraFlags)

    /**
     * The incoming Int is ignored; each call uses the stored flags instead.
     */
    override fun invoke(p1: Composer, p2: Int) {
        val composer = p1
        when (mode) {
            0 -> {
                // Bit 0 of the stored flags is set before updateChangedFlags adjusts them, and
                // extraFlags passes through unchanged as the last argument.
                val changed = updateChangedFlags(flags or 1)
                CollectionFactory.Content(
                    content as LruCache, modifier, style, colors, enabled, shape, border,
                    elevation, checked, onChange, composer, changed, extraFlags,
                )
            }

            else -> {
                // Any mode other than 0 lands here, but only the PerformanceLog constructor sets
                // one, so the cast below holds.
                val changed = updateChangedFlags(flags or 1)
                val defaults = extraFlags
                DistanceFormat.Content(
                    modifier, style, content as PerformanceLog, colors, enabled, elevation,
                    checked, shape, border, onChange, composer, changed, defaults,
                )
            }
        }
    }
}
