/*
 * Implements one three-argument composable body that switches on caseIndex: 0 builds the stages of
 * a shortcut dialog, 1 lays out a row of slot tiles around a logo or clock, and 2 lays out the
 * plan screen with a preview area, footer and bottom bar. Each secondary constructor fixes
 * caseIndex and stores its arguments in the same eight generic fields, so a field's meaning
 * depends on the case. invoke casts p2 to the composer and p3 to a change mask, and cases 1 and 2
 * also cast p1 to a scope whose a() and b() drive the sizes. Every layout block repeats one call
 * sequence on composerImpl (a0, then l or j0, then the Z setters) and is matched by a later
 * q(true), so the order of these calls decides which block holds which children.
 */
package app.launcher.ui

import androidx.compose.foundation.layout.FillElement
import app.launcher.actions.ItemActions
import app.launcher.callbacks.StateActions
import app.launcher.elements.ElementLabel
import app.launcher.labels.ItemLabel
import app.launcher.model.ElementType
import app.launcher.plan.PlanFooter
import app.launcher.plan.PlanState
import app.launcher.settings.CenterStyle
import app.launcher.widgets.BrandLogo
import app.launcher.widgets.CenterClock
import app.launcher.widgets.LauncherTile
import kotlin.math.min

/**
 * Composable bodies for the instrument dialog (0), the home screen (1) and the plan screen (2),
 * selected by [caseIndex].
 */
class LauncherComposables private constructor(
    val caseIndex: Int,
    val action: () -> Unit,
    val state: Any,
    val item: Any,
    val callback: Any,
    val onSelect: Any,
    val tint: Long,
    val onItemClick: Function<*>
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Case 0: state holds the two-argument confirm callback and item the shortcut. callback and
     * onSelect hold the two U.Z_2 holders, and onSelect's value is read as a DialogStage.
     * onItemClick is the shortcut-selected callback and action the dismiss callback.
     */
    constructor(action: () -> Unit, state: Function2<*, *, *>, item: ShortcutItem, callback: U.Z_2<*>, onSelect: U.Z_2<*>, onItemClick: Function1<*, *>, tint: Long) : this(0, action, state, item, callback, onSelect, tint, onItemClick)
    /**
     * Case 1: the field named item holds onItemLongClick, not an item. onItemClick and item become
     * each slot tile's click and long-click handlers, action goes to the logo box, callback to the
     * logo label and onSelect to the Apps tile.
     */
    constructor(state: LauncherUiState, tint: Long, onItemClick: (ShortcutItem) -> Unit, onItemLongClick: (ShortcutItem) -> Unit, action: () -> Unit, callback: () -> Unit, onSelect: () -> Unit) : this(1, action, state, onItemLongClick, callback, onSelect, tint, onItemClick)
    /**
     * Case 2: state holds the PlanState and item the LauncherUiState. action goes to ContentPanel,
     * callback to OfferPanel and the footer, onSelect to the footer and onItemClick to ProButton.
     */
    constructor(state: PlanState, item: LauncherUiState, tint: Long, action: () -> Unit, callback: () -> Unit, onSelect: () -> Unit, onItemClick: () -> Unit) : this(2, action, state, item, callback, onSelect, tint, onItemClick)

    /**
     * Each case reads the untyped fields and parameters back as the types its constructor stored,
     * hence the unchecked casts. p1 is not read in case 0. A plain cast such as p2 as U.m_2 throws
     * ClassCastException here if a caller passes another type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // This is the shared starting value for every size and layout modifier built in cases 1
        // and 2; case 0 does not use it.
        val baseModifier = g0.l_2.a
        return when (caseIndex) {
            0 -> {
                val composer = p2 as U.m_2
                val changed = (p3 as Number).toInt()
                // Masking with 0x11 keeps bits 0 and 4. D() is consulted only when exactly bit 4
                // is set (value 16), and if it returns true, R() is called and the case emits
                // nothing else.
                if ((changed and 0x11) == 16) {
                    val composerImpl = composer as U.q_2
                    if (composerImpl.D()) {
                        composerImpl.R()
                        return Unit
                    }
                }
                // This call runs before the stage switch, so the call carrying
                // DialogContents.dismissLabel and action is made for every stage, including stage
                // 2, which adds nothing else.
                R.g0_2.d(action, null, false, null, null, null, null, null, null, DialogContents.dismissLabel, composer, 805306368, 510)
                val stageState = onSelect as U.Z_2<*>
                // The stage is read from onSelect's value on each invocation, so storing a
                // different DialogStage in that holder changes which branch below runs.
                val ordinal = (stageState.value as DialogStage).ordinal
                val empty = U.l_2.a
                val shortcut = item as ShortcutItem
                val composerImpl = composer as U.q_2
                when (ordinal) {
                    0 -> {
                        composerImpl.W(-502650847)
                        composerImpl.W(-502650334)
                        val dismiss = action
                        val dismissChanged = composerImpl.f(dismiss)
                        val onShortcutSelected = onItemClick as Function1<*, *>
                        val invalid = dismissChanged or composerImpl.f(onShortcutSelected) or composerImpl.f(shortcut)
                        // The value from M() is reused unless one of the three f(...) results is
                        // true or the value is the U.l_2.a marker. In either of those cases a new
                        // ItemActions wrapping dismiss, the selected-shortcut callback and the
                        // shortcut is built and passed to g0 before use.
                        var remembered = composerImpl.M()
                        if (invalid || remembered === empty) {
                            remembered = ItemActions(dismiss, onShortcutSelected, shortcut, 4)
                            composerImpl.g0(remembered)
                        }
                        val selectAction = remembered as () -> Unit
                        composerImpl.q(false)
                        R.g0_2.d(selectAction, null, false, null, null, null, null, null, null,
                            c0.c_2.c(-790169765, ItemLabel(shortcut, tint), composerImpl), composerImpl, 805306368, 510)
                        composerImpl.q(false)
                    }
                    1 -> {
                        composerImpl.W(-502661749)
                        composerImpl.W(-502661223)
                        val onConfirm = state as Function2<*, *, *>
                        val confirmChanged = composerImpl.f(onConfirm) or composerImpl.f(shortcut)
                        val inputState = callback as U.Z_2<*>
                        // The reuse rule is the same as in stage 0, here keyed on four values.
                        // stageState is one of them because StateActions receives it together with
                        // the input holder and the confirm callback.
                        val invalid = confirmChanged or composerImpl.f(inputState) or composerImpl.f(stageState)
                        var remembered = composerImpl.M()
                        if (invalid || remembered === empty) {
                            val confirm = StateActions(onConfirm, shortcut, inputState, stageState, 1)
                            composerImpl.g0(confirm)
                            remembered = confirm
                        }
                        val confirmAction = remembered as () -> Unit
                        composerImpl.q(false)
                        R.g0_2.d(confirmAction, null, false, null, null, null, null, null, null,
                            c0.c_2.c(-102127132, TintedLabel(tint, 0), composerImpl), composerImpl, 805306368, 510)
                        composerImpl.q(false)
                    }
                    // Stage 2 makes only a W/q(false) pair, leaving the dismiss call above as its
                    // sole content.
                    2 -> {
                        composerImpl.W(-502641375)
                        composerImpl.q(false)
                    }
                    else -> {
                        // An ordinal beyond 2 still calls q(false) after its W call before
                        // throwing, so the pairs stay matched even on this path.
                        composerImpl.W(-502663247)
                        composerImpl.q(false)
                        throw K0.e_2(0)
                    }
                }
                Unit
            }
            1 -> {
                val scope = p1 as B.w_2
                val composer = p2 as U.m_2
                val changed = (p3 as Number).toInt()
                // If bits 1 and 2 of changed are clear, 4 or 2 is ORed in depending on f(scope);
                // the result masked with 0x13 must equal 18 to reach D(). Example: changed = 16
                // with f false gives 18, so D() is checked; changed = 0 gives 2, and the body
                // always runs.
                if (((if ((changed and 6) == 0) changed or (if ((composer as U.q_2).f(scope)) 4 else 2) else changed) and 0x13) == 18) {
                    val composerImpl = composer as U.q_2
                    if (composerImpl.D()) {
                        composerImpl.R()
                        return Unit
                    }
                }
                // min caps the factor at 1.4, so tiles are at most 1.4 × 54 = 75.6 tall. If
                // a.a_2.j returns 1.2, tileHeight is 64.8. Every slot tile and the Apps tile use
                // this one value, so changing it resizes all of them.
                val tileHeight = min(a.a_2.j(scope.a() / 290.0f, 1.0f, 2.2f), 1.4f) * 54
                // The logo edge is the smaller of 40% of b() minus 32 and a() minus 72. With b() =
                // 800 and a() = 400 that gives min(288, 328) = 288.
                val logoSize = min(scope.b() * 0.4f - 32.0f, scope.a() - 72.0f)
                // Both column loops below read from this one list, the left through u0 and the
                // right through c0, each with the count 3.
                val slots = resolveSlots(state as LauncherUiState, composer)

                // Row holding the left column, the logo column and the right column
                val rowModifier = androidx.compose.foundation.layout.c_2.c(baseModifier, 1.0f)
                val centerVertically = g0.b_2.n
                val rowPolicy = B.o0_2.b(B.j.a, centerVertically, composer, 48)
                val composerImpl = composer as U.q_2
                // P, m() and the materialized modifier are captured before a0(). P is later
                // compared with M() and passed to u.a_2.j when they differ or when O is true.
                val rowHash = composerImpl.P
                val rowLocals = composerImpl.m()
                val rowMaterialized = g0.a_2.d(composer, rowModifier)
                val nodeFactory = F0.j.b
                composerImpl.a0()
                // O chooses between l(nodeFactory) and j0(); the same branch recurs in every block
                // of this file.
                if (composerImpl.O) {
                    composerImpl.l(nodeFactory)
                } else {
                    composerImpl.j0()
                }
                val setMeasurePolicy = F0.j.f
                U.d_2.Z(setMeasurePolicy, composer, rowPolicy)
                val setLocals = F0.j.e
                U.d_2.Z(setLocals, composer, rowLocals)
                val setHash = F0.j.g
                if (composerImpl.O || composerImpl.M() != rowHash) {
                    u.a_2.j(rowHash, composerImpl, rowHash, setHash)
                }
                val setModifier = F0.j.d
                U.d_2.Z(setModifier, composer, rowMaterialized)

                // Left column with the first three slots
                val leftWeight = B.z.A(0.9f)
                // The same 12 is reused for the right column, so both side columns space their
                // tiles alike.
                val spacing = 12f
                val spacedBy = B.j.h(spacing)
                val alignStart = g0.b_2.p
                val leftPolicy = B.x_2.a(spacedBy, alignStart, composer, 6)
                val leftHash = composerImpl.P
                val leftLocals = composerImpl.m()
                val leftMaterialized = g0.a_2.d(composer, leftWeight)
                composerImpl.a0()
                if (composerImpl.O) {
                    composerImpl.l(nodeFactory)
                } else {
                    composerImpl.j0()
                }
                U.d_2.Z(setMeasurePolicy, composer, leftPolicy)
                U.d_2.Z(setLocals, composer, leftLocals)
                if (composerImpl.O || composerImpl.M() != leftHash) {
                    u.a_2.j(leftHash, composerImpl, leftHash, setHash)
                }
                U.d_2.Z(setModifier, composer, leftMaterialized)
                composerImpl.W(-1875732197)
                // Left and right tiles get the same uiState, tint, handlers and modifier and
                // differ only in which slot they show.
                val firstIterator = A3.q_2.u0(slots, 3).iterator()
                val uiState = state as LauncherUiState
                val onSlotClick = onItemClick as Function1<*, *>
                val onSlotLongClick = item as Function1<*, *>
                while (firstIterator.hasNext()) {
                    SlotTile(uiState, firstIterator.next() as ShortcutItem, tint, onSlotClick, onSlotLongClick,
                        androidx.compose.foundation.layout.c_2.g(androidx.compose.foundation.layout.c_2.e(baseModifier,
                            1.0f), tileHeight), 0, composer, 0, 64)
                }
                // q(false) matches W(-1875732197) around the loop, and q(true) matches the left
                // column's a0(), so the center column that follows is a sibling of it inside the
                // row.
                composerImpl.q(false)
                composerImpl.q(true)

                // Center column with the logo and its label
                val centerWeight = B.z.A(1.2f)
                val fillMaxSize: FillElement = androidx.compose.foundation.layout.c_2.b
                val centerModifier = androidx.compose.foundation.layout.a_2.k((centerWeight as F0.V_2).d(fillMaxSize), 16.0f, 0.0f, 2)
                val centerHorizontally = g0.b_2.q
                val centerPolicy = B.x_2.a(B.g_2(8.0f, false, B.i_2(2, 1)), centerHorizontally, composer, 54)
                val centerHash = composerImpl.P
                val centerLocals = composerImpl.m()
                val centerMaterialized = g0.a_2.d(composer, centerModifier)
                composerImpl.a0()
                if (composerImpl.O) {
                    composerImpl.l(nodeFactory)
                } else {
                    composerImpl.j0()
                }
                U.d_2.Z(setMeasurePolicy, composer, centerPolicy)
                U.d_2.Z(setLocals, composer, centerLocals)
                if (composerImpl.O || composerImpl.M() != centerHash) {
                    u.a_2.j(centerHash, composerImpl, centerHash, setHash)
                }
                U.d_2.Z(setModifier, composer, centerMaterialized)
                val logoBoxSize = androidx.compose.foundation.layout.c_2.m(baseModifier, logoSize)
                val shape = H.f_2.a
                val clipped = U0.E_2.F(logoBoxSize, shape)
                // tint is used twice in the logo box: with 0.22 for the first of two colours in
                // the list whose second is n0.u_2.j_2, and with 0.7 next to 2f and the same shape.
                val topColor = n0.u_2.c(0.22f, tint)
                val gradientTop = n0.u_2(topColor)
                val transparent = n0.u_2.j_2
                // action is passed into this modifier chain, which is how the logo box gets the
                // case-1 action.
                val logoBoxModifier = androidx.compose.foundation.a_2.e(U0.d_2.U(androidx.compose.foundation.a_2.a(clipped,
                    t2.a_2.g(A3.r.N(arrayOf(gradientTop, n0.u_2(transparent))), 0L, 0.0f, 14)), 2f, n0.u_2.c(0.7f, tint),
                    shape), false, null, null, action, 7)
                val boxPolicy = B.q_2.e(g0.b_2.h, false)
                val boxHash = composerImpl.P
                val boxLocals = composerImpl.m()
                val boxMaterialized = g0.a_2.d(composer, logoBoxModifier)
                composerImpl.a0()
                if (composerImpl.O) {
                    composerImpl.l(nodeFactory)
                } else {
                    composerImpl.j0()
                }
                U.d_2.Z(setMeasurePolicy, composer, boxPolicy)
                U.d_2.Z(setLocals, composer, boxLocals)
                if (composerImpl.O || composerImpl.M() != boxHash) {
                    u.a_2.j(boxHash, composerImpl, boxHash, setHash)
                }
                U.d_2.Z(setModifier, composer, boxMaterialized)
                val brand = uiState.brand
                val settings = uiState.settings
                // The brand logo appears only when centerStyle is MARCA and a brand exists. MARCA
                // with a null brand falls through to the clock branch.
                if (settings.centerStyle == CenterStyle.MARCA && brand != null) {
                    composerImpl.W(1310332068)
                    val brandModifier = androidx.compose.foundation.layout.c_2.m(baseModifier, logoSize)
                    BrandLogo(brand.logo, tint, brandModifier, composer, 0)
                    composerImpl.q(false)
                } else {
                    composerImpl.W(1310469088)
                    val variant = uiState.clockVariant()
                    // The clock is drawn at 0.9 of the logo edge, so with logoSize 288 it gets
                    // 259.2 while the brand logo gets the full 288.
                    val clockModifier = androidx.compose.foundation.layout.c_2.m(baseModifier, logoSize * 0.9f)
                    CenterClock(uiState.brand, settings.clockStyle, settings.clockFont, false, 0L, settings.highlightColor, tint,
                        uiState.primaryLabel, uiState.secondaryLabel, settings.showSeconds, settings.showDate, settings.showWeekday,
                        settings.use24Hour, settings.showAmPm, settings.showTemperature, settings.showBattery, settings.showSpeed,
                        settings.showLabels, variant, null, false, false, null, null, clockModifier, composer, 27648, 0, 0,
                        16252928)
                    composerImpl.q(false)
                }
                // This q(true) matches the logo box's a0(), so ElementLabel below follows the box
                // inside the center column instead of sitting in it.
                composerImpl.q(true)
                val logoElement = ElementType.LOGO
                val elementModifier = androidx.compose.foundation.layout.c_2.i(baseModifier, 0.0f, 64.0f, 1)
                // The label is tied to ElementType.LOGO and fires the case-1 callback.
                ElementLabel(uiState, logoElement, tint, 0.8f, callback as () -> Unit, elementModifier, composer, 199728)
                // This q(true) matches the center column's a0(), so the right column that follows
                // is again a direct child of the row.
                composerImpl.q(true)

                // Right column with the remaining slots and the apps tile
                val rightWeight = B.z.A(0.9f)
                val rightPolicy = B.x_2.a(B.j.h(spacing), alignStart, composer, 6)
                val rightHash = composerImpl.P
                val rightLocals = composerImpl.m()
                val rightMaterialized = g0.a_2.d(composer, rightWeight)
                composerImpl.a0()
                if (composerImpl.O) {
                    composerImpl.l(nodeFactory)
                } else {
                    composerImpl.j0()
                }
                U.d_2.Z(setMeasurePolicy, composer, rightPolicy)
                U.d_2.Z(setLocals, composer, rightLocals)
                if (composerImpl.O || composerImpl.M() != rightHash) {
                    u.a_2.j(rightHash, composerImpl, rightHash, setHash)
                }
                U.d_2.Z(setModifier, composer, rightMaterialized)
                composerImpl.W(-1875636453)
                // The tiles from c0 come first, and the Apps tile is added after them whatever the
                // slot count.
                val secondIterator = A3.q_2.c0(slots, 3).iterator()
                while (secondIterator.hasNext()) {
                    SlotTile(uiState, secondIterator.next() as ShortcutItem, tint, onSlotClick, onSlotLongClick,
                        androidx.compose.foundation.layout.c_2.g(androidx.compose.foundation.layout.c_2.e(baseModifier,
                            1.0f), tileHeight), 0, composer, 0, 64)
                }
                composerImpl.q(false)
                val appsIcon = O3.a_2.n()
                val appsModifier = androidx.compose.foundation.layout.c_2.g(androidx.compose.foundation.layout.c_2.e(baseModifier,
                    1.0f), tileHeight)
                // The Apps tile uses the literal label "Apps", the current tileStyle and onSelect
                // as its handler.
                LauncherTile(appsIcon, "Apps", tint, settings.tileStyle, 1.0f, true, null, onSelect as () -> Unit, null, appsModifier, 0, composer, 221232, 0, 1344)
                composerImpl.q(true)
                // The first of these two q(true) calls matches the right column's a0(), and the
                // second matches the row's.
                composerImpl.q(true)
                Unit
            }
            else -> {
                val scope = p1 as B.w_2
                val composer = p2 as U.m_2
                val changed = (p3 as Number).toInt()
                if (((if ((changed and 6) == 0) changed or (if ((composer as U.q_2).f(scope)) 4 else 2) else changed) and 0x13) == 18) {
                    val composerImpl = composer as U.q_2
                    if (composerImpl.D()) {
                        composerImpl.R()
                        return Unit
                    }
                }
                val maxHeight = scope.a()
                val barHeight = bottomBarHeight
                // Preview height: what is left above the bar, at most 16:9 of the width, never negative
                var previewHeight = a1.e_2(maxHeight - barHeight - 48.0f)
                // 1.7777778 is 16/9. With maxHeight 600, barHeight 80 and width 640, the remainder
                // is 600 − 80 − 48 = 472 and the width limit is 360, so previewHeight becomes 360.
                val widthLimited = scope.b() / 1.7777778f
                val widthLimit = a1.e_2(widthLimited)
                // The 48 subtracted above equals the height given below to the loading box or
                // footer, so previewHeight + 48 + barHeight never exceeds maxHeight unless that
                // remainder was negative.
                if (previewHeight.compareTo(widthLimit) > 0) {
                    previewHeight = widthLimit
                }
                val zero = a1.e_2(0f)
                // If barHeight plus 48 exceeds maxHeight, the zero clamp sets the preview to 0
                // instead of a negative height.
                if (previewHeight.compareTo(zero) < 0) {
                    previewHeight = zero
                }
                val maxWidth = scope.b()
                val centerHorizontally = g0.b_2.q
                val columnPolicy = B.x_2.a(B.j.c, centerHorizontally, composer, 48)
                val composerImpl = composer as U.q_2
                val columnHash = composerImpl.P
                val columnLocals = composerImpl.m()
                val columnMaterialized = g0.a_2.d(composer, baseModifier)
                val nodeFactory = F0.j.b
                composerImpl.a0()
                if (composerImpl.O) {
                    composerImpl.l(nodeFactory)
                } else {
                    composerImpl.j0()
                }
                val setMeasurePolicy = F0.j.f
                U.d_2.Z(setMeasurePolicy, composer, columnPolicy)
                val setLocals = F0.j.e
                U.d_2.Z(setLocals, composer, columnLocals)
                val setHash = F0.j.g
                if (composerImpl.O || composerImpl.M() != columnHash) {
                    u.a_2.j(columnHash, composerImpl, columnHash, setHash)
                }
                val setModifier = F0.j.d
                U.d_2.Z(setModifier, composer, columnMaterialized)
                val fillWidth = androidx.compose.foundation.layout.c_2.e(baseModifier, 1.0f)
                // The plain float from .d is what the preview modifier and OfferPanel receive.
                val previewHeightValue = previewHeight.d
                val previewModifier = androidx.compose.foundation.layout.c_2.g(fillWidth, previewHeightValue)
                val planState = state as PlanState
                val ordinal = planState.ordinal
                val uiState = item as LauncherUiState
                val onPlanAction = callback as () -> Unit
                // Ordinal 0 passes only previewModifier to B.d_2.b, 1 shows OfferPanel sized by
                // the width and preview height, and 2 shows ContentPanel; any other value throws
                // after q(false).
                when (ordinal) {
                    0 -> {
                        composerImpl.W(-671274033)
                        B.d_2.b(composer, previewModifier)
                        composerImpl.q(false)
                    }
                    1 -> {
                        composerImpl.W(-671277561)
                        OfferPanel(maxWidth, previewHeightValue, onPlanAction, previewModifier, composer, 0)
                        composerImpl.q(false)
                    }
                    2 -> {
                        composerImpl.W(-671280243)
                        ContentPanel(uiState, tint, action, previewModifier, composer, 0)
                        composerImpl.q(false)
                    }
                    else -> {
                        composerImpl.W(-671281490)
                        composerImpl.q(false)
                        throw K0.e_2(0)
                    }
                }
                // LOADING gets a B.d_2.b call of height 48 in place of the footer, so the 48
                // reserved above is taken in both branches.
                if (planState == PlanState.LOADING) {
                    composerImpl.W(665418494)
                    B.d_2.b(composer, androidx.compose.foundation.layout.c_2.g(baseModifier, 48.0f))
                    composerImpl.q(false)
                } else {
                    composerImpl.W(665503868)
                    val footerInfo = uiState.footerInfo
                    val compactFooter = uiState.settings.compactFooter
                    val footerModifier = androidx.compose.foundation.layout.c_2.g(baseModifier, 48.0f)
                    // The footer gets onSelect and the case-2 callback, the latter also shared
                    // with OfferPanel.
                    PlanFooter(footerInfo, compactFooter, onSelect as () -> Unit, onPlanAction, footerModifier, composer, 24576, 0)
                    composerImpl.q(false)
                }

                // Bottom bar
                val barModifier = androidx.compose.foundation.layout.c_2.g(baseModifier, barHeight)
                // Bar children are spaced by 8 and use the same g0.b_2.n alignment value as the
                // row in case 1.
                val barPolicy = B.o0_2.b(B.j.h(8f), g0.b_2.n, composer, 54)
                val barHash = composerImpl.P
                val barLocals = composerImpl.m()
                val barMaterialized = g0.a_2.d(composer, barModifier)
                composerImpl.a0()
                if (composerImpl.O) {
                    composerImpl.l(nodeFactory)
                } else {
                    composerImpl.j0()
                }
                U.d_2.Z(setMeasurePolicy, composer, barPolicy)
                U.d_2.Z(setLocals, composer, barLocals)
                if (composerImpl.O || composerImpl.M() != barHash) {
                    u.a_2.j(barHash, composerImpl, barHash, setHash)
                }
                U.d_2.Z(setModifier, composer, barMaterialized)
                composerImpl.W(2059730749)
                // ProButton is emitted only for PRO, but the W/q(false) pair around it runs in
                // every state.
                if (planState == PlanState.PRO) {
                    ProButton(x0.c_2.v(), uiState.settings.highlightColor, tint, onItemClick as () -> Unit, composer, 0)
                }
                composerImpl.q(false)
                // StatusInfo is emitted in every plan state, after the optional ProButton.
                StatusInfo(uiState, tint, composer, 0)
                composerImpl.q(true)
                // The first q(true) matches the bar's a0() and this one the outer column's, which
                // closes case 2.
                composerImpl.q(true)
                Unit
            }
        }
    }
}
