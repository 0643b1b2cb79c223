/*
 * Renders several small composable bodies behind one Function3 object. invoke switches on kind,
 * casts first and second to whatever that branch needs, and runs the branch as a composable lambda
 * invoked with the Composer from the second argument. Kind 1 builds a horizontally scrolling tab
 * bar whose item width is computed from the BoxWithConstraints width. The other kinds draw a
 * clickable text box, a play or stop label, connection and drive-phase option lists, sound
 * settings rows, a trip summary row and an announcement card. Click handlers are kept in
 * composition slots and rebuilt only when their keys change, vector icons are built on first use
 * and cached in ScanIconCache fields, and layout nodes are emitted by hand, so each
 * startReusableNode must be closed by an endNode in matching nesting order.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)

package app.mibetor.ui

import app.mibetor.announcement.Announcement
import app.mibetor.format.DateFormats
import app.car.DrivePhase
import app.mibetor.model.DriveStatus
import app.car.ConnectionType
import app.mibetor.model.SoundSettings
import app.car.Trip
import app.mibetor.state.SettingsState
import app.mibetor.ui.callbacks.CallbackLambda
import app.mibetor.ui.callbacks.SelectionLambda
import app.mibetor.ui.home.HomeLambda
import app.mibetor.ui.settings.SettingsLambda
import app.mibetor.ui.theme.AccentGreen
import app.mibetor.ui.theme.AppFontFamily
import app.mibetor.ui.theme.BackgroundColor
import app.mibetor.ui.theme.BorderColor
import app.mibetor.ui.theme.DangerRed
import app.mibetor.ui.theme.SurfaceColor
import app.mibetor.ui.theme.TextPrimary
import app.mibetor.ui.theme.TextSecondary
import app.mibetor.ui.widgets.WidgetLambda
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Speed
import androidx.compose.material3.LocalTypography
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.util.ArrayList

// Composable content lambdas; [kind] selects which one runs, [first] and [second] are its captures.
@Suppress("UNCHECKED_CAST")
class ContentLambda(val first: Any?, val kind: Int, val second: Any?) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Builds kind 4. The arguments are swapped against the primary constructor: the U.Z_2 state
     * becomes second and the MutableIntState becomes first, which is how kind 4 reads them.
     */
    constructor(second: MutableState<*>, first: MutableIntState) : this(first, 4, second)

    // Tab bar laid out inside BoxWithConstraints.
    private fun tabBarContent(p1: Any?, p2: Any?, p3: Any?): Any? {
        // p1 must be a BoxWithConstraintsScope, because its maxWidth drives the item sizing below;
        // any other receiver fails here with a ClassCastException before anything is composed.
        val scope = p1 as BoxWithConstraintsScope
        val composer = p2 as Composer
        // p3 carries the changed flags as a boxed number, and Number.toInt() unboxes it, so
        // callers may pass any Number subtype.
        val changed = (p3 as Number).toInt()
        var dirty = changed
        // When neither bit of 6 is set, the scope's change state is not known yet and is asked
        // from the composer: an unchanged scope adds 2 and a changed one adds 4. For example,
        // changed 16 with an equal scope gives dirty 18, and with a new scope gives dirty 20.
        if ((changed and 6) == 0) {
            dirty = changed or (if (composer.changed(scope)) 4 else 2)
        }
        // Skipping needs the masked flags to equal 18 and the composer to allow skipping. With
        // dirty 18, 18 and 0x13 is 18, so the whole bar is skipped; with dirty 20 the mask gives
        // 16 and the bar recomposes; with changed 0 and an equal scope, dirty is 2 and the bar
        // still recomposes.
        if ((dirty and 0x13) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The body is a composable lambda cast to Function2 and invoked right away with this
            // composer and 0, so its groups and nodes are written into the caller's current group
            // at this point.
            @Suppress("UNCHECKED_CAST")
            (@Composable {
            // maxWidth.value is the available width in dp as a plain Float, which the sizing below
            // compares against fixed dp numbers.
            val maxWidth = scope.maxWidth.value
            val tabs = MibeTorTab.entries
            // count comes from MibeTorTab.entries, so adding an enum entry changes the sizing; it
            // also needs a matching icon branch below, or composition throws.
            val count = tabs.size
            // The count <= 0 branch only guards the math; with no tabs the loop below emits
            // nothing, but a 58 dp, 8 dp gap ItemSize is still produced so the rest of the code
            // has a style.
            val style = when {
                count <= 0 -> ItemSize(58.0f, 8.0f, true)
                else -> {
                    // The total width is n cards plus (n - 1) gaps, so the gaps are counted one
                    // fewer than the cards.
                    val n = count.toFloat()
                    val gaps = (count - 1).toFloat()
                    val cardWidth = 58.0f
                    // With 10 tabs, 9 gaps of 8 dp plus 10 cards of 58 dp need 652 dp; any
                    // maxWidth of 652 or more keeps the full 58 dp cards and 8 dp gaps.
                    if (gaps * 8.0f + n * cardWidth <= maxWidth) ItemSize(cardWidth, 8.0f, true)
                    else {
                        // When the full size does not fit, the gap shrinks to 4 dp before the card
                        // width is touched.
                        val gap = 4.0f
                        // The leftover width after the 4 dp gaps is split evenly. With 10 tabs and
                        // maxWidth 500, (500 - 9 * 4) / 10 gives 46.4 dp per card.
                        val width = (maxWidth - gaps * gap) / n
                        // 46.4 is at least 44, so that case keeps the shrunk width and passes
                        // true. At maxWidth 400 the split gives 36.4, below the floor, so each
                        // card is clamped to 44 dp and false is passed; only this branch passes
                        // false as the third ItemSize argument.
                        if (width >= 44.0f) ItemSize(width, gap, true)
                        else ItemSize(44.0f, gap, false)
                    }
                }
            }
            val itemWidth = style.itemDp
            // Any shrunk layout counts as compact, because every width below 58 dp comes from the
            // fallback branches; the 46.4 dp example above is compact, which switches padding,
            // icon size and spacing to their smaller values.
            val compact = itemWidth < 58.0f
            // rememberScrollState keeps the scroll position in a composition slot, so
            // recompositions of the bar do not jump back to the start.
            val scrollState = rememberScrollState()
            val modifier = Modifier
            // The row fills the full width and scrolls horizontally with the remembered state;
            // when the 44 dp clamp makes the cards overflow, this scrolling is what keeps every
            // tab reachable.
            val rowModifier = horizontalScrollOf(fillMaxWidthOf(modifier, 1.0f), scrollState)
            // The gap chosen by the sizing step, 8 or 4 dp, becomes the spacing between items, and
            // items are aligned to the top of the row.
            val rowPolicy = rowPolicy(Arrangement.spacedBy(style.gapDp.dp), Alignment.Top)
            val impl = composer
            // The key hash and the composition locals are read before the node is started, so they
            // belong to the enclosing group and not to the row node itself.
            val keyHash = impl.compoundKeyHash
            val locals = impl.currentCompositionLocalMap
            val materialized = materializeOf(composer, rowModifier)
            val factory = ComposeUiNode.Constructor
            // On the first composition the composer is inserting and a new layout node is created
            // from ComposeUiNode.Constructor; on later passes useNode reuses the existing node,
            // and the setters below update it.
            impl.startReusableNode()
            if (impl.inserting) {
                impl.createNode(factory)
            } else {
                impl.useNode()
            }
            // The measure policy and the resolved locals are applied through setNode each pass, so
            // a new spacing value reaches the existing node.
            setNode(ComposeUiNode.SetMeasurePolicy, composer, rowPolicy)
            setNode(ComposeUiNode.SetResolvedCompositionLocals, composer, locals)
            val setHash = ComposeUiNode.SetCompositeKeyHash
            // The key hash is applied when the node is new or when the remembered value differs
            // from the current compoundKeyHash, which avoids rewriting it on every recomposition.
            if (impl.inserting || impl.rememberedValue() != keyHash) {
                applyKeyHash(keyHash, impl, keyHash, setHash)
            }
            // The modifier is materialized against the composer and set after policy, locals and
            // key hash, so the node already has its locals when the modifier is applied.
            setNode(ComposeUiNode.SetModifier, composer, materialized)
            // The replace group wraps the whole loop, so the number of items emitted inside it can
            // change between compositions without disturbing the slots that follow.
            impl.startReplaceGroup(-1998300232)
            for (tab in tabs) {
                // Selection is a plain equality check against the current tab in the UI state;
                // first is cast on each pass, so it must hold a MibeTorUiState whenever kind 1
                // runs.
                val selected = (first as MibeTorUiState).tab == tab
                // The icon is chosen by ordinal, not by enum constant, so reordering MibeTorTab
                // entries changes which icon each tab shows, and ordinals above 9 reach the
                // throwing else branch.
                val icon: ImageVector = when (tab.ordinal) {
                    0 -> Icons.Filled.Speed
                    1 -> {
                        // Each custom icon is built on first use and stored in its own
                        // ScanIconCache field; later compositions that find the field set reuse
                        // the stored ImageVector without building the path again.
                        var cached = ScanIconCache.altRoute
                        if (cached == null) {
                            // The builder takes a 24 by 24 dp default size and a 24 by 24
                            // viewport, so the path coordinates that follow are in viewport units
                            // between 0 and 24.
                            val builder = ImageVector.Builder("Filled.AltRoute", 24.0f.dp, 24.0f.dp, 24.0f, 24.0f)
                            // The path is filled with black; the tint applied when the icon is
                            // drawn decides the color the user sees.
                            val fill = SolidColor(Color.Black)
                            val path = PathBuilder()
                            path.moveTo(9.78f, 11.16f)
                            path.lineToRelative(-1.42f, 1.42f)
                            path.curveToRelative(-0.68f, -0.69f, -1.34f, -1.58f, -1.79f, -2.94f)
                            path.lineToRelative(1.94f, -0.49f)
                            path.curveTo(8.83f, 10.04f, 9.28f, 10.65f, 9.78f, 11.16f)
                            path.close()
                            path.moveTo(11.0f, 6.0f)
                            path.lineTo(7.0f, 2.0f)
                            path.lineTo(3.0f, 6.0f)
                            path.horizontalLineToRelative(3.02f)
                            path.curveTo(6.04f, 6.81f, 6.1f, 7.54f, 6.21f, 8.17f)
                            path.lineToRelative(1.94f, -0.49f)
                            path.curveTo(8.08f, 7.2f, 8.03f, 6.63f, 8.02f, 6.0f)
                            path.horizontalLineTo(11.0f)
                            path.close()
                            path.moveTo(21.0f, 6.0f)
                            path.lineToRelative(-4.0f, -4.0f)
                            path.lineToRelative(-4.0f, 4.0f)
                            path.horizontalLineToRelative(2.99f)
                            path.curveToRelative(-0.1f, 3.68f, -1.28f, 4.75f, -2.54f, 5.88f)
                            path.curveToRelative(-0.5f, 0.44f, -1.01f, 0.92f, -1.45f, 1.55f)
                            path.curveToRelative(-0.34f, -0.49f, -0.73f, -0.88f, -1.13f, -1.24f)
                            path.lineTo(9.46f, 13.6f)
                            path.curveTo(10.39f, 14.45f, 11.0f, 15.14f, 11.0f, 17.0f)
                            path.curveToRelative(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f)
                            path.horizontalLineToRelative(0.0f)
                            path.verticalLineToRelative(5.0f)
                            path.horizontalLineToRelative(2.0f)
                            path.verticalLineToRelative(-5.0f)
                            path.curveToRelative(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f)
                            path.curveToRelative(0.0f, -2.02f, 0.71f, -2.66f, 1.79f, -3.63f)
                            path.curveToRelative(1.38f, -1.24f, 3.08f, -2.78f, 3.2f, -7.37f)
                            path.horizontalLineTo(21.0f)
                            path.close()
                            // path.nodes hands the accumulated commands to the builder; the
                            // PathBuilder is not used after this point.
                            builder.addPath(path.nodes, fill = fill)
                            // The cache is written only after build() returns, so the field never
                            // holds a half-built icon.
                            cached = builder.build()
                            ScanIconCache.altRoute = cached
                        }
                        cached
                    }
                    2 -> {
                        // Same build-once pattern as the route icon, kept in
                        // ScanIconCache.analytics.
                        var cached = ScanIconCache.analytics
                        if (cached == null) {
                            val builder = ImageVector.Builder("Filled.Analytics", 24.0f.dp, 24.0f.dp, 24.0f, 24.0f)
                            val fill = SolidColor(Color.Black)
                            val path = PathBuilder()
                            path.moveTo(19.0f, 3.0f)
                            path.lineTo(5.0f, 3.0f)
                            path.curveToRelative(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                            path.verticalLineToRelative(14.0f)
                            path.curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                            path.horizontalLineToRelative(14.0f)
                            path.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                            path.lineTo(21.0f, 5.0f)
                            path.curveToRelative(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                            path.close()
                            path.moveTo(9.0f, 17.0f)
                            path.lineTo(7.0f, 17.0f)
                            path.verticalLineToRelative(-5.0f)
                            path.horizontalLineToRelative(2.0f)
                            path.verticalLineToRelative(5.0f)
                            path.close()
                            path.moveTo(13.0f, 17.0f)
                            path.horizontalLineToRelative(-2.0f)
                            path.verticalLineToRelative(-3.0f)
                            path.horizontalLineToRelative(2.0f)
                            path.verticalLineToRelative(3.0f)
                            path.close()
                            path.moveTo(13.0f, 12.0f)
                            path.horizontalLineToRelative(-2.0f)
                            path.verticalLineToRelative(-2.0f)
                            path.horizontalLineToRelative(2.0f)
                            path.verticalLineToRelative(2.0f)
                            path.close()
                            path.moveTo(17.0f, 17.0f)
                            path.horizontalLineToRelative(-2.0f)
                            path.lineTo(15.0f, 7.0f)
                            path.horizontalLineToRelative(2.0f)
                            path.verticalLineToRelative(10.0f)
                            path.close()
                            builder.addPath(path.nodes, fill = fill)
                            cached = builder.build()
                            ScanIconCache.analytics = cached
                        }
                        cached
                    }
                    3 -> {
                        // Same build-once pattern, stored in ScanIconCache.favoriteBorder.
                        var cached = ScanIconCache.favoriteBorder
                        if (cached == null) {
                            val builder = ImageVector.Builder("Filled.FavoriteBorder", 24.0f.dp, 24.0f.dp, 24.0f, 24.0f)
                            val fill = SolidColor(Color.Black)
                            // PathBuilder().moveTo returns the builder itself, so the first move
                            // can be chained onto the constructor call.
                            val path = PathBuilder().moveTo(16.5f, 3.0f)
                            path.curveToRelative(-1.74f, 0.0f, -3.41f, 0.81f, -4.5f, 2.09f)
                            path.curveTo(10.91f, 3.81f, 9.24f, 3.0f, 7.5f, 3.0f)
                            path.curveTo(4.42f, 3.0f, 2.0f, 5.42f, 2.0f, 8.5f)
                            path.curveToRelative(0.0f, 3.78f, 3.4f, 6.86f, 8.55f, 11.54f)
                            path.lineTo(12.0f, 21.35f)
                            path.lineToRelative(1.45f, -1.32f)
                            path.curveTo(18.6f, 15.36f, 22.0f, 12.28f, 22.0f, 8.5f)
                            path.curveTo(22.0f, 5.42f, 19.58f, 3.0f, 16.5f, 3.0f)
                            path.close()
                            path.moveTo(12.1f, 18.55f)
                            path.lineToRelative(-0.1f, 0.1f)
                            path.lineToRelative(-0.1f, -0.1f)
                            path.curveTo(7.14f, 14.24f, 4.0f, 11.39f, 4.0f, 8.5f)
                            path.curveTo(4.0f, 6.5f, 5.5f, 5.0f, 7.5f, 5.0f)
                            path.curveToRelative(1.54f, 0.0f, 3.04f, 0.99f, 3.57f, 2.36f)
                            path.horizontalLineToRelative(1.87f)
                            path.curveTo(13.46f, 5.99f, 14.96f, 5.0f, 16.5f, 5.0f)
                            path.curveToRelative(2.0f, 0.0f, 3.5f, 1.5f, 3.5f, 3.5f)
                            path.curveToRelative(0.0f, 2.89f, -3.14f, 5.74f, -7.9f, 10.05f)
                            path.close()
                            builder.addPath(path.nodes, fill = fill)
                            cached = builder.build()
                            ScanIconCache.favoriteBorder = cached
                        }
                        cached
                    }
                    4 -> {
                        // Same build-once pattern, stored in ScanIconCache.radar.
                        var cached = ScanIconCache.radar
                        if (cached == null) {
                            val builder = ImageVector.Builder("Filled.Radar", 24.0f.dp, 24.0f.dp, 24.0f, 24.0f)
                            val fill = SolidColor(Color.Black)
                            val path = PathBuilder().moveTo(19.74f, 18.33f)
                            path.curveTo(21.15f, 16.6f, 22.0f, 14.4f, 22.0f, 12.0f)
                            path.curveToRelative(0.0f, -5.52f, -4.48f, -10.0f, -10.0f, -10.0f)
                            // reflectiveCurveTo mirrors the previous curve's second control point,
                            // so each one depends on the curve command just before it; reordering
                            // these calls changes the shape.
                            path.reflectiveCurveTo(2.0f, 6.48f, 2.0f, 12.0f)
                            path.reflectiveCurveToRelative(4.48f, 10.0f, 10.0f, 10.0f)
                            path.curveToRelative(2.4f, 0.0f, 4.6f, -0.85f, 6.33f, -2.26f)
                            path.curveToRelative(0.27f, -0.22f, 0.53f, -0.46f, 0.78f, -0.71f)
                            path.curveToRelative(0.03f, -0.03f, 0.05f, -0.06f, 0.07f, -0.08f)
                            path.curveTo(19.38f, 18.75f, 19.57f, 18.54f, 19.74f, 18.33f)
                            path.close()
                            path.moveTo(12.0f, 20.0f)
                            path.curveToRelative(-4.41f, 0.0f, -8.0f, -3.59f, -8.0f, -8.0f)
                            path.reflectiveCurveToRelative(3.59f, -8.0f, 8.0f, -8.0f)
                            path.reflectiveCurveToRelative(8.0f, 3.59f, 8.0f, 8.0f)
                            path.curveToRelative(0.0f, 1.85f, -0.63f, 3.54f, -1.69f, 4.9f)
                            path.lineToRelative(-1.43f, -1.43f)
                            path.curveToRelative(0.69f, -0.98f, 1.1f, -2.17f, 1.1f, -3.46f)
                            path.curveToRelative(0.0f, -3.31f, -2.69f, -6.0f, -6.0f, -6.0f)
                            path.reflectiveCurveToRelative(-6.0f, 2.69f, -6.0f, 6.0f)
                            path.reflectiveCurveToRelative(2.69f, 6.0f, 6.0f, 6.0f)
                            path.curveToRelative(1.3f, 0.0f, 2.51f, -0.42f, 3.49f, -1.13f)
                            path.lineToRelative(1.42f, 1.42f)
                            path.curveTo(15.54f, 19.37f, 13.85f, 20.0f, 12.0f, 20.0f)
                            path.close()
                            path.moveTo(13.92f, 12.51f)
                            path.curveToRelative(0.17f, -0.66f, 0.02f, -1.38f, -0.49f, -1.9f)
                            path.lineToRelative(-0.02f, -0.02f)
                            path.curveToRelative(-0.77f, -0.77f, -2.0f, -0.78f, -2.78f, -0.04f)
                            path.curveToRelative(-0.01f, 0.01f, -0.03f, 0.02f, -0.05f, 0.04f)
                            path.curveToRelative(-0.78f, 0.78f, -0.78f, 2.05f, 0.0f, 2.83f)
                            path.lineToRelative(0.02f, 0.02f)
                            path.curveToRelative(0.52f, 0.51f, 1.25f, 0.67f, 1.91f, 0.49f)
                            path.lineToRelative(1.51f, 1.51f)
                            path.curveToRelative(-0.6f, 0.36f, -1.29f, 0.58f, -2.04f, 0.58f)
                            path.curveToRelative(-2.21f, 0.0f, -4.0f, -1.79f, -4.0f, -4.0f)
                            path.reflectiveCurveToRelative(1.79f, -4.0f, 4.0f, -4.0f)
                            path.reflectiveCurveToRelative(4.0f, 1.79f, 4.0f, 4.0f)
                            path.curveToRelative(0.0f, 0.73f, -0.21f, 1.41f, -0.56f, 2.0f)
                            path.lineTo(13.92f, 12.51f)
                            path.close()
                            builder.addPath(path.nodes, fill = fill)
                            cached = builder.build()
                            ScanIconCache.radar = cached
                        }
                        cached
                    }
                    5 -> {
                        // Same build-once pattern, stored in ScanIconCache.verified.
                        var cached = ScanIconCache.verified
                        if (cached == null) {
                            val builder = ImageVector.Builder("Filled.Verified", 24.0f.dp, 24.0f.dp, 24.0f, 24.0f)
                            val fill = SolidColor(Color.Black)
                            val path = PathBuilder()
                            path.moveTo(23.0f, 12.0f)
                            path.lineToRelative(-2.44f, -2.79f)
                            path.lineToRelative(0.34f, -3.69f)
                            path.lineToRelative(-3.61f, -0.82f)
                            path.lineTo(15.4f, 1.5f)
                            path.lineTo(12.0f, 2.96f)
                            path.lineTo(8.6f, 1.5f)
                            path.lineTo(6.71f, 4.69f)
                            path.lineTo(3.1f, 5.5f)
                            path.lineTo(3.44f, 9.2f)
                            path.lineTo(1.0f, 12.0f)
                            path.lineToRelative(2.44f, 2.79f)
                            path.lineToRelative(-0.34f, 3.7f)
                            path.lineToRelative(3.61f, 0.82f)
                            path.lineTo(8.6f, 22.5f)
                            path.lineToRelative(3.4f, -1.47f)
                            path.lineToRelative(3.4f, 1.46f)
                            path.lineToRelative(1.89f, -3.19f)
                            path.lineToRelative(3.61f, -0.82f)
                            path.lineToRelative(-0.34f, -3.69f)
                            path.lineTo(23.0f, 12.0f)
                            path.close()
                            path.moveTo(10.09f, 16.72f)
                            path.lineToRelative(-3.8f, -3.81f)
                            path.lineToRelative(1.48f, -1.48f)
                            path.lineToRelative(2.32f, 2.33f)
                            path.lineToRelative(5.85f, -5.87f)
                            path.lineToRelative(1.48f, 1.48f)
                            path.lineTo(10.09f, 16.72f)
                            path.close()
                            builder.addPath(path.nodes, fill = fill)
                            cached = builder.build()
                            ScanIconCache.verified = cached
                        }
                        cached
                    }
                    6 -> {
                        // Same build-once pattern, stored in ScanIconCache.localGasStation.
                        var cached = ScanIconCache.localGasStation
                        if (cached == null) {
                            val builder = ImageVector.Builder("Filled.LocalGasStation", 24.0f.dp, 24.0f.dp, 24.0f, 24.0f)
                            val fill = SolidColor(Color.Black)
                            val path = PathBuilder()
                            path.moveTo(19.77f, 7.23f)
                            path.lineToRelative(0.01f, -0.01f)
                            path.lineToRelative(-3.72f, -3.72f)
                            path.lineTo(15.0f, 4.56f)
                            path.lineToRelative(2.11f, 2.11f)
                            path.curveToRelative(-0.94f, 0.36f, -1.61f, 1.26f, -1.61f, 2.33f)
                            path.curveToRelative(0.0f, 1.38f, 1.12f, 2.5f, 2.5f, 2.5f)
                            path.curveToRelative(0.36f, 0.0f, 0.69f, -0.08f, 1.0f, -0.21f)
                            path.verticalLineToRelative(7.21f)
                            path.curveToRelative(0.0f, 0.55f, -0.45f, 1.0f, -1.0f, 1.0f)
                            path.reflectiveCurveToRelative(-1.0f, -0.45f, -1.0f, -1.0f)
                            path.lineTo(17.0f, 14.0f)
                            path.curveToRelative(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                            path.horizontalLineToRelative(-1.0f)
                            path.lineTo(14.0f, 5.0f)
                            path.curveToRelative(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                            path.lineTo(6.0f, 3.0f)
                            path.curveToRelative(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                            path.verticalLineToRelative(16.0f)
                            path.horizontalLineToRelative(10.0f)
                            path.verticalLineToRelative(-7.5f)
                            path.horizontalLineToRelative(1.5f)
                            path.verticalLineToRelative(5.0f)
                            path.curveToRelative(0.0f, 1.38f, 1.12f, 2.5f, 2.5f, 2.5f)
                            path.reflectiveCurveToRelative(2.5f, -1.12f, 2.5f, -2.5f)
                            path.lineTo(20.5f, 9.0f)
                            path.curveToRelative(0.0f, -0.69f, -0.28f, -1.32f, -0.73f, -1.77f)
                            path.close()
                            path.moveTo(12.0f, 10.0f)
                            path.lineTo(6.0f, 10.0f)
                            path.lineTo(6.0f, 5.0f)
                            path.horizontalLineToRelative(6.0f)
                            path.verticalLineToRelative(5.0f)
                            path.close()
                            path.moveTo(18.0f, 10.0f)
                            path.curveToRelative(-0.55f, 0.0f, -1.0f, -0.45f, -1.0f, -1.0f)
                            path.reflectiveCurveToRelative(0.45f, -1.0f, 1.0f, -1.0f)
                            path.reflectiveCurveToRelative(1.0f, 0.45f, 1.0f, 1.0f)
                            path.reflectiveCurveToRelative(-0.45f, 1.0f, -1.0f, 1.0f)
                            path.close()
                            builder.addPath(path.nodes, fill = fill)
                            cached = builder.build()
                            ScanIconCache.localGasStation = cached
                        }
                        cached
                    }
                    7 -> {
                        // Same build-once pattern, stored in ScanIconCache.timer.
                        var cached = ScanIconCache.timer
                        if (cached == null) {
                            val builder = ImageVector.Builder("Filled.Timer", 24.0f.dp, 24.0f.dp, 24.0f, 24.0f)
                            val black = Color.Black
                            val fill = SolidColor(black)
                            // This icon is made of two paths: the first comes from an explicit
                            // PathNode list with room for 32 nodes, the second from a PathBuilder,
                            // and both are added to the same builder in that order.
                            val nodes = ArrayList<PathNode>(32)
                            nodes.add(PathNode.MoveTo(9.0f, 1.0f))
                            nodes.add(PathNode.RelativeHorizontalTo(6.0f))
                            nodes.add(PathNode.RelativeVerticalTo(2.0f))
                            nodes.add(PathNode.RelativeHorizontalTo(-6.0f))
                            nodes.add(PathNode.Close)
                            builder.addPath(nodes, fill = fill)
                            // The second path gets its own black SolidColor brush, so the two
                            // paths are filled independently but with the same color.
                            val dialFill = SolidColor(black)
                            val path = PathBuilder()
                            path.moveTo(19.03f, 7.39f)
                            path.lineToRelative(1.42f, -1.42f)
                            path.curveToRelative(-0.43f, -0.51f, -0.9f, -0.99f, -1.41f, -1.41f)
                            path.lineToRelative(-1.42f, 1.42f)
                            path.curveTo(16.07f, 4.74f, 14.12f, 4.0f, 12.0f, 4.0f)
                            path.curveToRelative(-4.97f, 0.0f, -9.0f, 4.03f, -9.0f, 9.0f)
                            path.curveToRelative(0.0f, 4.97f, 4.02f, 9.0f, 9.0f, 9.0f)
                            path.reflectiveCurveToRelative(9.0f, -4.03f, 9.0f, -9.0f)
                            path.curveTo(21.0f, 10.88f, 20.26f, 8.93f, 19.03f, 7.39f)
                            path.close()
                            path.moveTo(13.0f, 14.0f)
                            path.horizontalLineToRelative(-2.0f)
                            path.verticalLineTo(8.0f)
                            path.horizontalLineToRelative(2.0f)
                            path.verticalLineTo(14.0f)
                            path.close()
                            builder.addPath(path.nodes, fill = dialFill)
                            cached = builder.build()
                            ScanIconCache.timer = cached
                        }
                        cached
                    }
                    8 -> {
                        // Same build-once pattern, stored in ScanIconCache.assessment.
                        var cached = ScanIconCache.assessment
                        if (cached == null) {
                            val builder = ImageVector.Builder("Filled.Assessment", 24.0f.dp, 24.0f.dp, 24.0f, 24.0f)
                            val fill = SolidColor(Color.Black)
                            val path = PathBuilder()
                            path.moveTo(19.0f, 3.0f)
                            path.lineTo(5.0f, 3.0f)
                            path.curveToRelative(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                            path.verticalLineToRelative(14.0f)
                            path.curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                            path.horizontalLineToRelative(14.0f)
                            path.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                            path.lineTo(21.0f, 5.0f)
                            path.curveToRelative(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                            path.close()
                            path.moveTo(9.0f, 17.0f)
                            path.lineTo(7.0f, 17.0f)
                            path.verticalLineToRelative(-7.0f)
                            path.horizontalLineToRelative(2.0f)
                            path.verticalLineToRelative(7.0f)
                            path.close()
                            path.moveTo(13.0f, 17.0f)
                            path.horizontalLineToRelative(-2.0f)
                            path.lineTo(11.0f, 7.0f)
                            path.horizontalLineToRelative(2.0f)
                            path.verticalLineToRelative(10.0f)
                            path.close()
                            path.moveTo(17.0f, 17.0f)
                            path.horizontalLineToRelative(-2.0f)
                            path.verticalLineToRelative(-4.0f)
                            path.horizontalLineToRelative(2.0f)
                            path.verticalLineToRelative(4.0f)
                            path.close()
                            builder.addPath(path.nodes, fill = fill)
                            cached = builder.build()
                            ScanIconCache.assessment = cached
                        }
                        cached
                    }
                    9 -> {
                        // Same build-once pattern, stored in ScanIconCache.link.
                        var cached = ScanIconCache.link
                        if (cached == null) {
                            val builder = ImageVector.Builder("Filled.Link", 24.0f.dp, 24.0f.dp, 24.0f, 24.0f)
                            val fill = SolidColor(Color.Black)
                            val path = PathBuilder().moveTo(3.9f, 12.0f)
                            path.curveToRelative(0.0f, -1.71f, 1.39f, -3.1f, 3.1f, -3.1f)
                            path.horizontalLineToRelative(4.0f)
                            path.lineTo(11.0f, 7.0f)
                            path.lineTo(7.0f, 7.0f)
                            path.curveToRelative(-2.76f, 0.0f, -5.0f, 2.24f, -5.0f, 5.0f)
                            path.reflectiveCurveToRelative(2.24f, 5.0f, 5.0f, 5.0f)
                            path.horizontalLineToRelative(4.0f)
                            path.verticalLineToRelative(-1.9f)
                            path.lineTo(7.0f, 15.1f)
                            path.curveToRelative(-1.71f, 0.0f, -3.1f, -1.39f, -3.1f, -3.1f)
                            path.close()
                            path.moveTo(8.0f, 13.0f)
                            path.horizontalLineToRelative(8.0f)
                            path.verticalLineToRelative(-2.0f)
                            path.lineTo(8.0f, 11.0f)
                            path.verticalLineToRelative(2.0f)
                            path.close()
                            path.moveTo(17.0f, 7.0f)
                            path.horizontalLineToRelative(-4.0f)
                            path.verticalLineToRelative(1.9f)
                            path.horizontalLineToRelative(4.0f)
                            path.curveToRelative(1.71f, 0.0f, 3.1f, 1.39f, 3.1f, 3.1f)
                            path.reflectiveCurveToRelative(-1.39f, 3.1f, -3.1f, 3.1f)
                            path.horizontalLineToRelative(-4.0f)
                            path.lineTo(13.0f, 17.0f)
                            path.horizontalLineToRelative(4.0f)
                            path.curveToRelative(2.76f, 0.0f, 5.0f, -2.24f, 5.0f, -5.0f)
                            path.reflectiveCurveToRelative(-2.24f, -5.0f, -5.0f, -5.0f)
                            path.close()
                            builder.addPath(path.nodes, fill = fill)
                            cached = builder.build()
                            ScanIconCache.link = cached
                        }
                        cached
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                // Each item fills the row's height and passes the computed itemWidth to widthInOf,
                // so all items share one width from the sizing step.
                val itemModifier = widthInOf(
                    fillMaxHeightOf(modifier, 1.0f), itemWidth, 0.0f, 2
                )
                // The same 12 dp radius is used for the clip and the border, so the rounded
                // background and the outline follow the same shape.
                val corner = 12f
                // The clip is applied before the background, so the background, drawn with a
                // RectangleShape, still shows rounded corners; the border is then drawn on top
                // with the matching rounded shape.
                val boxed = borderOf(
                    backgroundOf(
                        clipOf(itemModifier, RoundedCornerShape(corner.dp)),
                        if (selected) AccentGreen.copy(alpha = 0.14f) else SurfaceColor, RectangleShape
                    ),
                    1.0f, if (selected) AccentGreen else BorderColor, RoundedCornerShape(corner.dp)
                )
                // Each loop pass opens its own replace group, which gives every tab a separate
                // slot for its remembered click lambda in emission order.
                impl.startReplaceGroup(1494662138)
                // second must be the tab-selection callback; it is cast on each pass and passed to
                // the click lambda as its first capture.
                val onSelect = second as (MibeTorTab) -> Unit
                // A new click lambda is built and passed to g0 only when f reports a change for
                // the callback or the tab, or when M returns the Composer.Empty marker. Otherwise the
                // value from M is reused, so a tap always targets this tab.
                val changedKeys = impl.changed(onSelect) or impl.changed(tab)
                // The remembered value is read positionally inside this item's group, so the slot
                // belongs to the tab at the same place in the loop.
                var onClick = impl.rememberedValue()
                if (changedKeys || onClick === Composer.Empty) {
                    // The click lambda is CallbackLambda kind 7 with the selection callback and
                    // this tab as its captures.
                    onClick = CallbackLambda(onSelect, 7, tab)
                    impl.updateRememberedValue(onClick)
                }
                val click = onClick as () -> Unit
                impl.endReplaceGroup()
                // The item box gets 6 dp and either 10 dp or, when compact, 4 dp of padding around
                // its icon and label.
                val itemBox = paddingOf(
                    clickableOf(boxed, click),
                    6.0f, if (compact) 4.0f else 10.0f
                )
                val centered = Alignment.CenterHorizontally
                // Icon and label are stacked in a column that is centered in both directions.
                val columnPolicy = columnPolicy(Arrangement.Center, centered)
                val itemKeyHash = impl.compoundKeyHash
                val itemLocals = impl.currentCompositionLocalMap
                // The item column repeats the same node emission steps as the row, using its own
                // key hash, locals and materialized modifier.
                val itemMaterialized = materializeOf(composer, itemBox)
                val itemFactory = ComposeUiNode.Constructor
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(itemFactory)
                } else {
                    impl.useNode()
                }
                setNode(ComposeUiNode.SetMeasurePolicy, composer, columnPolicy)
                setNode(ComposeUiNode.SetResolvedCompositionLocals, composer, itemLocals)
                val itemSetHash = ComposeUiNode.SetCompositeKeyHash
                if (impl.inserting || impl.rememberedValue() != itemKeyHash) {
                    applyKeyHash(itemKeyHash, impl, itemKeyHash, itemSetHash)
                }
                setNode(ComposeUiNode.SetModifier, composer, itemMaterialized)
                // The selected tab uses AccentGreen for both icon and label; the others use
                // TextSecondary.
                val iconTint = if (selected) AccentGreen else TextSecondary
                val iconModifier = sizeOf(modifier, if (compact) 16.0f else 20.0f)
                // The tab label doubles as the icon's content description.
                icon(icon, tab.label, iconModifier, iconTint, 0)
                Spacer(heightOf(modifier, if (compact) 2.0f else 4.0f))
                val fontFamily = AppFontFamily
                val fontWeight = FontWeight.SemiBold
                val fontSize = 9.sp
                val labelColor = if (selected) AccentGreen else TextSecondary
                // The label is fixed at 9 sp SemiBold in AppFontFamily, and unlike the icon it
                // does not shrink in compact mode.
                text(
                    tab.label, null, labelColor, fontSize, null, fontWeight, fontFamily, 0L, null, null, 0L, 0, false,
                    0, 0, null, null, 130962
                )
                // This endNode closes the item column opened at the start of the loop pass;
                // leaving it out would nest every following tab inside the previous one.
                impl.endNode()
            }
            // The loop's replace group has to end before the row node is closed, because it was
            // opened inside that node.
            impl.endReplaceGroup()
            impl.endNode()
            // Fade at the end edge while the row can still scroll.
            if (!style.fits && scrollState.canScrollForward) {
                val alignEnd = Alignment.CenterEnd
                // The fade is 24 dp wide, fills the height and is aligned to the end of the
                // BoxWithConstraints scope.
                val fadeModifier = widthOf(
                    fillMaxHeightOf(
                        alignIn(scope, Modifier, alignEnd), 1.0f
                    ),
                    24.0f
                )
                val transparent = Color.Transparent
                val background = BackgroundColor
                // The Box is emitted after the row inside the same scope, so it is drawn over the
                // row's end; the gradient runs from transparent into BackgroundColor and covers
                // the last visible item.
                Box(
                    brushBackgroundOf(
                        fadeModifier,
                        Brush.horizontalGradient(listOf(transparent, background))
                    )
                )
            }
            } as Function2<Composer, Int, Unit>).invoke(composer, 0)
        }
        // The Function3 contract needs a return value; callers receive Unit.
        return Unit
    }

    /**
     * p1 is only read by kind 1; the other branches take the Composer from p2 and, where they
     * check skipping, the changed flags from p3.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val modifier = Modifier
        // Composer.Empty is read once and shared by the branches, which compare remembered values
        // to it to detect a slot that was never written.
        val empty = Composer.Empty
        @Suppress("UNCHECKED_CAST")
        (@Composable body@{
        when (kind) {
            // Kind 0 draws a clickable text box. It reads no changed flags, so it recomposes its
            // body each time it is invoked.
            0 -> {
                val composer = p2 as Composer
                // second must be a MutableState holding a String; reading value during composition
                // subscribes this scope, so a new value recomposes the text.
                val text = (second as MutableState<*>).value as String
                val fontFamily = AppFontFamily
                val fontWeight = FontWeight.SemiBold
                val fontSize = 13.sp
                val color = TextPrimary
                // The box has no minimum width and is capped at 560 dp through widthInOf.
                val widthModifier = widthInOf(modifier, 0.0f, 560.0f, 1)
                val radius = 14f
                // Modifier order is width cap, 14 dp clip, SurfaceColor background, 1 dp
                // AccentGreen border, click handler from first, then 18 and 12 dp of padding; the
                // text is centered, 13 sp SemiBold in TextPrimary.
                text(
                    text,
                    paddingOf(
                        clickableOf(
                            borderOf(
                                backgroundOf(
                                    clipOf(widthModifier, RoundedCornerShape(radius.dp)), SurfaceColor, RectangleShape
                                ),
                                1.0f, AccentGreen, RoundedCornerShape(radius.dp)
                            ),
                            first as () -> Unit
                        ),
                        18.0f, 12.0f
                    ),
                    color, fontSize, null, fontWeight, fontFamily, 0L, null, TextAlign.Center, 0L, 0, false, 0, 0,
                    null, null, 130448
                )
                return@body
            }
            // Kind 1 hands all three arguments to tabBarContent, whose result is ignored here.
            1 -> tabBarContent(p1, p2, p3)
            // Kind 2 draws a play or stop icon, a 6 dp gap and a bold 15 sp label taken from
            // second, which must be a String.
            2 -> {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                // The branch skips only when the masked flags equal 16 and the composer allows
                // skipping. For example, changed 16 gives 16 and can skip, while changed 17 or 0
                // masks to 17 or 0 and composes.
                if ((changed and 0x11) == 16) {
                    val impl = composer
                    if (impl.skipping) {
                        impl.skipToGroupEnd()
                        return@body
                    }
                }
                val icon: ImageVector
                // Only DriveStatus.IDLE gets the Icons.Filled.PlayArrow icon. Every other status, including
                // one added later, shows the cached Stop icon.
                if (first == DriveStatus.IDLE) {
                    icon = Icons.Filled.PlayArrow
                } else {
                    // The Stop icon is built once from a node list and kept in ScanIconCache.stop for later
                    // calls.
                    var stop = ScanIconCache.stop
                    if (stop == null) {
                        val builder = ImageVector.Builder("Filled.Stop", 24.0f.dp, 24.0f.dp, 24.0f, 24.0f)
                        val fill = SolidColor(Color.Black)
                        val nodes = ArrayList<PathNode>(32)
                        nodes.add(PathNode.MoveTo(6.0f, 6.0f))
                        nodes.add(PathNode.RelativeHorizontalTo(12.0f))
                        nodes.add(PathNode.RelativeVerticalTo(12.0f))
                        nodes.add(PathNode.HorizontalTo(6.0f))
                        nodes.add(PathNode.Close)
                        builder.addPath(nodes, fill = fill)
                        stop = builder.build()
                        ScanIconCache.stop = stop
                    }
                    icon = stop
                }
                // The icon has no content description and relies on the label next to it.
                icon(icon, null, null, 0L, 12)
                Spacer(widthOf(modifier, 6.0f))
                val fontFamily = AppFontFamily
                val fontWeight = FontWeight.Bold
                val fontSize = 15.sp
                text(
                    second as String, null, 0L, fontSize, null, fontWeight, fontFamily, 0L, null, null, 0L, 0, false,
                    0, 0, null, null, 130966
                )
                return@body
            }
            // Kind 3 draws one option row per ConnectionType entry, with first as the current
            // selection and second as the selection callback.
            3 -> {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16) {
                    val impl = composer
                    if (impl.skipping) {
                        impl.skipToGroupEnd()
                        return@body
                    }
                }
                // Rows follow the declaration order of ConnectionType.entries, so reordering the
                // enum reorders the list.
                ConnectionType.entries.forEach { option ->
                    val label = option.label
                    val selected = first == option
                    val impl = composer
                    impl.startReplaceGroup(1948984026)
                    val onSelect = second as (ConnectionType) -> Unit
                    // The click lambda is rebuilt when either the callback or the option reports a
                    // change, so a new callback from the caller is picked up on the next
                    // composition.
                    val changedKeys = impl.changed(onSelect) or impl.changed(option)
                    var onClick = impl.rememberedValue()
                    if (changedKeys || onClick === empty) {
                        // CallbackLambda kind 15 captures the callback and this option, so each
                        // row passes its own option when tapped.
                        onClick = CallbackLambda(onSelect, 15, option)
                        impl.updateRememberedValue(onClick)
                    }
                    val click = onClick as () -> Unit
                    impl.endReplaceGroup()
                    // Each OptionRow gets the option's label, whether it equals first, and its own
                    // click lambda.
                    OptionRow(label, selected, click)
                }
                return@body
            }
            // Kind 4 draws one row per DrivePhase entry. It is built through the secondary
            // constructor, which places the MutableIntState in first and the phase state in
            // second.
            4 -> {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16) {
                    val impl = composer
                    if (impl.skipping) {
                        impl.skipToGroupEnd()
                        return@body
                    }
                }
                DrivePhase.entries.forEach { selectedPhase ->
                    val label = selectedPhase.label
                    val state = second as MutableState<*>
                    // A phase counts as selected when the MutableState's current value equals it;
                    // reading the value subscribes this scope to later changes.
                    val selected = state.value == selectedPhase
                    val impl = composer
                    impl.startReplaceGroup(790166987)
                    // Only the phase is a key here; the MutableState and MutableIntState used are
                    // the ones captured when the slot was first filled.
                    val changedPhase = impl.changed(selectedPhase)
                    var onClick = impl.rememberedValue()
                    if (changedPhase || onClick === empty) {
                        // SelectionLambda kind 3 captures the phase, the phase state and the
                        // MutableIntState from first.
                        onClick = SelectionLambda(selectedPhase, state, first as MutableIntState, 3)
                        impl.updateRememberedValue(onClick)
                    }
                    val click = onClick as () -> Unit
                    impl.endReplaceGroup()
                    OptionRow(label, selected, click)
                }
                return@body
            }
            // Kind 5 draws the sound settings section: two switches, a volume slider and an
            // engine-heat switch, separated by dividers.
            5 -> {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16) {
                    val impl = composer
                    if (impl.skipping) {
                        impl.skipToGroupEnd()
                        return@body
                    }
                }
                // first must be a SettingsState, and its settings must be a SoundSettings; any
                // other settings type fails with a ClassCastException.
                val state = first as SettingsState
                val s = state.settings as SoundSettings
                val soundsOn = s.soundsEnabled
                val impl = composer
                impl.startReplaceGroup(1479164518)
                // changedInstance compares by identity, so each toggle lambda is rebuilt only when
                // a different SettingsState object is passed in.
                val changedSounds = impl.changedInstance(state)
                var onSounds = impl.rememberedValue()
                if (changedSounds || onSounds === empty) {
                    // SettingsLambda kinds 14, 15, 16 and 17 each get their own group and slot,
                    // one per row, all capturing the same state.
                    onSounds = SettingsLambda(state, 14)
                    impl.updateRememberedValue(onSounds)
                }
                val soundsToggle = onSounds as (Boolean) -> Unit
                impl.endReplaceGroup()
                // The sounds switch shows soundsEnabled, is never marked unavailable and has no
                // unavailable click handler.
                SettingsRows.SwitchRow(
                    "Sons do Vrum", "Som da partida, do farol e da buzina", soundsOn, false, null,
                    soundsToggle
                )
                SettingsRows.Divider()
                impl.startReplaceGroup(1479170596)
                val changedVoice = impl.changedInstance(state)
                var onVoice = impl.rememberedValue()
                if (changedVoice || onVoice === empty) {
                    onVoice = SettingsLambda(state, 15)
                    impl.updateRememberedValue(onVoice)
                }
                val voiceToggle = onVoice as (Boolean) -> Unit
                impl.endReplaceGroup()
                SettingsRows.SwitchRow(
                    "Avisos falados", "A voz diz o limite de velocidade e avisa se o motor esquentar",
                    s.voiceAlerts, false, null, voiceToggle
                )
                SettingsRows.Divider()
                impl.startReplaceGroup(1479175110)
                val changedVolume = impl.changedInstance(state)
                var onVolume = impl.rememberedValue()
                if (changedVolume || onVolume === empty) {
                    onVolume = SettingsLambda(state, 16)
                    impl.updateRememberedValue(onVolume)
                }
                val volumeChange = onVolume as (Float) -> Unit
                impl.endReplaceGroup()
                // A new WidgetLambda is built on each composition with second as a (SoundSettings)
                // -> Unit and the current settings, and handed to rememberComposableLambda under a
                // fixed key to serve as the slider's label content.
                val volumeLabel = rememberComposableLambda(-1520348124, true, WidgetLambda(second as (SoundSettings) -> Unit, 3, s))
                // The slider shows beepVolume and reports changes through the kind 16 lambda.
                SettingsRows.SliderRow("Volume do bipe de velocidade", s.beepVolume, volumeChange, volumeLabel)
                SettingsRows.Divider()
                // Without engine data the default value is shown and the switch is unavailable.
                val hotEngineAlert: Boolean
                // With hasEngineData false, the switch shows SoundSettings.DEFAULT.hotEngineAlert
                // no matter what the stored setting is.
                if (s.hasEngineData) {
                    hotEngineAlert = s.hotEngineAlert
                } else {
                    hotEngineAlert = SoundSettings.DEFAULT.hotEngineAlert
                }
                // unavailable is the inverse of hasEngineData, so the switch is locked in exactly
                // the case where the default is shown.
                val unavailable = !s.hasEngineData
                impl.startReplaceGroup(1479192143)
                val changedHotEngine = impl.changedInstance(state)
                var onHotEngine = impl.rememberedValue()
                if (changedHotEngine || onHotEngine === empty) {
                    onHotEngine = SettingsLambda(state, 17)
                    impl.updateRememberedValue(onHotEngine)
                }
                val hotEngineToggle = onHotEngine as (Boolean) -> Unit
                impl.endReplaceGroup()
                // state.onUnavailableClick is passed as the handler used while the switch is
                // unavailable, while the kind 17 lambda handles normal toggles.
                SettingsRows.SwitchRow(
                    "Aviso de motor quente",
                    "Fala quando a temperatura do motor passa do normal (adaptador OBD2)", hotEngineAlert, unavailable,
                    state.onUnavailableClick as () -> Unit, hotEngineToggle
                )
                return@body
            }
            // Kind 6 draws a trip row: a weighted text column on the left and a delete button on
            // the right, with second as the Trip and first as the delete action.
            6 -> {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16) {
                    val impl = composer
                    if (impl.skipping) {
                        impl.skipToGroupEnd()
                        return@body
                    }
                }
                val centerVertically = Alignment.CenterVertically
                // The outer row starts at the left edge and centers its children vertically, so
                // the delete button lines up with the middle of the text column.
                val rowPolicy = rowPolicy(Arrangement.Start, centerVertically)
                val impl = composer
                val rowKeyHash = impl.compoundKeyHash
                val rowLocals = impl.currentCompositionLocalMap
                // The outer row uses the bare Modifier, so it takes only the size its children
                // need within the caller's constraints.
                val rowMaterialized = materializeOf(composer, modifier)
                val factory = ComposeUiNode.Constructor
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(factory)
                } else {
                    impl.useNode()
                }
                val setPolicy = ComposeUiNode.SetMeasurePolicy
                setNode(setPolicy, composer, rowPolicy)
                val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                setNode(setLocals, composer, rowLocals)
                val setHash = ComposeUiNode.SetCompositeKeyHash
                if (impl.inserting || impl.rememberedValue() != rowKeyHash) {
                    applyKeyHash(rowKeyHash, impl, rowKeyHash, setHash)
                }
                val setModifier = ComposeUiNode.SetModifier
                setNode(setModifier, composer, rowMaterialized)
                // The column gets weight 1, which gives it all the width left over after the
                // spacer and the button.
                val weighted = weightOf(1.0f)
                val columnPolicy = columnPolicy(Arrangement.Top, Alignment.Start)
                val columnKeyHash = impl.compoundKeyHash
                val columnLocals = impl.currentCompositionLocalMap
                val columnMaterialized = materializeOf(composer, weighted)
                // The column reuses the factory and the setters captured for the outer row; only
                // the policy, locals, key hash and modifier values differ.
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(factory)
                } else {
                    impl.useNode()
                }
                setNode(setPolicy, composer, columnPolicy)
                setNode(setLocals, composer, columnLocals)
                if (impl.inserting || impl.rememberedValue() != columnKeyHash) {
                    applyKeyHash(columnKeyHash, impl, columnKeyHash, setHash)
                }
                setNode(setModifier, composer, columnMaterialized)
                val trip = second as Trip
                val startedAt = trip.startedAtMillis
                impl.startReplaceGroup(-1559609829)
                // The formatted date is keyed on startedAtMillis, so DateFormats.format runs again
                // only when the trip's start time changes.
                val changedStart = impl.changed(startedAt)
                var dateText = impl.rememberedValue()
                if (changedStart || dateText === empty) {
                    dateText = DateFormats.format(trip.startedAtMillis)
                    impl.updateRememberedValue(dateText)
                }
                val s = dateText as String
                impl.endReplaceGroup()
                val secondary = TextSecondary
                val typography = LocalTypography
                // The date uses bodyMedium from the Typography read through LocalTypography with
                // the color forced to TextSecondary.
                text(
                    s, null, secondary, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    (composer.consume(typography) as Typography).bodyMedium, 65530
                )
                Spacer(heightOf(modifier, 4.0f))
                // The distance text is not remembered; TripTexts.formatDistance runs on every
                // composition of this branch.
                val distanceText = TripTexts.formatDistance(trip.distanceMeters)
                val fontFamily = AppFontFamily
                val fontWeight = FontWeight.Bold
                val fontSize = 24.sp
                // The distance is the largest text in the row, 24 sp Bold in TextPrimary.
                text(
                    distanceText, null, TextPrimary, fontSize, null, fontWeight, fontFamily, 0L, null, null, 0L, 0,
                    false, 0, 0, null, null, 130962
                )
                Spacer(heightOf(modifier, 6.0f))
                // Duration, average and maximum sit in a nested row with 18 dp between them.
                val statsPolicy = rowPolicy(Arrangement.spacedBy(18.0f.dp), Alignment.CenterVertically)
                val statsKeyHash = impl.compoundKeyHash
                val statsLocals = impl.currentCompositionLocalMap
                val statsMaterialized = materializeOf(composer, modifier)
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(factory)
                } else {
                    impl.useNode()
                }
                setNode(setPolicy, composer, statsPolicy)
                setNode(setLocals, composer, statsLocals)
                if (impl.inserting || impl.rememberedValue() != statsKeyHash) {
                    applyKeyHash(statsKeyHash, impl, statsKeyHash, setHash)
                }
                setNode(setModifier, composer, statsMaterialized)
                LabelValue("Dura\u00e7\u00e3o", TripTexts.formatDuration(trip.durationMillis))
                // Speeds go through toInt(), which for a Float or Double drops the fraction, so an
                // average of 59.9 shows as 59 km/h.
                LabelValue("M\u00e9dia", "${trip.averageSpeedKmh.toInt()} km/h")
                LabelValue("M\u00e1xima", "${trip.maxSpeedKmh.toInt()} km/h")
                // The first endNode closes the stats row and the second closes the column, so the
                // spacer and the button after them become children of the outer row.
                impl.endNode()
                impl.endNode()
                Spacer(widthOf(modifier, 12.0f))
                // The delete icon follows the same build-once cache pattern, stored in
                // ScanIconCache.delete.
                var deleteIcon = ScanIconCache.delete
                if (deleteIcon == null) {
                    val builder = ImageVector.Builder("Filled.Delete", 24.0f.dp, 24.0f.dp, 24.0f, 24.0f)
                    val fill = SolidColor(Color.Black)
                    val path = PathBuilder().moveTo(6.0f, 19.0f)
                    path.curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                    path.horizontalLineToRelative(8.0f)
                    path.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                    path.verticalLineTo(7.0f)
                    path.horizontalLineTo(6.0f)
                    path.verticalLineToRelative(12.0f)
                    path.close()
                    path.moveTo(19.0f, 4.0f)
                    path.horizontalLineToRelative(-3.5f)
                    path.lineToRelative(-1.0f, -1.0f)
                    path.horizontalLineToRelative(-5.0f)
                    path.lineToRelative(-1.0f, 1.0f)
                    path.horizontalLineTo(5.0f)
                    path.verticalLineToRelative(2.0f)
                    path.horizontalLineToRelative(14.0f)
                    path.verticalLineTo(4.0f)
                    path.close()
                    builder.addPath(path.nodes, fill = fill)
                    deleteIcon = builder.build()
                    ScanIconCache.delete = deleteIcon
                }
                val danger = DangerRed
                // The button is tinted DangerRed and calls first when tapped, so first must be a
                // () -> Unit for kind 6.
                tintedIconButton(deleteIcon, "Excluir viagem", first as () -> Unit, null, danger, false, 40)
                // This endNode closes the outer row opened at the start of the branch.
                impl.endNode()
                return@body
            }
            else -> {
                // Every kind outside 0 to 6, including negative values, lands here and draws the
                // announcement card; this branch reads neither the changed flags nor p1.
                val impl = p2 as Composer
                impl.startReplaceGroup(688459642)
                var onClose = impl.rememberedValue()
                // The close lambda is built only when M returns the Composer.Empty marker. Once stored,
                // it is kept even if second is later a different MutableIntState.
                if (onClose === empty) {
                    // HomeLambda kind 4 captures second, which must be a MutableIntState when this
                    // lambda is built.
                    onClose = HomeLambda(4, second as MutableIntState)
                    impl.updateRememberedValue(onClose)
                }
                val close = onClose as () -> Unit
                impl.endReplaceGroup()
                // first must be an Announcement; the card receives it with the remembered close
                // lambda.
                AnnouncementCard(first as Announcement, close)
                return@body
            }
        }
        } as Function2<Composer, Int, Unit>).invoke(p2 as Composer, 0)
        // invoke returns Unit for every kind once the composable body has run.
        return Unit
    }
}
