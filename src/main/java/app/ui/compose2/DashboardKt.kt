// The compiled-form bodies below run as composable lambdas; they reach the layout internals
// (ComposeUiNode, the measure policies) and the library types of the copied helpers.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_RECEIVER_TYPE", "UNCHECKED_CAST")
@file:JvmName("DashboardKt")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)

package app.ui.compose2

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ExpandLess
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Speed
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DontMemoize
import androidx.compose.runtime.ExplicitGroupsComposable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.Updater
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentRecomposeScope
import androidx.compose.runtime.changelist.Operations
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.LocalSaveableStateRegistry
import androidx.compose.runtime.saveable.SaveableHolder
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.autoSaver
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.lazy.grid.LazyGridMeasuredItem
import androidx.compose.foundation.gestures.Orientation
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper
import app.ble.ClickAction
import app.mibetor.ui.ReleaseNotesRenderer
import app.mibetor.ui.SetupStepContent
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.unboxState
import kotlinx.serialization.internal.NullableSerializer
import kotlinx.serialization.internal.SerialDescriptorForNullable
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlin.reflect.KClass

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.TextView
import app.data.FormFactor
import app.data.PlotPoint
import app.ui.changelog.BodySize
import app.ui.changelog.CaptionSize
import app.ui.changelog.ChangeGroup
import app.ui.changelog.ChangeKind
import app.ui.changelog.ReleaseNotes
import app.ui.changelog.label
import app.ui.charts.CornerPath
import app.ui.components.SettingRow
import app.ui.components.TextAction
import app.ui.dashboard.DashboardState
import app.ui.dashboard.SessionIndicator
import app.ui.format.bateriaTexto
import app.ui.format.turboTexto
import app.ui.menu.MenuItem
import app.ui.theme.BodyFont
import app.ui.theme.ColorAccent
import app.ui.theme.ColorBorder
import app.ui.theme.ColorDanger
import app.ui.theme.ColorHighlight
import app.ui.theme.ColorOnAccent
import app.ui.theme.ColorSecondary
import app.ui.theme.ColorSurface
import app.ui.theme.ColorTertiary
import app.ui.theme.ColorText
import app.ui.theme.ColorTextMuted
import app.ui.theme.DisplayFont
import app.ui.widgets.GaugeBar
import app.ui.widgets.HeadlampLearner
import app.ui.widgets.HeadlampSignal
import app.ui.widgets.LearnerDone
import app.ui.widgets.LearnerRecording
import app.ui.widgets.LearnerState
import app.ui.widgets.PlotTransform
import java.util.Arrays
import java.util.Locale
import java.util.regex.Matcher
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Provides top-level helpers and hand-expanded Compose screens: packed-Long layout constraints and
 * sizes, packed text units, text-field slicing and JSON serializer checks, plus composables for
 * the live dashboard, menus, the headlamp test card, the pairing hint and release notes. Every
 * composable except BitmapImage opens a restart group, builds a dirty mask by comparing its
 * parameters, then either skips or emits or delegates its content, and finally registers a lambda
 * that calls itself again. Parents hand their dirty bits down, as MainMenu and CompactMenu do into
 * ItemsBox. The constraint helpers chain checkedConstraints into createConstraints. This line
 * wraps an okio Source in a buffered reader.
 */
fun okio.Source.asWrapper(): okio.BufferedSource = okio.RealBufferedSource(this)

/**
 * Accepts 0 through size - 1, so index 3 with size 3 throws. The upper bound is exclusive here,
 * unlike checkPositionIndex, which accepts index == size.
 */
fun checkIndex(index: Int, size: Int) {
    if (index < 0 || index >= size) {
        throw IndexOutOfBoundsException("index: $index, size: $size")
    }
}

/**
 * Throws only for null, and uses the caller's message as the exception text. Any non-null value
 * passes.
 */
fun requireNonNull(value: Any?, message: String) {
    if (value == null) {
        throw NullPointerException(message)
    }
}

/** Throws an IndexOutOfBoundsException if index > size. */
fun checkPositionIndex(index: Int, size: Int) {
    // index == size passes, so index 3 with size 3 is accepted while 4 throws.
    if (index < 0 || index > size) {
        throw IndexOutOfBoundsException("index: $index, size: $size")
    }
}

/** Throws an IndexOutOfBoundsException if the range leaves [0, size], an IllegalArgumentException if endIndex < startIndex. */
fun checkRangeIndices(startIndex: Int, endIndex: Int, size: Int) {
    // Bounds are tested before order. So startIndex 5, endIndex 3, size 2 reports
    // IndexOutOfBoundsException because 3 > 2. Start 2, end 1, size 4 passes this test and then
    // throws IllegalArgumentException.
    if (startIndex < 0 || endIndex > size) {
        throw IndexOutOfBoundsException("fromIndex: " + startIndex + ", toIndex: " + endIndex + ", size: " + size)
    }
    if (startIndex > endIndex) {
        throw IllegalArgumentException("fromIndex: $startIndex > toIndex: $endIndex")
    }
}

/**
 * The clipping layer lets callers paint their background with RectangleShape. The rectangle is cut
 * to this shape, for example the rounded corners of the cards in DashboardScreen and GaugeTile,
 * and border then draws the same outline on top.
 */
fun Modifier.withLayer(shape: Shape): Modifier =
    graphicsLayer(shape = shape, clip = true)

/**
 * Clips to the node's bounds with the layer's default shape. PainterImage puts it before paint, so
 * a painter scaled beyond the node is cut at the edges.
 */
fun Modifier.withDefaultLayer(): Modifier =
    graphicsLayer(clip = true)


/**
 * IntSize keeps width in the high 32 bits and height in the low 32, so each half is taken out and
 * clamped to its own min and max. Example: constraints with width 0..100 and height 20..80, and a
 * size of 150×10, give 100×20.
 */
fun constrainSize(constraints: Long, size: Long): Long =
    IntSize(
        (size shr 32).toInt().coerceIn(Constraints(constraints).minWidth, Constraints(constraints).maxWidth),
        (size and 0xffffffffL).toInt().coerceIn(Constraints(constraints).minHeight, Constraints(constraints).maxHeight)
    ).packedValue

/**
 * Each bound of other is clamped into the outer range, so the result stays inside constraints.
 * Example: outer width 50..200 and other width 0..300 give 50..200, while other width 60..90 stays
 * 60..90. The packed result still goes through checkedConstraints.
 */
fun intersectConstraints(constraints: Long, other: Long): Long =
    checkedConstraints(
        Constraints(other).minWidth.coerceIn(Constraints(constraints).minWidth, Constraints(constraints).maxWidth),
        Constraints(other).maxWidth.coerceIn(Constraints(constraints).minWidth, Constraints(constraints).maxWidth),
        Constraints(other).minHeight.coerceIn(Constraints(constraints).minHeight, Constraints(constraints).maxHeight),
        Constraints(other).maxHeight.coerceIn(Constraints(constraints).minHeight, Constraints(constraints).maxHeight)
    )

/**
 * Clamps one dimension to the height range, and coerceWidth below does the same for width.
 * Example: a height of 500 in 0..300 becomes 300.
 */
fun coerceHeight(constraints: Long, height: Int): Int = height.coerceIn(Constraints(constraints).minHeight, Constraints(constraints).maxHeight)

fun coerceWidth(constraints: Long, width: Int): Int = width.coerceIn(Constraints(constraints).minWidth, Constraints(constraints).maxWidth)

/**
 * Packs the bounds into a single Long. An unbounded max is passed as Int.MAX_VALUE;
 * the bounds are not validated here.
 */
fun createConstraints(
    minWidth: Int,
    maxWidth: Int,
    minHeight: Int,
    maxHeight: Int
): Long {
    // For the bit budget, an unbounded max is sized by its min instead. Int.MAX_VALUE would get
    // 255 from constraintBits and always trip the check below. Example: maxHeight Int.MAX_VALUE
    // with minHeight 40 budgets for 40.
    val heightValue = if (maxHeight == Int.MAX_VALUE) minHeight else maxHeight
    val heightBits = constraintBits(heightValue)
    val widthValue = if (maxWidth == Int.MAX_VALUE) minWidth else maxWidth
    val widthBits = constraintBits(widthValue)
    // The two bit sizes must fit into 31 bits together. Width 100 (13 bits) and height 10000 (15
    // bits) sum to 28 and pass. Width 100000 (18) with height 10000 (15) sums to 33 and throws.
    // Any side that needs 255 always throws.
    if (heightBits + widthBits > 31) {
        throw IllegalArgumentException(
            "Can't represent a width of " + widthValue + " and height of " + heightValue + " in Constraints"
        )
    }
    // Max values are stored plus one, so that 0 can stand for unbounded. Int.MAX_VALUE + 1
    // overflows to Int.MIN_VALUE; shr 31 then gives -1, inv() gives 0, and the AND yields 0. An
    // ordinary max has a clear sign bit, so the mask is all ones and m + 1 is kept: 300 is stored
    // as 301.
    val maxWidthPlusOne = maxWidth + 1
    val maxWidthValue = maxWidthPlusOne and (maxWidthPlusOne shr 31).inv()
    val maxHeightPlusOne = maxHeight + 1
    val maxHeightValue = maxHeightPlusOne and (maxHeightPlusOne shr 31).inv()
    // focus records which width size was chosen: 13 bits gives 0, 15 gives 1, 16 gives 2 and 18
    // gives 3. The 255 case cannot reach this point, because the budget check above already threw.
    var focus = 0
    if (widthBits != 13) {
        if (widthBits != 18) {
            if (widthBits != 15) {
                if (widthBits == 16) {
                    focus = 2
                }
            } else {
                focus = 1
            }
        } else {
            focus = 3
        }
    }
    // heightOffset follows from focus. Bit 1 adds 3 and bit 0 adds 2, so focus 0, 1, 2 and 3 give
    // offsets 0, 2, 3 and 5.
    val heightOffset = ((focus and 2) shr 1) * 3 + ((focus and 1) shl 1)
    // The result holds focus in bits 0-1 and minWidth from bit 2. It holds maxWidth + 1 from bit
    // 33, minHeight from bit 15 + heightOffset, and maxHeight + 1 from bit 46 + heightOffset.
    // Example: width 0..100 and height 0..50 have focus 0, so the result is (101 shl 33) or (51
    // shl 46).
    return (maxWidthValue.toLong() shl 33) or
        (focus.toLong() or (minWidth.toLong() shl 2)) or
        (minHeight.toLong() shl (heightOffset + 15)) or
        (maxHeightValue.toLong() shl (heightOffset + 46))
}

/** Bits needed to store the size; 255 when it is too large. */
fun constraintBits(size: Int): Int =
    if (size < 8191) 13 else if (size < 32767) 15 else if (size < 65535) 16 else if (size < 262143) 18 else 255

fun isSameIndex(a: Int, b: Int) = a == b

fun isSameSize(a: Int, b: Int) = a == b

/**
 * Builds the error text for a value the registry cannot store. The value appears through its
 * string form at the front of the message.
 */
fun unsupportedSaveMessage(value: Any?): String =
    "$value cannot be saved using the current SaveableStateRegistry. The default implementation " +
        "only supports types which can be stored inside the Bundle. " +
        "Please consider implementing a custom Saver for this class and pass it to " +
        "rememberSaveable()."

fun SerialDescriptor.unwrapDescriptor(): KClass<*>? =
    if (this is SerialDescriptorForNullable) this.original.unwrapDescriptor() else null

/**
 * Wraps the serializer only when its descriptor is not already nullable. So calling this on its
 * own result returns that result rather than nesting a second NullableSerializer.
 */
fun KSerializer<*>.nullableSerializer(): KSerializer<*> =
    if (!descriptor.isNullable) NullableSerializer(this as KSerializer<Any>) else this

/**
 * This returns the currently selected text. If no text is selected, the selected text will be an
 * empty string.
 */
fun TextFieldValue.selectedText(): AnnotatedString = annotatedString.subSequence(selection.min, selection.max)

/**
 * Packs the Double as a Float, with 4294967296L (1 shl 32) as the unit tag above the float bits.
 * 12f has the IEEE bits 0x41400000, so 12.sp becomes 0x1_4140_0000. Int.sp below packs whole
 * numbers the same way.
 */
val Double.sp: Long
    get() = packFloat(this.toFloat(), 4294967296L)

val Int.sp: Long
    get() = packFloat(this.toFloat(), 4294967296L)

/**
 * Return the text after the cursor.
 *
 * @param maxChars The maximum number of characters in the resulting text.
 *
 * @return The text after the cursor. If there is a selection, returns the text after max(start, end).
 */
fun TextFieldValue.getTextAfter(maxChars: Int): AnnotatedString = annotatedString.subSequence(
    selection.max,
    Math.min(selection.max + maxChars, annotatedString.text.length)
)

/**
 * Returns the text before the selection start, at most maxChars long. With text "hello", the
 * selection at 3 and maxChars 5, the start is max(0, -2) = 0 and the result is "hel". With a
 * selection, min(start, end) is the cut point.
 */
fun TextFieldValue.getTextBefore(maxChars: Int): AnnotatedString = annotatedString.subSequence(
    Math.max(0, selection.min - maxChars), selection.min
)

/**
 * Reuses the wrapper kept in refHolder while it still wraps this SQLiteDatabase. When the holder
 * is empty or wraps another instance, a new FrameworkSQLiteDatabase is created and stored, so
 * later calls with the same database get the same wrapper.
 */
fun getDatabaseRef(refHolder: FrameworkSQLiteOpenHelper.DBRefHolder, sqLiteDatabase: SQLiteDatabase): FrameworkSQLiteDatabase {
    var database = refHolder.db
    if (database == null || !database.isDelegate(sqLiteDatabase)) {
        database = FrameworkSQLiteDatabase(sqLiteDatabase)
        refHolder.db = database
    }
    return database
}

/**
 * Width comes from the high 32 bits of size and height from the low 32, and both must lie inside
 * their inclusive ranges. Example: width 0..100 and height 0..50 accept 100×50 but reject 101×50
 * and 100×51.
 */
fun isSatisfiedBy(constraints: Long, size: Long): Boolean {
    val minWidth = Constraints(constraints).minWidth
    val maxWidth = Constraints(constraints).maxWidth
    val width = (size shr 32).toInt()
    if (minWidth <= width && width <= maxWidth) {
        val minHeight = Constraints(constraints).minHeight
        val maxHeight = Constraints(constraints).maxHeight
        val height = (size and 0xffffffffL).toInt()
        if (minHeight <= height && height <= maxHeight) {
            return true
        }
    }
    return false
}

/**
 * Compares all eight radius components, the x and y of each corner, with the top-left x. It is
 * true only when every corner has the same circular radius; one elliptical corner, such as x 8
 * with y 4, makes it false.
 */
fun RoundRect.isUniform() =
    topLeftCornerRadius.x == topLeftCornerRadius.y &&
        topLeftCornerRadius.x == topRightCornerRadius.x &&
        topLeftCornerRadius.x == topRightCornerRadius.y &&
        topLeftCornerRadius.x == bottomRightCornerRadius.x &&
        topLeftCornerRadius.x == bottomRightCornerRadius.y &&
        topLeftCornerRadius.x == bottomLeftCornerRadius.x &&
        topLeftCornerRadius.x == bottomLeftCornerRadius.y

/**
 * Looks only at the unit tag in bits 32-39. Values packed by packFloat with 1 shl 32 have bit 32
 * set, so they never count as unspecified, whatever their float bits.
 */
fun isUnspecified(value: Long): Boolean {
    val types = TextUnitType.Companion
    return (value and 0xff00000000L) == 0L
}

/**
 * Shows up to two texts, key then value, and skips each one that is null. A starred text is drawn
 * in ColorHighlight, any other in ColorAccent. The texts go straight into the caller's layout,
 * with no wrapping node of their own.
 */
fun ShowKeyValue(
    key: String?,
    keyStarred: Boolean,
    value: String?,
    valueStarred: Boolean,
    composer: Composer,
    changed: Int
) {
    (@Composable @ExplicitGroupsComposable body@{
    val c = composer
    c.startRestartGroup(-2050440547)
    // Each parameter owns a 3-bit slot above bit 0. When the caller left a slot empty, the
    // composer compares the value and writes 4 for changed or 2 for unchanged. key uses bits 1-3,
    // keyStarred bits 4-6 (32/16), value bits 7-9 (256/128) and valueStarred bits 10-12
    // (2048/1024).
    var dirty = if (changed and 6 == 0) ((if (c.changed(key)) 4 else 2) or changed) else changed
    if (changed and 0x30 == 0) {
        dirty = dirty or (if (c.changed(keyStarred)) 32 else 16)
    }
    if (changed and 0x180 == 0) {
        dirty = dirty or (if (c.changed(value)) 256 else 128)
    }
    if (changed and 0xc00 == 0) {
        dirty = dirty or (if (c.changed(valueStarred)) 2048 else 1024)
    }
    // Skipping needs bit 0 clear and the unchanged mark in all four slots: 2 + 16 + 128 + 1024 =
    // 1170. A changed parameter writes 4, 32, 256 or 2048 instead, which leaves its mark bit
    // unset, so the body runs.
    if (dirty and 0x493 == 1170 && c.skipping) {
        c.skipToGroupEnd()
    } else {
        for ((text, starred) in listOf(key to keyStarred, value to valueStarred)) {
            if (text != null) {
                Text(
                    text, color = if (starred) ColorHighlight else ColorAccent, fontSize = 12.sp, fontWeight = FontWeight.SemiBold, fontFamily = BodyFont,
                )
            }
        }
    }
    val scope = c.endRestartGroup()
    if (scope != null) {
        // The restart lambda replays the call with the same arguments. changed or 1 sets bit 0,
        // and the skip test above requires bit 0 clear, so the rerun always executes the body.
        scope.updateScope @DontMemoize { cc, _ -> ShowKeyValue(key, keyStarred, value, valueStarred, cc, updateChangedFlags(changed or 1)) }
    }
    } as Function2<Composer, Int, Unit>).invoke(composer, 0)
}

/**
 * Builds a two-leg path. The first leg runs flat along start's y to a corner, and the second goes
 * to end with a horizontal run equal to its vertical rise. Example: start (0,0) and end (100,40)
 * give diagonal 40 and a corner at (60,0), so the second leg is at 45 degrees.
 */
fun pointsToBox(start: Long, end: Long): CornerPath {
    val diagonal = Math.abs(Offset(end).y - Offset(start).y)
    // When the rise exceeds the run, the corner is clamped onto start. Example: end (30,40) gives
    // 30 - 40 = -10, which is raised to start.x. Leftward ends add the diagonal and clamp from
    // above: start (100,0) and end (0,40) put the corner at (40,0).
    val cornerX = if (Offset(end).x >= Offset(start).x) {
        (
            Offset(end).x - diagonal
        ).coerceAtLeast(Offset(start).x
        )
    } else {
        (
            Offset(end).x + diagonal
        ).coerceAtMost(Offset(start).x
        )
    }
    return CornerPath(start, Offset(cornerX, Offset(start).y).packedValue, end)

}

/** Painel principal; sem dados do adaptador mostra só o aviso com a demonstração. */
fun DashboardScreen(state: DashboardState, onStartDemo: () -> Unit, composer: Composer, changed: Int) {
    (@Composable @ExplicitGroupsComposable body@{
    val c = composer
    c.startRestartGroup(-941770576)
    var dirty = if (changed and 6 == 0) ((if (c.changedInstance(state)) 4 else 2) or changed) else changed
    if (changed and 0x30 == 0) {
        dirty = dirty or (if (c.changedInstance(onStartDemo)) 32 else 16)
    }
    // state uses slot bits 1-3 and onStartDemo bits 4-6, and both are compared by instance.
    // Skipping needs 2 + 16 = 18 with bit 0 clear.
    if (dirty and 0x13 == 18 && c.skipping) {
        c.skipToGroupEnd()
    } else {
        // The replace group wraps only the connection check, so the early-return path can close it
        // before leaving.
        c.startReplaceGroup(-389308598)
        val live = state.telemetry
        if (!live.isConnected()) {
            // dirty shr 3 and 0xe moves onStartDemo's slot (bits 4-6) down to bits 1-3.
            // NoAdapterMessage keeps its only parameter there, so it reuses this comparison.
            NoAdapterMessage(onStartDemo, c, dirty shr 3 and 0xe)
            // The early exit must still close the replace group, then the restart group, and
            // register the restart lambda. Leaving without these steps would leave the composer's
            // group stack unbalanced.
            c.endReplaceGroup()
            val scope = c.endRestartGroup()
            if (scope != null) {
                scope.updateScope @DontMemoize { cc, _ -> DashboardScreen(state, onStartDemo, cc, updateChangedFlags(changed or 1)) }
            }
            return@body
        }
        c.endReplaceGroup()
        // Everything below builds one row that fills the screen. A speed card on the left has
        // weight 1.1 and a gauge column on the right has weight 1.0, so after the 16 dp gap the
        // left side takes 1.1 / 2.1 of the width, about 52%.
        val base = Modifier
        val screenModifier = base.fillMaxSize(1.0f)
        val gap = 16f
        val spacing = Arrangement.spacedBy(gap.dp)
        val centerVertically = Alignment.CenterVertically
        val rowPolicy = rowMeasurePolicy(spacing, centerVertically)
        val rowHash = c.compoundKeyHash
        val rowLocals = c.currentCompositionLocalMap
        val rowModifier = c.materialize(screenModifier)
        val constructor = ComposeUiNode.Constructor
        // Every layout below uses this emission sequence. startReusableNode comes first, then
        // createNode on first insertion or useNode to reuse the existing node. Next the measure
        // policy, the composition locals, the key hash and the materialized modifier are pushed
        // through Updater. Children follow, and a matching endNode closes the node.
        c.startReusableNode()
        if (c.inserting) {
            c.createNode(constructor)
        } else {
            c.useNode()
        }
        val setPolicy = ComposeUiNode.SetMeasurePolicy
        Updater<ComposeUiNode>(c).set(rowPolicy, setPolicy)
        val setLocals = ComposeUiNode.SetResolvedCompositionLocals
        Updater<ComposeUiNode>(c).set(rowLocals, setLocals)
        val setHash = ComposeUiNode.SetCompositeKeyHash
        // The key hash is written only when inserting or when the stored hash differs, so an
        // unchanged node receives no update for it.
        if (c.inserting || c.rememberedValue() != rowHash) {
            c.updateRememberedValue(rowHash).also { c.apply(rowHash, setHash) }
        }
        val setModifier = ComposeUiNode.SetModifier
        Updater<ComposeUiNode>(c).set(rowModifier, setModifier)

        // Mostrador da velocidade, à esquerda.
        val fillHeight = Modifier.fillMaxHeight()
        // LayoutWeightElement is the weight modifier used outside a RowScope; true makes the child
        // fill its weighted share. fillMaxHeight then stretches the card to the row's height.
        val panelModifier = LayoutWeightElement(1.1f, true).then(fillHeight)
        val corner = 20f
        // Padding comes after the border, so it insets the content inside the outline rather than
        // moving the outline inward.
        val cardModifier = (
            (
                panelModifier.withLayer(RoundedCornerShape(corner.dp)).background(ColorSurface, RectangleShape)
            ).border(1f.dp, ColorBorder, RoundedCornerShape(corner.dp))
            ).padding(
            gap.dp
        )
        // The box centers the dial and the readout column on top of each other. The session
        // indicator is placed separately at the bottom end.
        val boxPolicy = maybeCachedBoxMeasurePolicy(Alignment.Center, false)
        val boxHash = c.compoundKeyHash
        val boxLocals = c.currentCompositionLocalMap
        val boxModifier = c.materialize(cardModifier)
        c.startReusableNode()
        if (c.inserting) {
            c.createNode(constructor)
        } else {
            c.useNode()
        }
        Updater<ComposeUiNode>(c).set(boxPolicy, setPolicy)
        Updater<ComposeUiNode>(c).set(boxLocals, setLocals)
        if (c.inserting || c.rememberedValue() != boxHash) {
            c.updateRememberedValue(boxHash).also { c.apply(boxHash, setHash) }
        }
        Updater<ComposeUiNode>(c).set(boxModifier, setModifier)
        val boxScope = BoxScopeInstance
        val rpm = live.rpm
        // rpm is mapped onto the dial over 0..8000 and clamped. 6000 rpm gives 0.75, 9000 gives
        // 1.0, and a negative reading gives 0.
        val rpmFraction = (rpm / 8000.0f).coerceIn(0.0f, 1.0f)
        val dialModifier = base.size(290f.dp)
        c.startReplaceGroup(2144772042)
        // The draw object is rebuilt only when the fraction changes. Otherwise the remembered
        // RpmDialDraw is reused, so Canvas receives the same instance across recompositions with
        // the same reading.
        val fractionChanged = c.changed(rpmFraction)
        var dialDraw = c.rememberedValue()
        if (fractionChanged || dialDraw === Composer.Empty) {
            dialDraw = RpmDialDraw(rpmFraction)
            c.updateRememberedValue(dialDraw)
        }
        c.endReplaceGroup()
        Canvas(dialModifier, dialDraw as RpmDialDraw)
        val readoutPolicy = columnMeasurePolicy(Arrangement.Top, Alignment.CenterHorizontally)
        val readoutHash = c.compoundKeyHash
        val readoutLocals = c.currentCompositionLocalMap
        val readoutModifier = c.materialize(base)
        c.startReusableNode()
        if (c.inserting) {
            c.createNode(constructor)
        } else {
            c.useNode()
        }
        Updater<ComposeUiNode>(c).set(readoutPolicy, setPolicy)
        Updater<ComposeUiNode>(c).set(readoutLocals, setLocals)
        if (c.inserting || c.rememberedValue() != readoutHash) {
            c.updateRememberedValue(readoutHash).also { c.apply(readoutHash, setHash) }
        }
        Updater<ComposeUiNode>(c).set(readoutModifier, setModifier)
        val bodyFont = BodyFont
        Text(
            "VELOCIDADE", color = ColorTextMuted, fontSize = 10.sp, fontFamily = bodyFont, letterSpacing = 1.5.sp,
        )
        Text(
            live.speedKmh.toString(), color = ColorText, fontSize = 56.sp, fontWeight = FontWeight.Black, fontFamily = DisplayFont,
        )
        Text(
            "KM/H", color = ColorAccent, fontSize = 12.sp, fontWeight = FontWeight.Bold, fontFamily = bodyFont,
        )
        Spacer(base.height(6f.dp))
        // The pt-BR locale groups thousands with a dot, so 6500 becomes "6.500 RPM".
        Text(
            "%,d".format(Locale("pt", "BR"), rpm) + " RPM", color = ColorText, fontSize = 16.sp, fontWeight = FontWeight.Bold, fontFamily = bodyFont,
        )
        // "%.1f" in pt-BR uses a decimal comma and one decimal place, so 12.34 gives "12,3 KM/L".
        Text(
            "%.1f".format(Locale("pt", "BR"), live.instantEconomyKmL) + " KM/L", color = ColorAccent, fontSize = 14.sp, fontWeight = FontWeight.Bold,
            fontFamily = bodyFont,
        )
        // This group gives the engine-light lines their own slot range, so turning milOn on or off
        // inserts or removes only those lines.
        c.startReplaceGroup(936272987)
        if (live.milOn) {
            Spacer(base.height(4f.dp))
            Text(
                "LUZ DO MOTOR ACESA", color = ColorDanger, fontSize = 10.sp, fontWeight = FontWeight.Bold, fontFamily = bodyFont,
            )
        }
        c.endReplaceGroup()
        // Closes the readout column. SessionIndicator is then a child of the box, aligned through
        // BoxScope, and the next endNode closes the box.
        c.endNode()
        SessionIndicator(live, with(boxScope) { Modifier.align(Alignment.BottomEnd) })
        c.endNode()

        // Grade dos mostradores, à direita: três linhas de dois.
        val gridModifier = LayoutWeightElement(1.0f, true).then(fillHeight)
        // The right side is a column whose three rows each get weight 1 of its height. A 10 dp gap
        // separates the rows and the tiles within each row.
        val tileGap = 10f
        val gridPolicy = columnMeasurePolicy(Arrangement.spacedBy(tileGap.dp), Alignment.Start)
        val gridHash = c.compoundKeyHash
        val gridLocals = c.currentCompositionLocalMap
        val gridMaterialized = c.materialize(gridModifier)
        c.startReusableNode()
        if (c.inserting) {
            c.createNode(constructor)
        } else {
            c.useNode()
        }
        Updater<ComposeUiNode>(c).set(gridPolicy, setPolicy)
        Updater<ComposeUiNode>(c).set(gridLocals, setLocals)
        if (c.inserting || c.rememberedValue() != gridHash) {
            c.updateRememberedValue(gridHash).also { c.apply(gridHash, setHash) }
        }
        Updater<ComposeUiNode>(c).set(gridMaterialized, setModifier)
        val rowScope = ColumnScopeInstance

        val firstRowModifier = with(rowScope) { base.weight(1.0f, true) }
        val firstRowPolicy = rowMeasurePolicy(Arrangement.spacedBy(tileGap.dp), centerVertically)
        val firstRowHash = c.compoundKeyHash
        val firstRowLocals = c.currentCompositionLocalMap
        val firstRowMaterialized = c.materialize(firstRowModifier)
        c.startReusableNode()
        if (c.inserting) {
            c.createNode(constructor)
        } else {
            c.useNode()
        }
        Updater<ComposeUiNode>(c).set(firstRowPolicy, setPolicy)
        Updater<ComposeUiNode>(c).set(firstRowLocals, setLocals)
        if (c.inserting || c.rememberedValue() != firstRowHash) {
            c.updateRememberedValue(firstRowHash).also { c.apply(firstRowHash, setHash) }
        }
        Updater<ComposeUiNode>(c).set(firstRowMaterialized, setModifier)
        val coolant = live.coolantTempC
        // changed 390 is 6 + 384, which writes 3 into label's slot (bits 1-2) and unit's slot
        // (bits 7-8). Those two count as fixed, so GaugeTile compares only value, fraction and
        // modifier. A coolant reading of 90 °C fills about 0.69 of the bar, and intake air uses 90
        // as its full scale, so 45 gives 0.5.
        GaugeTile("TEMP. MOTOR", coolant.toString(), "°C", coolant / 130.0f, LayoutWeightElement(1.0f, true), c, 390)
        val intake = live.intakeTempC
        GaugeTile("TEMP. DO AR", intake.toString(), "°C", intake / 90.0f, LayoutWeightElement(1.0f, true), c, 390)
        c.endNode()

        val secondRowModifier = with(rowScope) { base.weight(1.0f, true) }
        val secondRowPolicy = rowMeasurePolicy(Arrangement.spacedBy(tileGap.dp), centerVertically)
        val secondRowHash = c.compoundKeyHash
        val secondRowLocals = c.currentCompositionLocalMap
        val secondRowMaterialized = c.materialize(secondRowModifier)
        c.startReusableNode()
        if (c.inserting) {
            c.createNode(constructor)
        } else {
            c.useNode()
        }
        Updater<ComposeUiNode>(c).set(secondRowPolicy, setPolicy)
        Updater<ComposeUiNode>(c).set(secondRowLocals, setLocals)
        if (c.inserting || c.rememberedValue() != secondRowHash) {
            c.updateRememberedValue(secondRowHash).also { c.apply(secondRowHash, setHash) }
        }
        Updater<ComposeUiNode>(c).set(secondRowMaterialized, setModifier)
        val batteryText = bateriaTexto(live)
        val battery = live.batteryVoltage
        // Battery voltage maps 10-16 V onto the bar. 12.4 V gives (12.4 - 10) / 6 = 0.4, and 16 V
        // or more gives 1. A reading of 0 or below shows an empty bar rather than a clamped
        // negative.
        GaugeTile(
            "BATERIA",
            batteryText,
            "V",
            if (battery > 0.0f) ((battery - 10.0f) / 6.0f).coerceIn(0.0f, 1.0f) else 0.0f,
            LayoutWeightElement(1.0f, true),
            c,
            390
        )
        // Engine load and throttle are percentages, so 50 gives a half-filled bar.
        val load = live.engineLoadPct
        GaugeTile("ESFORÇO", load.toString(), "%", load / 100.0f, LayoutWeightElement(1.0f, true), c, 390)
        c.endNode()

        val thirdRowModifier = with(rowScope) { base.weight(1.0f, true) }
        val thirdRowPolicy = rowMeasurePolicy(Arrangement.spacedBy(tileGap.dp), centerVertically)
        val thirdRowHash = c.compoundKeyHash
        val thirdRowLocals = c.currentCompositionLocalMap
        val thirdRowMaterialized = c.materialize(thirdRowModifier)
        c.startReusableNode()
        if (c.inserting) {
            c.createNode(constructor)
        } else {
            c.useNode()
        }
        Updater<ComposeUiNode>(c).set(thirdRowPolicy, setPolicy)
        Updater<ComposeUiNode>(c).set(thirdRowLocals, setLocals)
        if (c.inserting || c.rememberedValue() != thirdRowHash) {
            c.updateRememberedValue(thirdRowHash).also { c.apply(thirdRowHash, setHash) }
        }
        Updater<ComposeUiNode>(c).set(thirdRowMaterialized, setModifier)
        val throttle = live.throttlePct
        GaugeTile("ACELERADOR", throttle.toString(), "%", throttle / 100.0f, LayoutWeightElement(1.0f, true), c, 390)
        // Only one of the two branches exists at a time. Their distinct replace-group keys keep
        // the TURBO and COLETOR tiles in separate slot groups, so switching replaces the tile
        // rather than reusing the other branch's state.
        if (live.isBoosting()) {
            c.startReplaceGroup(-1038851349)
            val boostText = turboTexto(live)
            val boost = live.boostGaugeKpa()
            // A null boost reading counts as 0. 75 gives 0.5, and anything from 150 up fills the
            // bar.
            GaugeTile(
                "TURBO",
                boostText,
                "bar",
                ((boost ?: 0) / 150.0f).coerceIn(0.0f, 1.0f),
                LayoutWeightElement(1.0f, true),
                c,
                390
            )
            c.endReplaceGroup()
        } else {
            c.startReplaceGroup(-1038717553)
            val manifold = live.mapKpa
            // Manifold pressure uses 255 as its full scale, so 128 kPa gives about 0.5.
            GaugeTile("COLETOR", manifold.toString(), "kPa", manifold / 255.0f, LayoutWeightElement(1.0f, true), c, 390)
            c.endReplaceGroup()
        }
        // These three endNode calls close, in order, the third row, the grid column and the outer
        // row opened at the top.
        c.endNode()
        c.endNode()
        c.endNode()
    }
    val scope = c.endRestartGroup()
    if (scope != null) {
        scope.updateScope @DontMemoize { cc, _ -> DashboardScreen(state, onStartDemo, cc, updateChangedFlags(changed or 1)) }
    }
    } as Function2<Composer, Int, Unit>).invoke(composer, 0)
}

/**
 * Shifts each bound by horizontal or vertical, clamping at 0, while unbounded maxima stay
 * unbounded. Width 10..100 with horizontal -20 becomes 0..80. Width 10..Int.MAX_VALUE with +5
 * becomes 15..Int.MAX_VALUE.
 */
fun offsetConstraints(horizontal: Int, vertical: Int, constraints: Long): Long {
    var minWidth = Constraints(constraints).minWidth + horizontal
    if (minWidth < 0) {
        minWidth = 0
    }
    var maxWidth = Constraints(constraints).maxWidth
    if (maxWidth != Int.MAX_VALUE) {
        maxWidth += horizontal
        if (maxWidth < 0) {
            maxWidth = 0
        }
    }
    var minHeight = Constraints(constraints).minHeight + vertical
    if (minHeight < 0) {
        minHeight = 0
    }
    var maxHeight = Constraints(constraints).maxHeight
    if (maxHeight != Int.MAX_VALUE) {
        val shifted = maxHeight + vertical
        maxHeight = if (shifted >= 0) shifted else 0
    }
    return checkedConstraints(minWidth, maxWidth, minHeight, maxHeight)
}

/**
 * Validates in order: the width range, then the height range, then negative minimums. A max of
 * Int.MAX_VALUE passes and is stored as unbounded by createConstraints.
 */
fun checkedConstraints(minWidth: Int, maxWidth: Int, minHeight: Int, maxHeight: Int): Long {
    if (maxWidth < minWidth) {
        throw IllegalArgumentException("maxWidth($maxWidth) must be >= than minWidth($minWidth)")
    }
    if (maxHeight < minHeight) {
        throw IllegalArgumentException("maxHeight($maxHeight) must be >= than minHeight($minHeight)")
    }
    if (!(minWidth >= 0 && minHeight >= 0)) {
        throw IllegalArgumentException("minWidth($minWidth) and minHeight($minHeight) must be >= 0")
    }
    return createConstraints(minWidth, maxWidth, minHeight, maxHeight)
}

/**
 * Bit 1 of defaults zeroes horizontal and bit 2 zeroes vertical before the shift; an unflagged
 * offset is applied as given.
 */
fun offsetConstraintsDefault(constraints: Long, horizontal: Int, vertical: Int, defaults: Int): Long =
    offsetConstraints(if (defaults and 1 != 0) 0 else horizontal, if (defaults and 2 != 0) 0 else vertical, constraints)

/**
 * Both minimums are 0. Bit 2 of defaults makes maxWidth unbounded and bit 8 makes maxHeight
 * unbounded, so defaults 10 gives 0..Int.MAX_VALUE on both axes.
 */
fun maxConstraintsDefault(maxWidth: Int, maxHeight: Int, defaults: Int): Long =
    checkedConstraints(
        0,
        if (defaults and 2 != 0) Int.MAX_VALUE else maxWidth,
        0,
        if (defaults and 8 != 0) Int.MAX_VALUE else maxHeight
    )

/**
 * Vertical orientation reads the height from the low 32 bits of the packed size, and horizontal
 * reads the width from the high 32. A 300×40 item gives 40 when vertical and 300 when horizontal.
 */
fun mainAxisSize(item: LazyGridMeasuredItem, orientation: Orientation): Int =
    (if (orientation == Orientation.Vertical) item.size.packedValue and 0xffffffffL else item.size.packedValue shr 32).toInt()

fun NoAdapterMessage(onStartDemo: () -> Unit, composer: Composer, changed: Int) {
    (@Composable @ExplicitGroupsComposable body@{
    val c = composer
    c.startRestartGroup(143634477)
    val dirty = if (changed and 6 == 0) ((if (c.changedInstance(onStartDemo)) 4 else 2) or changed) else changed
    // With one parameter, the skip test is bits 0-1 equal to 2: the callback is unchanged and the
    // call is not forced.
    if (dirty and 3 == 2 && c.skipping) {
        c.skipToGroupEnd()
    } else {
        val base = Modifier
        val fill = base.fillMaxSize(1.0f)
        val corner = 18f
        val cardModifier = (
            (
                fill.withLayer(RoundedCornerShape(corner.dp)).background(ColorSurface, RectangleShape)
            ).border(1f.dp, ColorBorder, RoundedCornerShape(corner.dp))
            ).padding(
            24f.dp
        )
        val columnPolicy = columnMeasurePolicy(Arrangement.Center, Alignment.CenterHorizontally)
        val columnHash = c.compoundKeyHash
        val columnLocals = c.currentCompositionLocalMap
        val columnModifier = c.materialize(cardModifier)
        val constructor = ComposeUiNode.Constructor
        c.startReusableNode()
        if (c.inserting) {
            c.createNode(constructor)
        } else {
            c.useNode()
        }
        Updater<ComposeUiNode>(c).set(columnPolicy, ComposeUiNode.SetMeasurePolicy)
        Updater<ComposeUiNode>(c).set(columnLocals, ComposeUiNode.SetResolvedCompositionLocals)
        val setHash = ComposeUiNode.SetCompositeKeyHash
        if (c.inserting || c.rememberedValue() != columnHash) {
            c.updateRememberedValue(columnHash).also { c.apply(columnHash, setHash) }
        }
        Updater<ComposeUiNode>(c).set(columnModifier, ComposeUiNode.SetModifier)
        val icon = Icons.Filled.Speed
        val accent = ColorAccent
        Icon(icon, null, base.size(56f.dp), accent)
        Spacer(base.height(12f.dp))
        Text(
            "Vrum Scan · OBD2", color = ColorText, fontSize = 22.sp, fontWeight = FontWeight.ExtraBold, fontFamily = DisplayFont,
        )
        Spacer(base.height(6f.dp))
        Text(
            "Nenhum adaptador conectado. Vá em ADAPTADOR para ligar o seu ou veja a demonstração, com dados simulados.", color = ColorTextMuted, fontSize = 13.sp, fontFamily = BodyFont,
        )
        // The 18 dp corner value is reused as the gap above the button.
        Spacer(base.height(corner.dp))
        val buttonDefaults = ButtonDefaults
        val colors = ButtonDefaults.buttonColors(accent, ColorOnAccent)
        // The button calls onStartDemo directly and takes its label from DemoButtonContent, so
        // this screen keeps no state of its own.
        Button(
            onStartDemo, shape = CircleShape, colors = colors, content = DemoButtonContent,
        )
        c.endNode()
    }
    val scope = c.endRestartGroup()
    if (scope != null) {
        scope.updateScope @DontMemoize { cc, _ -> NoAdapterMessage(onStartDemo, cc, updateChangedFlags(changed or 1)) }
    }
    } as Function2<Composer, Int, Unit>).invoke(composer, 0)
}

/** Walks up the parent chain while the hint is missing; nothing is read from the parents. */
fun findHintInParents(connection: InputConnection?, info: EditorInfo, view: TextView) {
    // The climb ends at the first parent that is not a View, which includes null at the top; the
    // loop has no other exit.
    if (connection != null && info.hintText == null) {
        var parent = view.parent
        while (parent is View) {
            parent = parent.parent
        }
    }
}

/**
 * Lays out count items through a SubcomposeLayout. Its policy is an ItemsRowPolicy built from
 * count and variant.
 */
fun ItemsBox(count: Int, modifier: Modifier, variant: Function3<*, *, *, *>, composer: Composer, changed: Int) {
    (@Composable @ExplicitGroupsComposable body@{
    val c = composer
    c.startRestartGroup(-1538825408)
    var dirty = if (changed and 6 == 0) ((if (c.changed(count)) 4 else 2) or changed) else changed
    if (changed and 0x30 == 0) {
        dirty = dirty or (if (c.changed(modifier)) 32 else 16)
    }
    if (changed and 0x180 == 0) {
        dirty = dirty or (if (c.changedInstance(variant)) 256 else 128)
    }
    // Skips when count, modifier and variant all carry the unchanged mark: 2 + 16 + 128 = 146.
    if (dirty and 0x93 == 146 && c.skipping) {
        c.skipToGroupEnd()
    } else {
        c.startReplaceGroup(873635976)
        // The policy is rebuilt only when count changed (4 in bits 1-3) or variant changed (256 in
        // bits 7-9). A new modifier alone reuses the remembered policy.
        val invalid = (dirty and 0xe == 4) or (dirty and 0x380 == 256)
        var measure = c.rememberedValue()
        if (invalid || measure === Composer.Empty) {
            measure = ItemsRowPolicy(count, variant)
            c.updateRememberedValue(measure)
        }
        c.endReplaceGroup()
        SubcomposeLayout(modifier, measure as ItemsRowPolicy)
    }
    val scope = c.endRestartGroup()
    if (scope != null) {
        scope.updateScope @DontMemoize { cc, _ -> ItemsBox(count, modifier, variant, cc, updateChangedFlags(changed or 1)) }
    }
    } as Function2<Composer, Int, Unit>).invoke(composer, 0)
}

/**
 * The float bits are masked to the low 32 bits, because toLong on a negative Int would sign-extend
 * into the tag. -1f has bits 0xBF800000, and without the mask its high half would be all ones.
 * unitType then supplies the high part.
 */
fun packFloat(value: Float, unitType: Long): Long {
    val packed = unitType or (value.toBits().toLong() and 0xffffffffL)
    val types = TextUnitType.Companion
    return packed
}

/** Grade do menu: todas as entradas ou só as que aparecem sempre. */
fun MainMenu(
    isActive: Boolean,
    value: Long,
    showAll: Boolean,
    formFactor: FormFactor,
    onOpenPro: () -> Unit,
    onOpenGarage: () -> Unit,
    onOpenThemes: () -> Unit,
    onOpenTrips: () -> Unit,
    modifier: Modifier,
    composer: Composer,
    changed: Int
) {
    (@Composable @ExplicitGroupsComposable body@{
    val c = composer
    c.startRestartGroup(907752847)
    var dirty = if (changed and 6 == 0) ((if (c.changed(isActive)) 4 else 2) or changed) else changed
    if (changed and 0x30 == 0) {
        dirty = dirty or (if (c.changed(value)) 32 else 16)
    }
    if (changed and 0x180 == 0) {
        dirty = dirty or (if (c.changed(showAll)) 256 else 128)
    }
    if (changed and 0xc00 == 0) {
        dirty = dirty or (if (c.changedInstance(formFactor)) 2048 else 1024)
    }
    if (changed and 0x6000 == 0) {
        dirty = dirty or (if (c.changedInstance(onOpenPro)) 16384 else 8192)
    }
    if (0x30000 and changed == 0) {
        dirty = dirty or (if (c.changedInstance(onOpenGarage)) 131072 else 65536)
    }
    if (0x180000 and changed == 0) {
        dirty = dirty or (if (c.changedInstance(onOpenThemes)) 1048576 else 524288)
    }
    // onOpenTrips sits in the eighth slot (bits 22-24). or 0x6000000 then writes 3 into the ninth
    // slot (bits 25-26), so modifier always counts as fixed.
    val dirtyAll = (if (0xc00000 and changed == 0) {
        dirty or (if (c.changedInstance(onOpenTrips)) 8388608 else 4194304)
    } else {
        dirty
    }) or 0x6000000
    val finalModifier: Modifier
    // The mask picks bit 0 and the unchanged mark of nine slots. 38347922 is 2 + 16 + 128 + 1024 +
    // 8192 + 65536 + 524288 + 4194304 + 33554432, so any changed parameter or a forced call runs
    // the body.
    if (0x2492493 and dirtyAll == 38347922 && c.skipping) {
        c.skipToGroupEnd()
        finalModifier = modifier
    } else {
        val base = Modifier
        // The callbacks are read through State objects. The cell lambda built below therefore sees
        // the latest callbacks without being rebuilt when only a callback instance changes.
        val proState = rememberUpdatedState(onOpenPro)
        val garageState = rememberUpdatedState(onOpenGarage)
        val themesState = rememberUpdatedState(onOpenThemes)
        val shifted = dirtyAll shr 21
        val tripsState = rememberUpdatedState(onOpenTrips)
        c.startReplaceGroup(-1559876807)
        // showAll uses slot bits 7-9, and 256 means it changed, which rebuilds the entry list.
        // True gives every MenuItem; false gives only the entries with alwaysShown.
        val showAllBits = dirtyAll and 0x380
        val showAllChanged = showAllBits == 256
        var items = c.rememberedValue()
        val empty = Composer.Empty
        if (showAllChanged || items === empty) {
            items = if (showAll) {
                MenuItem.entries.toList()
            } else {
                MenuItem.entries.filter { it.alwaysShown }
            }
            c.updateRememberedValue(items)
        }
        val list = items as List<*>
        c.endReplaceGroup()
        c.startReplaceGroup(-1559870438)
        // The cell lambda is rebuilt when value changed (32), isActive changed (4), showAll
        // changed, the list differs or formFactor differs. The callbacks are absent from this test
        // because they reach the cells through their State objects.
        val invalid = (dirtyAll and 0x70 == 32) or ((dirtyAll and 0xe == 4) or c.changed(list)) or
            (showAllBits == 256) or c.changed(formFactor)
        var content = c.rememberedValue()
        if (invalid || content === empty) {
            val cells = MainMenuCells(list, isActive, proState, value, garageState, themesState, tripsState, showAll, formFactor)
            // Wraps the cells as a ComposableLambda, which ItemsBox receives as its variant and
            // ItemsRowPolicy uses for each item.
            content = composableLambdaInstance(355862178, true, cells)
            c.updateRememberedValue(content)
        }
        val variant = content as ComposableLambda
        c.endReplaceGroup()
        // shifted and 0x70 moves the ninth slot (bits 25-27) into ItemsBox's modifier slot (bits
        // 4-6), so ItemsBox sees the modifier as fixed. Its count and variant slots stay empty and
        // are compared there.
        ItemsBox(list.size, base, variant, c, shifted and 0x70)
        finalModifier = base
    }
    val scope = c.endRestartGroup()
    if (scope != null) {
        scope.updateScope @DontMemoize { cc, _ -> MainMenu(
            isActive, value, showAll, formFactor, onOpenPro, onOpenGarage, onOpenThemes, onOpenTrips,
            finalModifier, cc, updateChangedFlags(changed or 1)
        ) }
    }
    } as Function2<Composer, Int, Unit>).invoke(composer, 0)
}

fun rememberSaveable(
    inputs: Array<Any?>,
    saver: Saver<Any?, Any>?,
    init: () -> Any?,
    composer: Composer,
    changed: Int,
    defaults: Int
): Any? {
    var actualSaver = saver
    // Bit 2 of defaults marks saver as not supplied, and autoSaver is then used.
    if (defaults and 2 != 0) {
        actualSaver = autoSaver()
    }
    val c = composer
    val hash = c.compoundKeyHash
    // The registry key is the composite key hash in base 36, so the same call site at the same
    // position restores the same entry. Example: hash 1295 gives "zz".
    val key = hash.toString(36)
    val typedSaver = actualSaver as Saver<Any?, Any>
    val registry = c.consume(LocalSaveableStateRegistry)
    var holder = c.rememberedValue()
    val empty = Composer.Empty
    var value: Any? = null
    // This runs only on the first composition. A restored entry goes through the saver; if nothing
    // was saved or the saver returns null, init supplies the value. The holder then keeps saver,
    // registry, key, value and inputs.
    if (holder === empty) {
        val saved = registry?.consumeRestored(key)
        val restored = if (saved != null) typedSaver.restore(saved) else null
        val initial = restored ?: init()
        holder = SaveableHolder(typedSaver, registry, key, initial, inputs)
        c.updateRememberedValue(holder)
    }
    val saveableHolder = holder as SaveableHolder<Any?>
    // On every pass, the holder is asked for its value against the current inputs, and a null
    // answer makes init run again.
    value = saveableHolder.getValueIfInputsDidntChange(inputs)
    if (value == null) {
        value = init()
    }
    // The update lambda is rebuilt whenever holder, saver, registry, key, value or inputs differs.
    // It is recorded as a side effect, so the holder is updated only after the composition is
    // applied.
    val invalid = c.changedInstance(saveableHolder) or c.changedInstance(typedSaver) or c.changedInstance(registry) or c.changed(key) or c.changedInstance(value) or c.changedInstance(inputs)
    var update = c.rememberedValue()
    if (invalid || update === empty) {
        update = { saveableHolder.update(typedSaver, registry, key, value, inputs) }
        c.updateRememberedValue(update)
    }
    c.recordSideEffect(update as () -> Unit)
    return value
}

/**
 * Draws a number badge, a 10 dp gap and then the text, which takes the remaining width. The badge
 * shows the number on a circle of ColorAccent, with 7 dp side padding and 2 dp vertical padding.
 */
fun NumberedStep(number: Int, text: String, composer: Composer, changed: Int) {
    (@Composable @ExplicitGroupsComposable body@{
    val c = composer
    c.startRestartGroup(528623473)
    var dirty = if (changed and 6 == 0) ((if (c.changed(number)) 4 else 2) or changed) else changed
    if (changed and 0x30 == 0) {
        dirty = dirty or (if (c.changed(text)) 32 else 16)
    }
    if (dirty and 0x13 == 18 && c.skipping) {
        c.skipToGroupEnd()
    } else {
        val centerVertically = Alignment.CenterVertically
        val base = Modifier
        val rowPolicy = rowMeasurePolicy(Arrangement.Start, centerVertically)
        val rowHash = c.compoundKeyHash
        val rowLocals = c.currentCompositionLocalMap
        val rowModifier = c.materialize(base)
        val constructor = ComposeUiNode.Constructor
        c.startReusableNode()
        if (c.inserting) {
            c.createNode(constructor)
        } else {
            c.useNode()
        }
        Updater<ComposeUiNode>(c).set(rowPolicy, ComposeUiNode.SetMeasurePolicy)
        Updater<ComposeUiNode>(c).set(rowLocals, ComposeUiNode.SetResolvedCompositionLocals)
        val setHash = ComposeUiNode.SetCompositeKeyHash
        if (c.inserting || c.rememberedValue() != rowHash) {
            c.updateRememberedValue(rowHash).also { c.apply(rowHash, setHash) }
        }
        Updater<ComposeUiNode>(c).set(rowModifier, ComposeUiNode.SetModifier)
        val numberText = number.toString()
        val bodyFont = BodyFont
        Text(
            numberText,
            modifier = (
                base.withLayer(CircleShape).background(ColorAccent, RectangleShape)).padding(7f.dp, 2f.dp
            ),
            color = ColorOnAccent, fontSize = 12.sp, fontWeight = FontWeight.ExtraBold, fontFamily = bodyFont,
        )
        Spacer(base.width(10f.dp))
        Text(
            text, modifier = LayoutWeightElement(1.0f, true), color = ColorText, fontSize = 13.sp, fontFamily = bodyFont,
        )
        c.endNode()
    }
    val scope = c.endRestartGroup()
    if (scope != null) {
        scope.updateScope @DontMemoize { cc, _ -> NumberedStep(number, text, cc, updateChangedFlags(changed or 1)) }
    }
    } as Function2<Composer, Int, Unit>).invoke(composer, 0)
}

/**
 * Writes value into the int parameter at index parameter of the operation being written to
 * operations. pushObjectArgument below does the same for object parameters.
 */
fun pushIntArgument(operations: Operations, parameter: Int, value: Int) {
    Operations.WriteScope(operations).setInt(androidx.compose.runtime.changelist.Operation.IntParameter(parameter), value)
}

/**
 * 'Teste do farol': mostra se a central já avisa o farol e, aberto, deixa gravar o sinal
 * de novo ou esquecê-lo. Fica fechado até alguém tocar em Testar.
 */
fun LightCalibrationCard(composer: Composer, changed: Int) {
    (@Composable @ExplicitGroupsComposable body@{
    // The current recompose scope is captured before the restart group starts. Both exits register
    // OuterRestart with it and this group key.
    val outerScope = currentRecomposeScope
    val c = composer
    c.startRestartGroup(-1862227959)
    // There are no parameters, so the body is skipped only when changed is 0 and the composer
    // allows skipping.
    if (changed == 0 && c.skipping) {
        c.skipToGroupEnd()
    } else {
        val context = LocalContext.current as Context
        // Both flows are collected as State, so a new boundary signal or learner state recomposes
        // this card.
        val hasBoundary = HeadlampSignal.known.collectAsState()
        val learning = HeadlampLearner.state.collectAsState()
        val noInputs = arrayOf<Any?>()
        c.startReplaceGroup(-1723808156)
        var initOpen = c.rememberedValue()
        val empty = Composer.Empty
        // The init lambda is stored once, so rememberSaveable receives the same lambda object on
        // every pass.
        if (initOpen === empty) {
            initOpen = @DontMemoize { mutableStateOf(false) }
            c.updateRememberedValue(initOpen)
        }
        val initOpenState = initOpen as () -> Any?
        c.endReplaceGroup()
        // No inputs are given, so the open flag is keyed only by this call site. It starts false,
        // which means the card first shows closed.
        val open = androidx.compose.runtime.saveable.rememberSaveable(*noInputs, init = initOpenState as () -> MutableState<Any?>)
        val subtitle = if (hasBoundary.value as Boolean) {
            "A central avisa o farol: o Vrum segue o farol de verdade"
        } else {
            "A central ainda não avisou o farol: o Vrum usa o pôr do sol"
        }
        val actionLabel = if (open.value as Boolean) "Ocultar" else "Testar"
        c.startReplaceGroup(-1723798181)
        // The toggle is rebuilt only if the State object itself changes, not its value. Each tap
        // flips open.
        val openChanged = c.changed(open)
        var toggle = c.rememberedValue()
        if (openChanged || toggle === empty) {
            toggle = @DontMemoize { open.value = !(open.value as Boolean) }
            c.updateRememberedValue(toggle)
        }
        val onToggle = toggle as () -> Unit
        c.endReplaceGroup()
        SettingRow("Teste do farol", subtitle, actionLabel, onToggle)
        // In the closed state, the restart group is ended and the restart lambda registered before
        // returning, so only the SettingRow is composed.
        if (!(open.value as Boolean)) {
            val scope = c.endRestartGroup()
            if (scope != null) {
                scope.updateScope(OuterRestart(outerScope, -1862227959))
            }
            return@body
        }
        val base = Modifier
        val columnModifier = (
            base.fillMaxWidth(1.0f)).padding(top = 4f.dp
        )

        val gap = 8f
        val columnPolicy = columnMeasurePolicy(Arrangement.spacedBy(gap.dp), Alignment.Start)
        val columnHash = c.compoundKeyHash
        val columnLocals = c.currentCompositionLocalMap
        val columnMaterialized = c.materialize(columnModifier)
        val constructor = ComposeUiNode.Constructor
        c.startReusableNode()
        if (c.inserting) {
            c.createNode(constructor)
        } else {
            c.useNode()
        }
        val setPolicy = ComposeUiNode.SetMeasurePolicy
        Updater<ComposeUiNode>(c).set(columnPolicy, setPolicy)
        val setLocals = ComposeUiNode.SetResolvedCompositionLocals
        Updater<ComposeUiNode>(c).set(columnLocals, setLocals)
        val setHash = ComposeUiNode.SetCompositeKeyHash
        if (c.inserting || c.rememberedValue() != columnHash) {
            c.updateRememberedValue(columnHash).also { c.apply(columnHash, setHash) }
        }
        val setModifier = ComposeUiNode.SetModifier
        Updater<ComposeUiNode>(c).set(columnMaterialized, setModifier)
        val bodyFont = BodyFont
        val bodySize = BodySize
        Text(
            "Com o carro ligado e o farol apagado, toque em Começar e acenda e apague o " +
                "farol 3 vezes, devagar, em 1 minuto. O Vrum aprende o sinal sozinho; se não " +
                "aprender, fotografe o resultado para o suporte.", color = ColorTextMuted, fontSize = bodySize, fontFamily = bodyFont,
        )
        val rowPolicy = rowMeasurePolicy(Arrangement.spacedBy(gap.dp), Alignment.CenterVertically)
        val rowHash = c.compoundKeyHash
        val rowLocals = c.currentCompositionLocalMap
        val rowMaterialized = c.materialize(base)
        c.startReusableNode()
        if (c.inserting) {
            c.createNode(constructor)
        } else {
            c.useNode()
        }
        Updater<ComposeUiNode>(c).set(rowPolicy, setPolicy)
        Updater<ComposeUiNode>(c).set(rowLocals, setLocals)
        if (c.inserting || c.rememberedValue() != rowHash) {
            c.updateRememberedValue(rowHash).also { c.apply(rowHash, setHash) }
        }
        Updater<ComposeUiNode>(c).set(rowMaterialized, setModifier)
        // While recording, the row shows the seconds left and the count of changes instead of a
        // button. Otherwise the button reads "Testar de novo" after a finished run and "Começar"
        // before one.
        val current = learning.value as LearnerState
        if (current is LearnerRecording) {
            c.startReplaceGroup(824210613)
            val recordingText = "Gravando… ${current.secondsLeft} s · ${current.changes} mudanças"
            Text(
                recordingText, color = ColorAccent, fontSize = CaptionSize, fontFamily = bodyFont,
            )
            c.endReplaceGroup()
        } else {
            c.startReplaceGroup(2104804405)
            val label = if (current is LearnerDone) "Testar de novo" else "Começar"
            c.startReplaceGroup(2104806482)
            val contextChanged = c.changedInstance(context)
            var start = c.rememberedValue()
            if (contextChanged || start === empty) {
                // ClickAction with code 3 is remembered per context and backs the start button.
                // Code 4 below backs the forget button in the same way.
                start = ClickAction(context, 3)
                c.updateRememberedValue(start)
            }
            val onStart = start as () -> Unit
            c.endReplaceGroup()
            TextAction(label, onStart)
            c.endReplaceGroup()
        }
        c.startReplaceGroup(2104808695)
        // The forget action appears only while a boundary is known.
        if (hasBoundary.value as Boolean) {
            c.startReplaceGroup(2104810028)
            val contextChanged = c.changedInstance(context)
            var forget = c.rememberedValue()
            if (contextChanged || forget === empty) {
                forget = ClickAction(context, 4)
                c.updateRememberedValue(forget)
            }
            val onForget = forget as () -> Unit
            c.endReplaceGroup()
            TextAction("Esquecer o sinal", onForget)
        }
        c.endReplaceGroup()
        c.endNode()
        // A finished learner adds its headline in a monospace font below the row, inside the same
        // column.
        val outcome = learning.value as LearnerState
        val done = if (outcome is LearnerDone) outcome else null
        c.startReplaceGroup(892981601)
        if (done != null) {
            val monoFont = FontFamily.Monospace

            Text(
                done.headline, color = ColorText, fontSize = bodySize, fontFamily = monoFont,
            )
        }
        c.endReplaceGroup()
        // Closes the column. The restart group is then ended with OuterRestart, as in the closed
        // path.
        c.endNode()
    }
    val scope = c.endRestartGroup()
    if (scope != null) {
        scope.updateScope(OuterRestart(outerScope, -1862227959))
    }
    } as Function2<Composer, Int, Unit>).invoke(composer, 0)
}

fun pushObjectArgument(operations: Operations, parameter: Int, value: Any?) {
    Operations.WriteScope(operations).setObject(androidx.compose.runtime.changelist.Operation.ObjectParameter<Any?>(parameter), value)

}

/**
 * Draws painter through a paint modifier on a layout node with no children. The node's own policy
 * reports just the minimum width and height it is given.
 */
fun PainterImage(
    painter: Painter,
    contentDescription: String?,
    modifier: Modifier,
    alignment: Alignment,
    contentScale: ContentScale,
    alpha: Float,
    colorFilter: ColorFilter?,
    composer: Composer,
    changed: Int,
    defaults: Int
) {
    (@Composable @ExplicitGroupsComposable body@{
    val c = composer
    c.startRestartGroup(1142754848)
    var dirty = if (changed and 6 == 0) ((if (c.changedInstance(painter)) 4 else 2) or changed) else changed
    if (changed and 0x30 == 0) {
        dirty = dirty or (if (c.changed(contentDescription)) 32 else 16)
    }
    if (changed and 0x180 == 0) {
        dirty = dirty or (if (c.changed(modifier)) 256 else 128)
    }
    // Bits 8, 0x20 and 0x40 of defaults mark alignment, alpha and colorFilter as omitted. An
    // omitted parameter gets 3 in its slot, so it counts as fixed, and below it is replaced with
    // Center, 1.0 or null.
    val alignmentDefault = defaults and 8
    var actualAlignment = alignment
    if (alignmentDefault != 0) {
        dirty = dirty or 0xc00
    } else if (changed and 0xc00 == 0) {
        dirty = dirty or (if (c.changed(alignment)) 2048 else 1024)
    }
    if (changed and 0x6000 == 0) {
        dirty = dirty or (if (c.changed(contentScale)) 16384 else 8192)
    }
    val alphaDefault = defaults and 0x20
    var actualAlpha = alpha
    if (alphaDefault != 0) {
        dirty = dirty or 0x30000
    } else if (0x30000 and changed == 0) {
        dirty = dirty or (if (c.changed(alpha)) 131072 else 65536)
    }
    val filterDefault = defaults and 0x40
    var actualFilter = colorFilter
    if (filterDefault != 0) {
        dirty = dirty or 0x180000
    } else if (0x180000 and changed == 0) {
        dirty = dirty or (if (c.changed(colorFilter)) 1048576 else 524288)
    }
    // 599186 is 2 + 16 + 128 + 1024 + 8192 + 65536 + 524288, the unchanged marks of all seven
    // slots.
    if (0x92493 and dirty == 599186 && c.skipping) {
        c.skipToGroupEnd()
    } else {
        var semantics: Modifier = Modifier
        if (alignmentDefault != 0) {
            actualAlignment = Alignment.Center
        }
        if (alphaDefault != 0) {
            actualAlpha = 1.0f
        }
        if (filterDefault != 0) {
            actualFilter = null
        }
        // A content description adds semantics with that text and the Image role. The lambda is
        // rebuilt only when the description changed (32 in bits 4-6).
        if (contentDescription != null) {
            c.startReplaceGroup(1040258775)
            val descriptionChanged = dirty and 0x70 == 32
            var semanticsBlock = c.rememberedValue()
            if (descriptionChanged || semanticsBlock === Composer.Empty) {
                semanticsBlock = @DontMemoize { p: androidx.compose.ui.semantics.SemanticsPropertyReceiver -> p.contentDescription = contentDescription; p.role = Role.Image }
                c.updateRememberedValue(semanticsBlock)
            }
            semantics = semantics.semantics(false, semanticsBlock as androidx.compose.ui.semantics.SemanticsPropertyReceiver.() -> Unit)
            c.endReplaceGroup()
        } else {
            // The null case still opens an empty group under its own key, so both branches keep a
            // group of their own.
            c.startReplaceGroup(1040398089)
            c.endReplaceGroup()
        }
        val imageModifier = (
            modifier.then(semantics).withDefaultLayer()).paint(painter, alignment = actualAlignment, contentScale = contentScale, alpha = actualAlpha,
            colorFilter = actualFilter
        )
        val emptyPolicy = MeasurePolicy @DontMemoize { _, constraints -> layout(constraints.minWidth, constraints.minHeight) {} }
        val hash = c.compoundKeyHash
        val materialized = c.materialize(imageModifier)
        val locals = c.currentCompositionLocalMap
        val constructor = ComposeUiNode.Constructor
        c.startReusableNode()
        if (c.inserting) {
            c.createNode(constructor)
        } else {
            c.useNode()
        }
        Updater<ComposeUiNode>(c).set(emptyPolicy, ComposeUiNode.SetMeasurePolicy)
        Updater<ComposeUiNode>(c).set(locals, ComposeUiNode.SetResolvedCompositionLocals)
        Updater<ComposeUiNode>(c).set(materialized, ComposeUiNode.SetModifier)
        val setHash = ComposeUiNode.SetCompositeKeyHash
        if (c.inserting || c.rememberedValue() != hash) {
            c.updateRememberedValue(hash).also { c.apply(hash, setHash) }
        }
        c.endNode()
    }
    val scope = c.endRestartGroup()
    if (scope != null) {
        // The rerun receives the resolved values together with the original defaults mask, so
        // omitted parameters resolve the same way again.
        scope.updateScope @DontMemoize { cc, _ -> PainterImage(
            painter, contentDescription, modifier, actualAlignment, contentScale, actualAlpha, actualFilter,
            cc, updateChangedFlags(changed or 1), defaults
        ) }
    }
    } as Function2<Composer, Int, Unit>).invoke(composer, 0)
}

/**
 * Runs block on the calling thread, with receiver and coroutine as its two arguments, and turns
 * its result into the coroutine's outcome.
 */
fun startUndispatched(coroutine: ScopeCoroutine<*>, receiver: ScopeCoroutine<*>, block: (Any?, Any?) -> Any?): Any? {
    val result: Any? = try {
        block(receiver, coroutine)
    } catch (e: Throwable) {
        // A throw becomes CompletedExceptionally, so it goes through the same completion path as a
        // normal result.
        CompletedExceptionally(e, false)
    }
    // If block suspended, COROUTINE_SUSPENDED is returned unchanged.
    var outcome: Any? = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
    if (result !== outcome) {
        val state = coroutine.makeCompletingOnce(result)
        // If the coroutine still waits for children, COROUTINE_SUSPENDED is returned. An
        // exceptional final state rethrows its cause, and any other state is unboxed into the
        // plain result.
        if (state !== COMPLETING_WAITING_CHILDREN) {
            if (state is CompletedExceptionally) {
                throw state.cause
            }
            outcome = state.unboxState()
        }
    }
    return outcome
}

/**
 * This is not a restart group. It remembers a BitmapPainter keyed on bitmap and passes it to
 * PainterImage with Center alignment, alpha 1 and no color filter.
 */
fun BitmapImage(
    bitmap: ImageBitmap,
    contentDescription: String?,
    modifier: Modifier,
    contentScale: ContentScale,
    composer: Composer,
    changed: Int
) {
    val center = Alignment.Center
    val c = composer
    val bitmapChanged = c.changed(bitmap)
    var remembered = c.rememberedValue()
    if (bitmapChanged || remembered === Composer.Empty) {
        val androidBitmap = bitmap.asAndroidBitmap()
        // The size is read from the Android bitmap, so the painter's source covers the whole image
        // from offset zero, drawn with low filter quality. A new bitmap instance builds a new
        // painter.
        val size = IntSize(androidBitmap.width, androidBitmap.height)
        val painter = BitmapPainter(bitmap, androidx.compose.ui.unit.IntOffset.Zero, size)
        painter.filterQuality = androidx.compose.ui.graphics.FilterQuality.Low
        c.updateRememberedValue(painter)
        remembered = painter
    }
    // defaults 0 means the explicit Center, 1.0 and null values are used as passed.
    PainterImage(
        remembered as BitmapPainter, contentDescription, modifier, center, contentScale, 1.0f, null, c,
        changed and 0x3ffff0, 0
    )
}

/**
 * Scales the plot point, adds the transform's offset and subtracts offset. Example: point (2,3),
 * scale 10, transform offsets (5,7) and offset (1,1) give (24,36).
 */
fun toScreenOffset(p: PlotPoint, transform: PlotTransform, offset: Long): Long {
    val pointX = p.x
    val scale = transform.scale
    return Offset(
        pointX * scale + transform.offsetX - Offset(offset).x,
        p.y * scale + transform.offsetY - Offset(offset).y
    ).packedValue

}

/**
 * Builds a tile with three parts: the label on top, the value and unit in a bottom-aligned row,
 * and a GaugeBar at the foot. SpaceBetween spreads them over the tile's full height.
 */
fun GaugeTile(
    label: String,
    value: String,
    unit: String,
    fraction: Float,
    modifier: Modifier,
    composer: Composer,
    changed: Int
) {
    (@Composable @ExplicitGroupsComposable body@{
    val c = composer
    c.startRestartGroup(31839149)
    var dirty = if (changed and 6 == 0) ((if (c.changed(label)) 4 else 2) or changed) else changed
    if (changed and 0x30 == 0) {
        dirty = dirty or (if (c.changed(value)) 32 else 16)
    }
    if (changed and 0x180 == 0) {
        dirty = dirty or (if (c.changed(unit)) 256 else 128)
    }
    if (changed and 0xc00 == 0) {
        dirty = dirty or (if (c.changed(fraction)) 2048 else 1024)
    }
    if (changed and 0x6000 == 0) {
        dirty = dirty or (if (c.changed(modifier)) 16384 else 8192)
    }
    // 9362 is 2 + 16 + 128 + 1024 + 8192, the unchanged marks of the five slots.
    if (dirty and 0x2493 == 9362 && c.skipping) {
        c.skipToGroupEnd()
    } else {
        val base = Modifier
        // fillMaxHeight is appended after the caller's modifier, so a weighted tile also stretches
        // to its row's height.
        val filled = modifier.then(Modifier.fillMaxHeight())
        val corner = 14f
        val tileModifier = (
            (
                filled.withLayer(RoundedCornerShape(corner.dp)).background(ColorSurface, RectangleShape)
            ).border(1f.dp, ColorBorder, RoundedCornerShape(corner.dp))
            ).padding(
            12f.dp
        )
        val columnPolicy = columnMeasurePolicy(Arrangement.SpaceBetween, Alignment.Start)
        val columnHash = c.compoundKeyHash
        val columnLocals = c.currentCompositionLocalMap
        val columnMaterialized = c.materialize(tileModifier)
        val constructor = ComposeUiNode.Constructor
        c.startReusableNode()
        if (c.inserting) {
            c.createNode(constructor)
        } else {
            c.useNode()
        }
        val setPolicy = ComposeUiNode.SetMeasurePolicy
        Updater<ComposeUiNode>(c).set(columnPolicy, setPolicy)
        val setLocals = ComposeUiNode.SetResolvedCompositionLocals
        Updater<ComposeUiNode>(c).set(columnLocals, setLocals)
        val setHash = ComposeUiNode.SetCompositeKeyHash
        if (c.inserting || c.rememberedValue() != columnHash) {
            c.updateRememberedValue(columnHash).also { c.apply(columnHash, setHash) }
        }
        val setModifier = ComposeUiNode.SetModifier
        Updater<ComposeUiNode>(c).set(columnMaterialized, setModifier)
        val bodyFont = BodyFont
        val muted = ColorTextMuted
        Text(
            label, color = muted, fontSize = 10.sp, fontWeight = FontWeight.SemiBold, fontFamily = bodyFont,
        )
        val bottom = Alignment.Bottom
        val rowPolicy = rowMeasurePolicy(Arrangement.Start, bottom)
        val rowHash = c.compoundKeyHash
        val rowLocals = c.currentCompositionLocalMap
        val rowMaterialized = c.materialize(base)
        c.startReusableNode()
        if (c.inserting) {
            c.createNode(constructor)
        } else {
            c.useNode()
        }
        Updater<ComposeUiNode>(c).set(rowPolicy, setPolicy)
        Updater<ComposeUiNode>(c).set(rowLocals, setLocals)
        if (c.inserting || c.rememberedValue() != rowHash) {
            c.updateRememberedValue(rowHash).also { c.apply(rowHash, setHash) }
        }
        Updater<ComposeUiNode>(c).set(rowMaterialized, setModifier)
        Text(
            value, color = ColorText, fontSize = 26.sp, fontWeight = FontWeight.ExtraBold, fontFamily = DisplayFont,
        )
        val unitGap = 4f
        Spacer(base.width(unitGap.dp))
        // The 4 dp bottom padding raises the unit above the row's bottom edge, where both texts
        // are aligned.
        Text(
            unit, modifier = base.padding(bottom = unitGap.dp), color = muted, fontSize = 12.sp, fontFamily = bodyFont,
        )
        c.endNode()
        GaugeBar(fraction, 14f, ColorAccent, null)
        c.endNode()
    }
    val scope = c.endRestartGroup()
    if (scope != null) {
        scope.updateScope @DontMemoize { cc, _ -> GaugeTile(label, value, unit, fraction, modifier, cc, updateChangedFlags(changed or 1)) }
    }
    } as Function2<Composer, Int, Unit>).invoke(composer, 0)
}

/**
 * Draws a bullet in the given color, followed by the text in ColorTextMuted, in a full-width row
 * with 3 dp vertical padding. color carries a Color's raw bits as a Long; Color(color.toULong())
 * rebuilds the Color, matching the color.value.toLong() that ChangeSection passes.
 */
fun BulletLine(changed: Int, color: Long, composer: Composer, text: String) {
    (@Composable @ExplicitGroupsComposable body@{
    val c = composer
    c.startRestartGroup(-1141075803)
    // The slots follow text then color, even though changed comes first in the parameter list.
    // text uses bits 1-3 and color bits 4-6, and skipping needs 2 + 16 = 18.
    val dirty = if (changed and 6 == 0) (changed or (if (c.changed(text)) 4 else 2)) else changed
    val dirtyAll = if (changed and 0x30 == 0) (dirty or (if (c.changed(color)) 32 else 16)) else dirty
    if (dirtyAll and 0x13 == 18 && c.skipping) {
        c.skipToGroupEnd()
    } else {
        val base = Modifier
        val rowModifier = (
            base.fillMaxWidth(1.0f)).padding(vertical = 3f.dp
        )
        val rowPolicy = rowMeasurePolicy(Arrangement.Start, Alignment.CenterVertically)
        val rowHash = c.compoundKeyHash
        val rowLocals = c.currentCompositionLocalMap
        val rowMaterialized = c.materialize(rowModifier)
        val constructor = ComposeUiNode.Constructor
        c.startReusableNode()
        if (c.inserting) {
            c.createNode(constructor)
        } else {
            c.useNode()
        }
        Updater<ComposeUiNode>(c).set(rowPolicy, ComposeUiNode.SetMeasurePolicy)
        Updater<ComposeUiNode>(c).set(rowLocals, ComposeUiNode.SetResolvedCompositionLocals)
        val setHash = ComposeUiNode.SetCompositeKeyHash
        if (c.inserting || c.rememberedValue() != rowHash) {
            c.updateRememberedValue(rowHash).also { c.apply(rowHash, setHash) }
        }
        Updater<ComposeUiNode>(c).set(rowMaterialized, ComposeUiNode.SetModifier)
        val bodyFont = BodyFont
        Text(
            "•", color = Color(color.toULong()), fontSize = 14.sp, fontFamily = bodyFont,
        )
        Spacer(base.width(8f.dp))
        Text(
            text, color = ColorTextMuted, fontSize = 14.sp, fontFamily = bodyFont, lineHeight = 20.sp,
        )
        c.endNode()
    }
    val scope = c.endRestartGroup()
    if (scope != null) {
        // changed is rebuilt with bit 0 set and passed back in the first position, matching the
        // parameter order.
        scope.updateScope @DontMemoize { cc, _ -> BulletLine(updateChangedFlags(changed or 1), color, cc, text) }
    }
    } as Function2<Composer, Int, Unit>).invoke(composer, 0)
}

/**
 * Shows an AlertDialog over ColorSurface. Its confirm button is HelpGuideButton for the current
 * context, and its dismiss button and dismiss request both end in onDismiss. The title and text
 * come from SetupStepContent.
 */
fun HelpDialog(onDismiss: () -> Unit, composer: Composer, changed: Int) {
    (@Composable @ExplicitGroupsComposable body@{
    val c = composer
    c.startRestartGroup(1456919934)
    val dirty = if (changed and 6 == 0) ((if (c.changedInstance(onDismiss)) 4 else 2) or changed) else changed
    if (dirty and 3 == 2 && c.skipping) {
        c.skipToGroupEnd()
    } else {
        val context = LocalContext.current as Context
        val background = ColorSurface
        AlertDialog(
            onDismiss,
            HelpGuideButton(context),
            dismissButton =
            HelpCloseButton(onDismiss),
            title =
            SetupStepContent.obdPairingStep,
            text = SetupStepContent.pairingGuideStep,
            containerColor =
            background,
        )
    }
    val scope = c.endRestartGroup()
    if (scope != null) {
        scope.updateScope @DontMemoize { cc, _ -> HelpDialog(onDismiss, cc, updateChangedFlags(changed or 1)) }
    }
    } as Function2<Composer, Int, Unit>).invoke(composer, 0)
}

fun PairingHintCard(onOpenGuide: () -> Unit, composer: Composer, changed: Int) {
    (@Composable @ExplicitGroupsComposable body@{
    val c = composer
    c.startRestartGroup(2054440465)
    // The single callback is compared, and the body is skipped when it is unchanged and the call
    // is not forced (bits 0-1 equal to 2).
    if (((if (changed and 6 == 0) ((if (c.changedInstance(onOpenGuide)) 4 else 2) or changed) else changed) and 3) == 2 && c.skipping) {
        c.skipToGroupEnd()
    } else {
        val base = Modifier
        val fill = base.fillMaxWidth(1.0f)
        val corner = 10f
        val clipped = fill.withLayer(RoundedCornerShape(corner.dp))
        val accent = ColorAccent
        // The click is applied after background and border but before padding, so the whole card,
        // padding included, reacts to taps. The background uses the accent at 10% alpha and the
        // border at 45%.
        val cardModifier = (
            (
                (
                    clipped.background(accent.copy(alpha = 0.1f), RectangleShape)
                ).border(1f.dp, accent.copy(alpha = 0.45f), RoundedCornerShape(corner.dp))
                ).clickable(
                onClick = onOpenGuide
            )
            ).padding(12f.dp, corner.dp
        )
        val rowPolicy = rowMeasurePolicy(Arrangement.Start, Alignment.Top)
        val rowHash = c.compoundKeyHash
        val rowLocals = c.currentCompositionLocalMap
        val rowMaterialized = c.materialize(cardModifier)
        val constructor = ComposeUiNode.Constructor
        c.startReusableNode()
        if (c.inserting) {
            c.createNode(constructor)
        } else {
            c.useNode()
        }
        val setPolicy = ComposeUiNode.SetMeasurePolicy
        Updater<ComposeUiNode>(c).set(rowPolicy, setPolicy)
        val setLocals = ComposeUiNode.SetResolvedCompositionLocals
        Updater<ComposeUiNode>(c).set(rowLocals, setLocals)
        val setHash = ComposeUiNode.SetCompositeKeyHash
        if (c.inserting || c.rememberedValue() != rowHash) {
            c.updateRememberedValue(rowHash).also { c.apply(rowHash, setHash) }
        }
        val setModifier = ComposeUiNode.SetModifier
        Updater<ComposeUiNode>(c).set(rowMaterialized, setModifier)
        // The vector named Filled.Info is built on first use and kept in infoIconCache, so later
        // compositions reuse it instead of rebuilding the path.
        var infoIcon = infoIconCache
        if (infoIcon == null) {
            val builder = ImageVector.Builder("Filled.Info", 24.0f.dp, 24.0f.dp, 24.0f, 24.0f, autoMirror = false)
            val defaultFillType = androidx.compose.ui.graphics.vector.DefaultFillType
            val fillBrush = androidx.compose.ui.graphics.SolidColor(Color.Black)
            val path = androidx.compose.ui.graphics.vector.PathBuilder().moveTo(12.0f, 2.0f)
            path.curveTo(6.48f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f)
            path.reflectiveCurveToRelative(4.48f, 10.0f, 10.0f, 10.0f)
            path.reflectiveCurveToRelative(10.0f, -4.48f, 10.0f, -10.0f)
            path.reflectiveCurveTo(17.52f, 2.0f, 12.0f, 2.0f)
            path.close()
            path.moveTo(13.0f, 17.0f)
            path.horizontalLineToRelative(-2.0f)
            path.verticalLineToRelative(-6.0f)
            path.horizontalLineToRelative(2.0f)
            path.verticalLineToRelative(6.0f)
            path.close()
            path.moveTo(13.0f, 9.0f)
            path.horizontalLineToRelative(-2.0f)
            path.lineTo(11.0f, 7.0f)
            path.horizontalLineToRelative(2.0f)
            path.verticalLineToRelative(2.0f)
            path.close()
            builder.addPath(path.nodes, defaultFillType, fill = fillBrush)
            infoIcon = builder.build()
            infoIconCache = infoIcon
        }
        Icon(infoIcon, null, base.size(18f.dp), accent)
        Spacer(base.width(corner.dp))
        // The text column takes the width left after the icon, the spacers and the trailing label.
        val textModifier = LayoutWeightElement(1.0f, true)
        val columnPolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start)
        val columnHash = c.compoundKeyHash
        val columnLocals = c.currentCompositionLocalMap
        val columnMaterialized = c.materialize(textModifier)
        c.startReusableNode()
        if (c.inserting) {
            c.createNode(constructor)
        } else {
            c.useNode()
        }
        Updater<ComposeUiNode>(c).set(columnPolicy, setPolicy)
        Updater<ComposeUiNode>(c).set(columnLocals, setLocals)
        if (c.inserting || c.rememberedValue() != columnHash) {
            c.updateRememberedValue(columnHash).also { c.apply(columnHash, setHash) }
        }
        Updater<ComposeUiNode>(c).set(columnMaterialized, setModifier)
        val bodyFont = BodyFont
        Text(
            "Adaptador novo? Toque em Buscar Bluetooth e nele: o Vrum pareia sozinho", color = ColorText, fontSize = 12.sp,
            fontWeight = FontWeight.Bold, fontFamily = bodyFont,
        )
        Text(
            "Deu PIN ou senha incorreta? Toque aqui e veja o passo a passo.", color = ColorTextMuted, fontSize = 11.sp, fontFamily = bodyFont,
        )
        c.endNode()
        Spacer(base.width(8f.dp))
        Text(
            "COMO PAREAR", color = accent, fontSize = 11.sp, fontWeight = FontWeight.ExtraBold, fontFamily = bodyFont,
        )
        c.endNode()
    }
    val scope = c.endRestartGroup()
    if (scope != null) {
        scope.updateScope @DontMemoize { cc, _ -> PairingHintCard(onOpenGuide, cc, updateChangedFlags(changed or 1)) }
    }
    } as Function2<Composer, Int, Unit>).invoke(composer, 0)
}

/** Grade curta: uma ou duas caixas, conforme `expanded`. */
fun CompactMenu(
    expanded: Boolean,
    showBadge: Boolean,
    showHint: Boolean,
    title: String,
    value: Long,
    enabled: Boolean,
    formFactor: FormFactor,
    onOpenGarage: () -> Unit,
    onOpenThemes: () -> Unit,
    onOpenTrips: () -> Unit,
    modifier: Modifier,
    composer: Composer,
    changed: Int,
    changed1: Int
) {
    (@Composable @ExplicitGroupsComposable body@{
    val c = composer
    c.startRestartGroup(-1325730499)
    var dirty = if (changed and 6 == 0) ((if (c.changed(expanded)) 4 else 2) or changed) else changed
    if (changed and 0x30 == 0) {
        dirty = dirty or (if (c.changed(showBadge)) 32 else 16)
    }
    if (changed and 0x180 == 0) {
        dirty = dirty or (if (c.changed(showHint)) 256 else 128)
    }
    if (changed and 0xc00 == 0) {
        dirty = dirty or (if (c.changed(title)) 2048 else 1024)
    }
    if (changed and 0x6000 == 0) {
        dirty = dirty or (if (c.changed(value)) 16384 else 8192)
    }
    if (changed and 0x30000 == 0) {
        dirty = dirty or (if (c.changed(enabled)) 131072 else 65536)
    }
    if (changed and 0x180000 == 0) {
        dirty = dirty or (if (c.changedInstance(formFactor)) 1048576 else 524288)
    }
    if (changed and 0xc00000 == 0) {
        dirty = dirty or (if (c.changedInstance(onOpenGarage)) 8388608 else 4194304)
    }
    if (changed and 0x6000000 == 0) {
        dirty = dirty or (if (c.changedInstance(onOpenThemes)) 67108864 else 33554432)
    }
    if (changed and 0x30000000 == 0) {
        dirty = dirty or (if (c.changedInstance(onOpenTrips)) 536870912 else 268435456)
    }
    // The eleventh parameter, modifier, is carried in changed1. or 6 writes 3 into its slot, so it
    // always counts as fixed.
    val dirty1 = changed1 or 6
    val finalModifier: Modifier
    // 306783378 sums the unchanged marks of all ten slots in dirty, from 2 up to 268435456. dirty1
    // and 3 == 2 adds the same test for the modifier slot.
    if (dirty and 0x12492493 == 306783378 && dirty1 and 3 == 2 && c.skipping) {
        c.skipToGroupEnd()
        finalModifier = modifier
    } else {
        val base = Modifier
        val garageState = rememberUpdatedState(onOpenGarage)
        val themesState = rememberUpdatedState(onOpenThemes)
        val tripsState = rememberUpdatedState(onOpenTrips)
        c.startReplaceGroup(-705931731)
        val expandedBits = dirty and 0xe
        val expandedChanged = expandedBits == 4
        var rows = c.rememberedValue()
        val empty = Composer.Empty
        if (expandedChanged || rows === empty) {
            // Collapsed gives one row and expanded gives two: [false] versus [true, false]. So the
            // count passed to ItemsBox is 1 or 2.
            rows = if (expanded) listOf(true, false) else listOf(false)
            c.updateRememberedValue(rows)
        }
        val list = rows as List<*>
        c.endReplaceGroup()
        c.startReplaceGroup(-705928344)
        // The cells are rebuilt when expanded, showBadge, showHint, title, value or enabled
        // changed, when the rows list differs, or when formFactor differs. The three callbacks
        // reach the cells through State and are not part of this test.
        val invalid = (expandedBits == 4) or c.changed(list) or (dirty and 0x70 == 32) or (dirty and 0x380 == 256) or
            (dirty and 0x1c00 == 2048) or (0xe000 and dirty == 16384) or (dirty and 0x70000 == 131072) or
            c.changed(formFactor)
        var content = c.rememberedValue()
        if (invalid || content === empty) {
            val cells = CompactMenuCells(
                list, showBadge, showHint, title, value, expanded, themesState, garageState, tripsState, enabled,
                formFactor
            )
            content = composableLambdaInstance(1696448976, true, cells)
            c.updateRememberedValue(content)
        }
        val variant = content as ComposableLambda
        c.endReplaceGroup()
        // dirty1 shl 3 and 0x70 moves the modifier slot from bits 1-3 to ItemsBox's bits 4-6.
        ItemsBox(list.size, base, variant, c, dirty1 shl 3 and 0x70)
        finalModifier = base
    }
    val scope = c.endRestartGroup()
    if (scope != null) {
        scope.updateScope @DontMemoize { cc, _ -> CompactMenu(
            expanded, showBadge, showHint, title, value, enabled, formFactor, onOpenGarage, onOpenThemes,
            onOpenTrips, finalModifier, cc, updateChangedFlags(changed or 1), updateChangedFlags(changed1)
        ) }
    }
    } as Function2<Composer, Int, Unit>).invoke(composer, 0)
}

/**
 * Fills the width below a 4 dp top gap. It lets ReleaseNotesRenderer, built with currentVersion,
 * lay out the notes within the constraints BoxWithConstraints provides.
 */
fun VersionCard(currentVersion: String, composer: Composer, changed: Int) {
    (@Composable @ExplicitGroupsComposable body@{
    val c = composer
    c.startRestartGroup(-1198851985)
    if (((if (changed and 6 == 0) ((if (c.changed(currentVersion)) 4 else 2) or changed) else changed) and 3) == 2 && c.skipping) {
        c.skipToGroupEnd()
    } else {
        BoxWithConstraints(
            (
                Modifier.fillMaxWidth(1.0f)).padding(top = 4f.dp
            ),
            content =
            ReleaseNotesRenderer(currentVersion),
        )

    }
    val scope = c.endRestartGroup()
    if (scope != null) {
        scope.updateScope @DontMemoize { cc, _ -> VersionCard(currentVersion, cc, updateChangedFlags(changed or 1)) }
    }
    } as Function2<Composer, Int, Unit>).invoke(composer, 0)
}

/**
 * Draws a heading in the kind's color, then one BulletLine per item in that same color.
 */
fun ChangeSection(group: ChangeGroup, modifier: Modifier, composer: Composer, changed: Int) {
    (@Composable @ExplicitGroupsComposable body@{
    val c = composer
    c.startRestartGroup(1641995255)
    val dirty = if (changed and 6 == 0) ((if (c.changedInstance(group)) 4 else 2) or changed) else changed
    // group is compared by instance in bits 1-3 and modifier by equality in bits 4-6; skipping
    // needs 2 + 16 = 18.
    if (((if (changed and 0x30 == 0) (dirty or (if (c.changed(modifier)) 32 else 16)) else dirty) and 0x13) == 18 && c.skipping) {
        c.skipToGroupEnd()
    } else {
        // A cor segue o tipo da mudança.
        val color: Color = when (group.kind.ordinal) {
            // Ordinals 0, 1 and 2 map to accent, secondary and tertiary, and any other ordinal
            // throws.
            0 -> ColorAccent
            1 -> ColorSecondary
            2 -> ColorTertiary
            else -> throw NoWhenBranchMatchedException()
        }
        val columnPolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start)
        val columnHash = c.compoundKeyHash
        val columnLocals = c.currentCompositionLocalMap
        val columnMaterialized = c.materialize(modifier)
        val constructor = ComposeUiNode.Constructor
        c.startReusableNode()
        if (c.inserting) {
            c.createNode(constructor)
        } else {
            c.useNode()
        }
        Updater<ComposeUiNode>(c).set(columnPolicy, ComposeUiNode.SetMeasurePolicy)
        Updater<ComposeUiNode>(c).set(columnLocals, ComposeUiNode.SetResolvedCompositionLocals)
        val setHash = ComposeUiNode.SetCompositeKeyHash
        if (c.inserting || c.rememberedValue() != columnHash) {
            c.updateRememberedValue(columnHash).also { c.apply(columnHash, setHash) }
        }
        Updater<ComposeUiNode>(c).set(columnMaterialized, ComposeUiNode.SetModifier)
        // Locale.ROOT keeps the uppercasing independent of the device language.
        val heading = group.kind.label.uppercase(Locale.ROOT)
        val bodyFont = BodyFont
        val headingModifier = Modifier.padding(bottom = 2f.dp)
        c.startReplaceGroup(1779650033)
        var headingSemantics = c.rememberedValue()
        // The heading semantics lambda captures nothing, so it is stored once and never rebuilt.
        if (headingSemantics === Composer.Empty) {
            headingSemantics = @DontMemoize { p: androidx.compose.ui.semantics.SemanticsPropertyReceiver -> p.heading() }
            c.updateRememberedValue(headingSemantics)
        }
        c.endReplaceGroup()
        Text(
            heading, modifier = headingModifier.semantics(false, headingSemantics as androidx.compose.ui.semantics.SemanticsPropertyReceiver.() -> Unit), color = color, fontSize = 12.sp,
            fontWeight = FontWeight.Bold, fontFamily = bodyFont, letterSpacing = 1.sp,
        )
        c.startReplaceGroup(1779651533)
        for (item in group.items) {
            // Each item is cast to String. changed 0 leaves both slots empty, so BulletLine
            // compares text and color itself.
            BulletLine(0, color.value.toLong(), c, item as String)
        }
        c.endReplaceGroup()
        c.endNode()
    }
    val scope = c.endRestartGroup()
    if (scope != null) {
        scope.updateScope @DontMemoize { cc, _ -> ChangeSection(group, modifier, cc, updateChangedFlags(changed or 1)) }
    }
    } as Function2<Composer, Int, Unit>).invoke(composer, 0)
}

/**
 * Builds one full-width row with a column per ChangeKind, 20 dp apart. Each column has weight 1,
 * so the kinds split the width equally.
 */
fun ChangeRow(notes: ReleaseNotes, composer: Composer, changed: Int) {
    (@Composable @ExplicitGroupsComposable body@{
    val c = composer
    c.startRestartGroup(9928555)
    if (((if (changed and 6 == 0) ((if (c.changedInstance(notes)) 4 else 2) or changed) else changed) and 3) == 2 && c.skipping) {
        c.skipToGroupEnd()
    } else {
        val rowModifier = Modifier.fillMaxWidth(1.0f)
        val rowPolicy = rowMeasurePolicy(Arrangement.spacedBy(20f.dp), Alignment.CenterVertically)
        val rowHash = c.compoundKeyHash
        val rowLocals = c.currentCompositionLocalMap
        val rowMaterialized = c.materialize(rowModifier)
        val constructor = ComposeUiNode.Constructor
        c.startReusableNode()
        if (c.inserting) {
            c.createNode(constructor)
        } else {
            c.useNode()
        }
        Updater<ComposeUiNode>(c).set(rowPolicy, ComposeUiNode.SetMeasurePolicy)
        Updater<ComposeUiNode>(c).set(rowLocals, ComposeUiNode.SetResolvedCompositionLocals)
        val setHash = ComposeUiNode.SetCompositeKeyHash
        if (c.inserting || c.rememberedValue() != rowHash) {
            c.updateRememberedValue(rowHash).also { c.apply(rowHash, setHash) }
        }
        Updater<ComposeUiNode>(c).set(rowMaterialized, ComposeUiNode.SetModifier)
        c.startReplaceGroup(1144544914)
        // Um tipo sem mudanças ainda ocupa a sua coluna, vazia.
        for (kind in ChangeKind.entries) {
            // The two branches use different group keys, so a kind that gains or loses items swaps
            // its slot content rather than reusing the other branch's.
            val items = notes.itemsFor(kind)
            if (items.isEmpty()) {
                c.startReplaceGroup(1335144487)
                Spacer(LayoutWeightElement(1.0f, true))
            } else {
                c.startReplaceGroup(1335145576)
                ChangeSection(ChangeGroup(kind, items), LayoutWeightElement(1.0f, true), c, 0)
            }
            c.endReplaceGroup()
        }
        c.endReplaceGroup()
        c.endNode()
    }
    val scope = c.endRestartGroup()
    if (scope != null) {
        scope.updateScope @DontMemoize { cc, _ -> ChangeRow(notes, cc, updateChangedFlags(changed or 1)) }
    }
    } as Function2<Composer, Int, Unit>).invoke(composer, 0)
}

/**
 * Stacks one full-width ChangeSection per group, with 10 dp between them.
 */
fun ChangeList(groups: ArrayList<ChangeGroup>, composer: Composer, changed: Int) {
    (@Composable @ExplicitGroupsComposable body@{
    val c = composer
    c.startRestartGroup(623629997)
    if (((if (changed and 6 == 0) ((if (c.changedInstance(groups)) 4 else 2) or changed) else changed) and 3) == 2 && c.skipping) {
        c.skipToGroupEnd()
    } else {
        val base = Modifier
        val columnModifier = base.fillMaxWidth(1.0f)
        val columnPolicy = columnMeasurePolicy(Arrangement.spacedBy(10f.dp), Alignment.Start)
        val columnHash = c.compoundKeyHash
        val columnLocals = c.currentCompositionLocalMap
        val columnMaterialized = c.materialize(columnModifier)
        val constructor = ComposeUiNode.Constructor
        c.startReusableNode()
        if (c.inserting) {
            c.createNode(constructor)
        } else {
            c.useNode()
        }
        Updater<ComposeUiNode>(c).set(columnPolicy, ComposeUiNode.SetMeasurePolicy)
        Updater<ComposeUiNode>(c).set(columnLocals, ComposeUiNode.SetResolvedCompositionLocals)
        val setHash = ComposeUiNode.SetCompositeKeyHash
        if (c.inserting || c.rememberedValue() != columnHash) {
            c.updateRememberedValue(columnHash).also { c.apply(columnHash, setHash) }
        }
        Updater<ComposeUiNode>(c).set(columnMaterialized, ComposeUiNode.SetModifier)
        c.startReplaceGroup(1989704830)
        for (group in groups) {
            // 48 is 0x30, which writes 3 into the modifier slot (bits 4-5) and marks the fresh
            // fillMaxWidth modifier as fixed. group stays empty and is compared by ChangeSection.
            ChangeSection(group, base.fillMaxWidth(1.0f), c, 48)
        }
        c.endReplaceGroup()
        c.endNode()
    }
    val scope = c.endRestartGroup()
    if (scope != null) {
        scope.updateScope @DontMemoize { cc, _ -> ChangeList(groups, cc, updateChangedFlags(changed or 1)) }
    }
    } as Function2<Composer, Int, Unit>).invoke(composer, 0)
}

/**
 * Builds a full-width clickable row at least 48 dp tall that calls onToggle and is announced as a
 * button, with a show or hide label. It shows the version heading and an expand arrow, both in
 * accent when installed.
 */
fun VersionHeader(
    version: String,
    installed: Boolean,
    expanded: Boolean,
    onToggle: () -> Unit,
    composer: Composer,
    changed: Int
) {
    (@Composable @ExplicitGroupsComposable body@{
    val c = composer
    c.startRestartGroup(1054125245)
    var dirty = if (changed and 6 == 0) ((if (c.changed(version)) 4 else 2) or changed) else changed
    if (changed and 0x30 == 0) {
        dirty = dirty or (if (c.changed(installed)) 32 else 16)
    }
    if (changed and 0x180 == 0) {
        dirty = dirty or (if (c.changed(expanded)) 256 else 128)
    }
    if (changed and 0xc00 == 0) {
        dirty = dirty or (if (c.changedInstance(onToggle)) 2048 else 1024)
    }
    // 1170 is 2 + 16 + 128 + 1024, the unchanged marks of the four slots.
    if (dirty and 0x493 == 1170 && c.skipping) {
        c.skipToGroupEnd()
    } else {
        val tint = if (installed) ColorAccent else ColorText
        val base = Modifier
        val clickable = (
            (base.fillMaxWidth(1.0f)).heightIn(min = 48f.dp)).clickable(
            onClickLabel =
            if (expanded) "Ocultar detalhes" else "Ver detalhes",
            role = Role.Button,
            onClick = onToggle,
        )
        c.startReplaceGroup(-315987016)
        // The state description depends only on expanded, so its lambda is rebuilt only when
        // expanded changed (256 in bits 7-9).
        val expandedChanged = dirty and 0x380 == 256
        var rowSemantics = c.rememberedValue()
        val empty = Composer.Empty
        if (expandedChanged || rowSemantics === empty) {
            rowSemantics = @DontMemoize { p: androidx.compose.ui.semantics.SemanticsPropertyReceiver -> p.stateDescription = if (expanded) "Aberto" else "Fechado" }
            c.updateRememberedValue(rowSemantics)
        }
        c.endReplaceGroup()
        val rowModifier = clickable.semantics(false, rowSemantics as androidx.compose.ui.semantics.SemanticsPropertyReceiver.() -> Unit)
        val rowPolicy = rowMeasurePolicy(Arrangement.Start, Alignment.Top)
        val rowHash = c.compoundKeyHash
        val rowLocals = c.currentCompositionLocalMap
        val rowMaterialized = c.materialize(rowModifier)
        val constructor = ComposeUiNode.Constructor
        c.startReusableNode()
        if (c.inserting) {
            c.createNode(constructor)
        } else {
            c.useNode()
        }
        Updater<ComposeUiNode>(c).set(rowPolicy, ComposeUiNode.SetMeasurePolicy)
        Updater<ComposeUiNode>(c).set(rowLocals, ComposeUiNode.SetResolvedCompositionLocals)
        val setHash = ComposeUiNode.SetCompositeKeyHash
        if (c.inserting || c.rememberedValue() != rowHash) {
            c.updateRememberedValue(rowHash).also { c.apply(rowHash, setHash) }
        }
        Updater<ComposeUiNode>(c).set(rowMaterialized, ComposeUiNode.SetModifier)
        val heading = if (installed) "Versão $version · instalada" else "Versão $version"
        val bodyFont = BodyFont
        val headingModifier = LayoutWeightElement(1.0f, true)
        c.startReplaceGroup(-2081455892)
        var headingSemantics = c.rememberedValue()
        if (headingSemantics === empty) {
            headingSemantics = @DontMemoize { p: androidx.compose.ui.semantics.SemanticsPropertyReceiver -> p.heading() }
            c.updateRememberedValue(headingSemantics)
        }
        c.endReplaceGroup()
        Text(
            heading, modifier = headingModifier.semantics(false, headingSemantics as androidx.compose.ui.semantics.SemanticsPropertyReceiver.() -> Unit), color = tint, fontSize = 15.sp,
            fontWeight = FontWeight.Bold, fontFamily = bodyFont,
        )
        // Each arrow vector is built once and kept in its own cache. Expanded shows
        // Filled.ExpandLess and collapsed shows Filled.ExpandMore.
        var icon: ImageVector?
        if (expanded) {
            icon = expandLessCache
            if (icon == null) {
                val builder = ImageVector.Builder("Filled.ExpandLess", 24.0f.dp, 24.0f.dp, 24.0f, 24.0f, autoMirror = false)
                val defaultFillType = androidx.compose.ui.graphics.vector.DefaultFillType
                val fillBrush = androidx.compose.ui.graphics.SolidColor(Color.Black)
                val nodes = ArrayList<androidx.compose.ui.graphics.vector.PathNode>(32)
                nodes.add(androidx.compose.ui.graphics.vector.PathNode.MoveTo(12.0f, 8.0f))
                nodes.add(androidx.compose.ui.graphics.vector.PathNode.RelativeLineTo(-6.0f, 6.0f))
                nodes.add(androidx.compose.ui.graphics.vector.PathNode.RelativeLineTo(1.41f, 1.41f))
                nodes.add(androidx.compose.ui.graphics.vector.PathNode.LineTo(12.0f, 10.83f))
                nodes.add(androidx.compose.ui.graphics.vector.PathNode.RelativeLineTo(4.59f, 4.58f))
                nodes.add(androidx.compose.ui.graphics.vector.PathNode.LineTo(18.0f, 14.0f))
                nodes.add(androidx.compose.ui.graphics.vector.PathNode.Close)
                builder.addPath(nodes, defaultFillType, fill = fillBrush)
                icon = builder.build()
                expandLessCache = icon
            }
        } else {
            icon = expandMoreCache
            if (icon == null) {
                val builder = ImageVector.Builder("Filled.ExpandMore", 24.0f.dp, 24.0f.dp, 24.0f, 24.0f, autoMirror = false)
                val defaultFillType = androidx.compose.ui.graphics.vector.DefaultFillType
                val fillBrush = androidx.compose.ui.graphics.SolidColor(Color.Black)
                val nodes = ArrayList<androidx.compose.ui.graphics.vector.PathNode>(32)
                nodes.add(androidx.compose.ui.graphics.vector.PathNode.MoveTo(16.59f, 8.59f))
                nodes.add(androidx.compose.ui.graphics.vector.PathNode.LineTo(12.0f, 13.17f))
                nodes.add(androidx.compose.ui.graphics.vector.PathNode.LineTo(7.41f, 8.59f))
                nodes.add(androidx.compose.ui.graphics.vector.PathNode.LineTo(6.0f, 10.0f))
                nodes.add(androidx.compose.ui.graphics.vector.PathNode.RelativeLineTo(6.0f, 6.0f))
                nodes.add(androidx.compose.ui.graphics.vector.PathNode.RelativeLineTo(6.0f, -6.0f))
                nodes.add(androidx.compose.ui.graphics.vector.PathNode.Close)
                builder.addPath(nodes, defaultFillType, fill = fillBrush)
                icon = builder.build()
                expandMoreCache = icon
            }
        }
        Icon(icon, null, base.size(28f.dp), tint)
        c.endNode()
    }
    val scope = c.endRestartGroup()
    if (scope != null) {
        scope.updateScope @DontMemoize { cc, _ -> VersionHeader(version, installed, expanded, onToggle, cc, updateChangedFlags(changed or 1)) }
    }
    } as Function2<Composer, Int, Unit>).invoke(composer, 0)
}

/**
 * Searches from index from. No match gives null; otherwise the matcher's current match is returned
 * together with input.
 */
fun findNext(matcher: Matcher, from: Int, input: CharSequence): MatchResult? =
    if (!matcher.find(from)) null else kotlin.text.MatcherMatchResult(matcher, input)

/**
 * Gives, for one side's size, the largest value allowed for the other side, using the same
 * thresholds as constraintBits. Under 8191 leaves 262142, under 32767 leaves 65534, under 65535
 * leaves 32766 and under 262143 leaves 8190. A size of 262143 or more throws.
 */
fun maxAllowedForSize(size: Int): Int {
    val maxAllowed: Int
    if (size < 8191) {
        maxAllowed = 262142
    } else if (size < 32767) {
        maxAllowed = 65534
    } else if (size < 65535) {
        maxAllowed = 32766
    } else {
        if (size >= 262143) {
            throw IllegalArgumentException("Can't represent a size of $size in Constraints")
        }
        maxAllowed = 8190
    }
    return maxAllowed
}

/**
 * Throws IllegalStateException unless this encoder is a JsonEncoder, naming the actual encoder
 * class in the message. It returns nothing, so callers still need their own cast.
 */
fun Encoder.requireJsonEncoder() {
    if ((this as? JsonEncoder) == null) {
        throw IllegalStateException(
            "This serializer can be used only with Json format.Expected Encoder to be JsonEncoder, got " + this::class
        )
    }
}

/**
 * Returns the same decoder typed as JsonDecoder, or throws IllegalStateException naming its class.
 */
fun Decoder.asJsonDecoder(): JsonDecoder =
    this as? JsonDecoder ?: throw IllegalStateException(

        "This serializer can be used only with Json format.Expected Decoder to be JsonDecoder, got " + this::class
    )

/** [value] sp as a packed TextUnit (the sp unit type in the high half), for compiled callers such as ModeOption. */
fun packInt(value: Int): Long = packFloat(value.toFloat(), 0x100000000L)
