package app.ui.compose2

import D0.X_2
import R.T0_2
import R.g0_2
import U.Z_2
import U0.D_2
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.TextView
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import app.data.FormFactor
import app.data.PlotPoint
import app.ui.changelog.BodySize
import app.ui.changelog.CaptionSize
import app.ui.changelog.ChangeGroup
import app.ui.changelog.ChangeKind
import app.ui.changelog.ReleaseNotes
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
import app.mibetor.ui.A1_2
import app.mibetor.ui.C0
import app.mibetor.ui.F1_2
import app.mibetor.ui.W0_2
import app.mibetor.ui.Y_2
import app.mibetor.ui.t1_2
import app.mibetor.ui.u1_2
import app.mibetor.ui.v1_2
import app.mibetor.ui.w1_2
import app.launcher.ui.s1_2
import java.util.Arrays
import java.util.Locale
import java.util.regex.Matcher
import k4.V_2
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import n0.Q_2
import n0.W_2

fun o4.t_2.asWrapper(): o4.p_2 = o4.p_2(this)

/**
 * Valid indices run from 0 to size - 1, so with size 0 every index fails.
 */
fun checkIndex(index: Int, size: Int) {
    if (index < 0 || index >= size) {
        throw IndexOutOfBoundsException("index: $index, size: $size")
    }
}

fun requireNonNull(value: Any?, message: String) {
    if (value == null) {
        throw NullPointerException(message)
    }
}

/** Throws an IndexOutOfBoundsException if index > size. */
fun checkPositionIndex(index: Int, size: Int) {
    if (index < 0 || index > size) {
        throw IndexOutOfBoundsException("index: $index, size: $size")
    }
}

/** Throws an IndexOutOfBoundsException if the range leaves [0, size], an IllegalArgumentException if endIndex < startIndex. */
fun checkRangeIndices(startIndex: Int, endIndex: Int, size: Int) {
    if (startIndex < 0 || endIndex > size) {
        throw IndexOutOfBoundsException("fromIndex: " + startIndex + ", toIndex: " + endIndex + ", size: " + size)
    }
    // Equal start and end form an empty range and pass.
    if (startIndex > endIndex) {
        throw IllegalArgumentException("fromIndex: $startIndex > toIndex: $endIndex")
    }
}

fun g0.o_2.withLayer(shape: W_2): g0.o_2 =
    androidx.compose.ui.graphics.a_2.b(this, 0.0f, 0.0f, 0.0f, shape, true, 124927)

fun g0.o_2.withDefaultLayer(): g0.o_2 =
    androidx.compose.ui.graphics.a_2.b(this, 0.0f, 0.0f, 0.0f, null, true, 126975)

/**
 * The width comes from the high 32 bits of size and the height from the low 32. Each is passed
 * with its matching min and max fields before repacking.
 */
fun constrainSize(constraints: Long, size: Long): Long =
    U0.p_2.l(
        a.a_2.k((size shr 32).toInt(), a1.a_2.j(constraints), a1.a_2.h(constraints)),
        a.a_2.k((size and 0xffffffffL).toInt(), a1.a_2.i(constraints), a1.a_2.g(constraints))
    )

fun intersectConstraints(constraints: Long, other: Long): Long =
    checkedConstraints(
        a.a_2.k(a1.a_2.j(other), a1.a_2.j(constraints), a1.a_2.h(constraints)),
        a.a_2.k(a1.a_2.h(other), a1.a_2.j(constraints), a1.a_2.h(constraints)),
        a.a_2.k(a1.a_2.i(other), a1.a_2.i(constraints), a1.a_2.g(constraints)),
        a.a_2.k(a1.a_2.g(other), a1.a_2.i(constraints), a1.a_2.g(constraints))
    )

fun coerceHeight(constraints: Long, height: Int): Int = a.a_2.k(height, a1.a_2.i(constraints), a1.a_2.g(constraints))

fun coerceWidth(constraints: Long, width: Int): Int = a.a_2.k(width, a1.a_2.j(constraints), a1.a_2.h(constraints))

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
    // The field is sized on the max, or on the min when the max is unbounded, because the min must
    // fit the same number of bits.
    val heightValue = if (maxHeight == Int.MAX_VALUE) minHeight else maxHeight
    val heightBits = constraintBits(heightValue)
    val widthValue = if (maxWidth == Int.MAX_VALUE) minWidth else maxWidth
    val widthBits = constraintBits(widthValue)
    // Each dimension's min and max share one bit width, and the two widths must total 31: 2 code
    // bits plus 2 × 31 fill all 64. For example, 13 width bits leave 18 for height.
    if (heightBits + widthBits > 31) {
        throw IllegalArgumentException(
            "Can't represent a width of " + widthValue + " and height of " + heightValue + " in Constraints"
        )
    }
    // Max values are stored plus one. Int.MAX_VALUE + 1 wraps to Int.MIN_VALUE, and the mask then
    // yields 0, so a stored 0 means unbounded. A maxWidth of 100 is stored as 101.
    val maxWidthPlusOne = maxWidth + 1
    val maxWidthValue = maxWidthPlusOne and (maxWidthPlusOne shr 31).inv()
    val maxHeightPlusOne = maxHeight + 1
    val maxHeightValue = maxHeightPlusOne and (maxHeightPlusOne shr 31).inv()
    // This is the two-bit code for the width's bit count: 13 gives 0, 15 gives 1, 16 gives 2 and
    // 18 gives 3. The check above already rules out 255, so the default of 0 is only reached for
    // 13.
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
    // Extra shift of the height fields over the 13-bit case. Code 0 gives 0, 1 gives 2, 2 gives 3
    // and 3 gives 5, which matches the extra bits the wider width takes.
    val heightOffset = ((focus and 2) shr 1) * 3 + ((focus and 1) shl 1)
    // With code 0 the layout is: code in bits 0–1, minWidth from bit 2, minHeight from bit 15,
    // maxWidth+1 from bit 33, maxHeight+1 from bit 46 up to 63. A wider width pushes both height
    // fields up by heightOffset.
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

fun unsupportedSaveMessage(value: Any?): String =
    "$value cannot be saved using the current SaveableStateRegistry. The default implementation " +
        "only supports types which can be stored inside the Bundle. " +
        "Please consider implementing a custom Saver for this class and pass it to " +
        "rememberSaveable()."

fun SerialDescriptor.unwrapDescriptor(): S3.c_2? =
    if (this is V_2) this.a.unwrapDescriptor() else null

/**
 * Wraps only when the descriptor is not yet nullable, so a second call returns the same
 * serializer.
 */
fun KSerializer<*>.nullableSerializer(): KSerializer<*> =
    if (!descriptor.isNullable) k4.K_2(this) else this

/**
 * This returns the currently selected text. If no text is selected, the selected text will be an
 * empty string.
 */
fun D_2.selectedText(): O0.f_2 = a.subSequence(O0.L_2.e(b), O0.L_2.d(b))

/**
 * 4294967296 is 1 shl 32, so values built here carry unit type 1 and never pass isUnspecified.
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
fun D_2.getTextAfter(maxChars: Int): O0.f_2 = a.subSequence(
    O0.L_2.d(b),
    Math.min(O0.L_2.d(b) + maxChars, a.d.length)
)

/**
 * The start is floored at 0. Asking for 10 characters before an end index of 3 returns 3
 * characters.
 */
fun D_2.getTextBefore(maxChars: Int): O0.f_2 = a.subSequence(
    Math.max(0, O0.L_2.e(b) - maxChars), O0.L_2.e(b)
)

fun getDatabaseRef(refHolder: X1.c_2, sqLiteDatabase: SQLiteDatabase): X1.b_2 {
    var database = refHolder.a
    // A wrapper is reused only while it wraps the same database. Otherwise a new wrapper replaces
    // the one held in refHolder.
    if (database == null || database.d != sqLiteDatabase) {
        database = X1.b_2(sqLiteDatabase)
        refHolder.a = database
    }
    return database
}

/**
 * Both bounds are inclusive, so a size equal to the min or max on an axis passes. The width is in
 * the high 32 bits of size and the height in the low 32.
 */
fun isSatisfiedBy(constraints: Long, size: Long): Boolean {
    val minWidth = a1.a_2.j(constraints)
    val maxWidth = a1.a_2.h(constraints)
    val width = (size shr 32).toInt()
    if (minWidth <= width && width <= maxWidth) {
        val minHeight = a1.a_2.i(constraints)
        val maxHeight = a1.a_2.g(constraints)
        val height = (size and 0xffffffffL).toInt()
        if (minHeight <= height && height <= maxHeight) {
            return true
        }
    }
    return false
}

fun m0.e_2.isUniform() =
    m0.a_2.b(e) == m0.a_2.c(e) &&
        m0.a_2.b(e) == m0.a_2.b(f) &&
        m0.a_2.b(e) == m0.a_2.c(f) &&
        m0.a_2.b(e) == m0.a_2.b(g) &&
        m0.a_2.b(e) == m0.a_2.c(g) &&
        m0.a_2.b(e) == m0.a_2.b(h) &&
        m0.a_2.b(e) == m0.a_2.c(h)

/**
 * Bits 32–39 hold the unit type written by packFloat. Only a zero type counts here, whatever the
 * low 32 bits hold.
 */
fun isUnspecified(value: Long): Boolean {
    val types = a1.m_2.b
    return (value and 0xff00000000L) == 0L
}

fun ShowKeyValue(
    key: String?,
    keyStarred: Boolean,
    value: String?,
    valueStarred: Boolean,
    composer: U.m_2,
    changed: Int
) {
    val c = composer as U.q_2
    c.Y(-2050440547)
    var dirty = if (changed and 6 == 0) ((if (c.f(key)) 4 else 2) or changed) else changed
    if (changed and 0x30 == 0) {
        dirty = dirty or (if (c.g(keyStarred)) 32 else 16)
    }
    if (changed and 0x180 == 0) {
        dirty = dirty or (if (c.f(value)) 256 else 128)
    }
    if (changed and 0xc00 == 0) {
        dirty = dirty or (if (c.g(valueStarred)) 2048 else 1024)
    }
    // 1170 is 0x492. This test needs the 0x2 bit set in all four parameter slots and the first
    // slot's 0x1 bit clear.
    if (dirty and 0x493 == 1170 && c.D()) {
        c.R()
    } else {
        // Key and value go through the same Text call. A null entry is skipped, and a starred one
        // uses ColorHighlight in place of ColorAccent.
        for ((text, starred) in listOf(key to keyStarred, value to valueStarred)) {
            if (text != null) {
                T0_2.b(
                    text, null, if (starred) ColorHighlight else ColorAccent, 12.sp, null, T0.z.k, BodyFont,
                    0L, null, null, 0L, 0, false, 0, 0, null, null, c, 199680, 0, 130962
                )
            }
        }
    }
    val scope = c.u()
    if (scope != null) {
        scope.d = t1_2(key, keyStarred, value, valueStarred, changed)
    }
}

/**
 * The branch depends on whether end lies at or past start on m0.c_2.e; equal values take the first
 * branch. The corner takes start's m0.c_2.f.
 */
fun pointsToBox(start: Long, end: Long): CornerPath {
    val diagonal = Math.abs(m0.c_2.f(end) - m0.c_2.f(start))
    val cornerX = if (m0.c_2.e(end) >= m0.c_2.e(start)) {
        a.a_2.f(
            m0.c_2.e(end) - diagonal,
            m0.c_2.e(start)
        )
    } else {
        a.a_2.h(
            m0.c_2.e(end) + diagonal,
            m0.c_2.e(start)
        )
    }
    return CornerPath(start, U0.l_2.r(cornerX, m0.c_2.f(start)), end)
}

/** Painel principal; sem dados do adaptador mostra só o aviso com a demonstração. */
fun DashboardScreen(state: DashboardState, onStartDemo: () -> Unit, composer: U.m_2, changed: Int) {
    val c = composer as U.q_2
    c.Y(-941770576)
    var dirty = if (changed and 6 == 0) ((if (c.h(state)) 4 else 2) or changed) else changed
    if (changed and 0x30 == 0) {
        dirty = dirty or (if (c.h(onStartDemo)) 32 else 16)
    }
    if (dirty and 0x13 == 18 && c.D()) {
        c.R()
    } else {
        c.W(-389308598)
        val live = state.telemetry
        // Without data only NoAdapterMessage is shown. c.q(false) still runs, matching
        // c.W(-389308598) on both paths. scope.d is set before the early return, with 1 as the
        // last argument where the full layout passes 2.
        if (!live.hasData()) {
            NoAdapterMessage(onStartDemo, c, dirty shr 3 and 0xe)
            c.q(false)
            val scope = c.u()
            if (scope != null) {
                scope.d = e3.k_2(state, onStartDemo, changed, 1)
            }
            return
        }
        c.q(false)
        val base = g0.l_2.a
        val screenModifier = androidx.compose.foundation.layout.c_2.c(base, 1.0f)
        val gap = 16f
        val spacing = B.j.h(gap)
        val centerVertically = g0.b_2.m
        val rowPolicy = B.o0_2.b(spacing, centerVertically, c, 6)
        val rowHash = c.P
        val rowLocals = c.m()
        val rowModifier = g0.a_2.d(c, screenModifier)
        val constructor = F0.j.b
        c.a0()
        if (c.O) {
            c.l(constructor)
        } else {
            c.j0()
        }
        val setPolicy = F0.j.f
        U.d_2.Z(setPolicy, c, rowPolicy)
        val setLocals = F0.j.e
        U.d_2.Z(setLocals, c, rowLocals)
        val setHash = F0.j.g
        if (c.O || c.M() != rowHash) {
            u.a_2.j(rowHash, c, rowHash, setHash)
        }
        val setModifier = F0.j.d
        U.d_2.Z(setModifier, c, rowModifier)

        // Mostrador da velocidade, à esquerda.
        val fillHeight = androidx.compose.foundation.layout.c_2.b
        val panelModifier = B.z.A(1.1f).d(fillHeight)
        val corner = 20f
        val cardModifier = androidx.compose.foundation.layout.a_2.i(
            U0.d_2.U(
                androidx.compose.foundation.a_2.b(panelModifier.withLayer(H.f_2.b(corner)), ColorSurface, Q_2.a),
                1f, ColorBorder, H.f_2.b(corner)
            ),
            gap
        )
        val boxPolicy = B.q_2.e(g0.b_2.h, false)
        val boxHash = c.P
        val boxLocals = c.m()
        val boxModifier = g0.a_2.d(c, cardModifier)
        c.a0()
        if (c.O) {
            c.l(constructor)
        } else {
            c.j0()
        }
        U.d_2.Z(setPolicy, c, boxPolicy)
        U.d_2.Z(setLocals, c, boxLocals)
        if (c.O || c.M() != boxHash) {
            u.a_2.j(boxHash, c, boxHash, setHash)
        }
        U.d_2.Z(setModifier, c, boxModifier)
        val boxScope = androidx.compose.foundation.layout.b_2.a
        val rpm = live.rpm
        // The fraction is rpm / 8000, with 0 and 1 passed as bounds. For example, 4000 rpm gives
        // 0.5.
        val rpmFraction = a.a_2.j(rpm / 8000.0f, 0.0f, 1.0f)
        val dialModifier = androidx.compose.foundation.layout.c_2.m(base, 290f)
        c.W(2144772042)
        val fractionChanged = c.c(rpmFraction)
        var dialDraw = c.M()
        // The dial's draw lambda is rebuilt only when rpmFraction changes.
        if (fractionChanged || dialDraw === U.l_2.a) {
            dialDraw = e3.v_2(0, rpmFraction)
            c.g0(dialDraw)
        }
        c.q(false)
        U0.l_2.h(dialModifier, dialDraw as Function1<*, *>, c, 6)
        val readoutPolicy = B.x_2.a(B.j.c, g0.b_2.q, c, 48)
        val readoutHash = c.P
        val readoutLocals = c.m()
        val readoutModifier = g0.a_2.d(c, base)
        c.a0()
        if (c.O) {
            c.l(constructor)
        } else {
            c.j0()
        }
        U.d_2.Z(setPolicy, c, readoutPolicy)
        U.d_2.Z(setLocals, c, readoutLocals)
        if (c.O || c.M() != readoutHash) {
            u.a_2.j(readoutHash, c, readoutHash, setHash)
        }
        U.d_2.Z(setModifier, c, readoutModifier)
        val bodyFont = BodyFont
        T0_2.b(
            "VELOCIDADE", null, ColorTextMuted, 10.sp, null, null, bodyFont, 1.5.sp, null, null, 0L, 0, false,
            0, 0, null, null, c, 12585990, 0, 130866
        )
        T0_2.b(
            live.speed.toString(), null, ColorText, 56.sp, null, T0.z.n, DisplayFont, 0L, null, null, 0L, 0, false,
            0, 0, null, null, c, 199680, 0, 130962
        )
        T0_2.b(
            "KM/H", null, ColorAccent, 12.sp, null, T0.z.l, bodyFont, 0L, null, null, 0L, 0, false, 0, 0, null,
            null, c, 199686, 0, 130962
        )
        B.d_2.b(c, androidx.compose.foundation.layout.c_2.g(base, 6f))
        // The pt-BR locale groups thousands with a dot, so 3500 prints "3.500 RPM".
        T0_2.b(
            "%,d".format(Locale("pt", "BR"), rpm) + " RPM", null, ColorText, 16.sp, null, T0.z.l, bodyFont, 0L,
            null, null, 0L, 0, false, 0, 0, null, null, c, 199680, 0, 130962
        )
        // The pt-BR locale uses a decimal comma, so 12.46 prints "12,5 KM/L".
        T0_2.b(
            "%.1f".format(Locale("pt", "BR"), live.kmPerLiter) + " KM/L", null, ColorAccent, 14.sp, null, T0.z.l,
            bodyFont, 0L, null, null, 0L, 0, false, 0, 0, null, null, c, 199680, 0, 130962
        )
        c.W(936272987)
        if (live.checkEngineOn) {
            B.d_2.b(c, androidx.compose.foundation.layout.c_2.g(base, 4f))
            T0_2.b(
                "LUZ DO MOTOR ACESA", null, ColorDanger, 10.sp, null, T0.z.l, bodyFont, 0L, null, null, 0L, 0,
                false, 0, 0, null, null, c, 199686, 0, 130962
            )
        }
        c.q(false)
        c.q(true)
        SessionIndicator(live, boxScope.a(g0.b_2.d), c, 0)
        c.q(true)

        // Grade dos mostradores, à direita: três linhas de dois.
        val gridModifier = B.z.A(1.0f).d(fillHeight)
        val tileGap = 10f
        val gridPolicy = B.x_2.a(B.j.h(tileGap), g0.b_2.p, c, 6)
        val gridHash = c.P
        val gridLocals = c.m()
        val gridMaterialized = g0.a_2.d(c, gridModifier)
        c.a0()
        if (c.O) {
            c.l(constructor)
        } else {
            c.j0()
        }
        U.d_2.Z(setPolicy, c, gridPolicy)
        U.d_2.Z(setLocals, c, gridLocals)
        if (c.O || c.M() != gridHash) {
            u.a_2.j(gridHash, c, gridHash, setHash)
        }
        U.d_2.Z(setModifier, c, gridMaterialized)
        val rowScope = B.A_2.a_3

        val firstRowModifier = rowScope.a(base, 1.0f, true)
        val firstRowPolicy = B.o0_2.b(B.j.h(tileGap), centerVertically, c, 6)
        val firstRowHash = c.P
        val firstRowLocals = c.m()
        val firstRowMaterialized = g0.a_2.d(c, firstRowModifier)
        c.a0()
        if (c.O) {
            c.l(constructor)
        } else {
            c.j0()
        }
        U.d_2.Z(setPolicy, c, firstRowPolicy)
        U.d_2.Z(setLocals, c, firstRowLocals)
        if (c.O || c.M() != firstRowHash) {
            u.a_2.j(firstRowHash, c, firstRowHash, setHash)
        }
        U.d_2.Z(setModifier, c, firstRowMaterialized)
        val coolant = live.coolantTemp
        // Tile fractions are plain ratios. A coolant temperature of 65 °C over 130 gives 0.5, as
        // does an intake temperature of 45 °C over 90.
        GaugeTile("TEMP. MOTOR", coolant.toString(), "°C", coolant / 130.0f, B.z.A(1.0f), c, 390)
        val intake = live.intakeAirTemp
        GaugeTile("TEMP. DO AR", intake.toString(), "°C", intake / 90.0f, B.z.A(1.0f), c, 390)
        c.q(true)

        val secondRowModifier = rowScope.a(base, 1.0f, true)
        val secondRowPolicy = B.o0_2.b(B.j.h(tileGap), centerVertically, c, 6)
        val secondRowHash = c.P
        val secondRowLocals = c.m()
        val secondRowMaterialized = g0.a_2.d(c, secondRowModifier)
        c.a0()
        if (c.O) {
            c.l(constructor)
        } else {
            c.j0()
        }
        U.d_2.Z(setPolicy, c, secondRowPolicy)
        U.d_2.Z(setLocals, c, secondRowLocals)
        if (c.O || c.M() != secondRowHash) {
            u.a_2.j(secondRowHash, c, secondRowHash, setHash)
        }
        U.d_2.Z(setModifier, c, secondRowMaterialized)
        val batteryText = bateriaTexto(live)
        val battery = live.batteryVoltage
        // (battery - 10) / 6 maps 10 V to 0 and 16 V to 1; 13 V gives 0.5. A reading of zero or
        // less skips the formula and gives 0.
        GaugeTile(
            "BATERIA",
            batteryText,
            "V",
            if (battery > 0.0f) a.a_2.j((battery - 10.0f) / 6.0f, 0.0f, 1.0f) else 0.0f,
            B.z.A(1.0f),
            c,
            390
        )
        val load = live.engineLoad
        // Load and throttle are percentages, so 50 gives 0.5.
        GaugeTile("ESFORÇO", load.toString(), "%", load / 100.0f, B.z.A(1.0f), c, 390)
        c.q(true)

        val thirdRowModifier = rowScope.a(base, 1.0f, true)
        val thirdRowPolicy = B.o0_2.b(B.j.h(tileGap), centerVertically, c, 6)
        val thirdRowHash = c.P
        val thirdRowLocals = c.m()
        val thirdRowMaterialized = g0.a_2.d(c, thirdRowModifier)
        c.a0()
        if (c.O) {
            c.l(constructor)
        } else {
            c.j0()
        }
        U.d_2.Z(setPolicy, c, thirdRowPolicy)
        U.d_2.Z(setLocals, c, thirdRowLocals)
        if (c.O || c.M() != thirdRowHash) {
            u.a_2.j(thirdRowHash, c, thirdRowHash, setHash)
        }
        U.d_2.Z(setModifier, c, thirdRowMaterialized)
        val throttle = live.throttle
        GaugeTile("ACELERADOR", throttle.toString(), "%", throttle / 100.0f, B.z.A(1.0f), c, 390)
        // Turbo cars show boost in place of manifold pressure. A null boost counts as 0, and 75
        // kPa over 150 gives 0.5.
        if (live.isTurbo()) {
            c.W(-1038851349)
            val boostText = turboTexto(live)
            val boost = live.boostKpa()
            GaugeTile(
                "TURBO",
                boostText,
                "bar",
                a.a_2.j((boost ?: 0) / 150.0f, 0.0f, 1.0f),
                B.z.A(1.0f),
                c,
                390
            )
            c.q(false)
        } else {
            c.W(-1038717553)
            val manifold = live.manifoldPressure
            GaugeTile("COLETOR", manifold.toString(), "kPa", manifold / 255.0f, B.z.A(1.0f), c, 390)
            c.q(false)
        }
        c.q(true)
        c.q(true)
        c.q(true)
    }
    val scope = c.u()
    if (scope != null) {
        scope.d = e3.k_2(state, onStartDemo, changed, 2)
    }
}

/**
 * Shifts every bound by the padding and repacks through checkedConstraints.
 */
fun offsetConstraints(horizontal: Int, vertical: Int, constraints: Long): Long {
    // Negative padding can push a bound below zero, so it is floored at 0. A min of 10 with
    // horizontal -16 gives 0.
    var minWidth = a1.a_2.j(constraints) + horizontal
    if (minWidth < 0) {
        minWidth = 0
    }
    var maxWidth = a1.a_2.h(constraints)
    // Int.MAX_VALUE marks an unbounded max. Adding to it would overflow, so it is left as is.
    if (maxWidth != Int.MAX_VALUE) {
        maxWidth += horizontal
        if (maxWidth < 0) {
            maxWidth = 0
        }
    }
    var minHeight = a1.a_2.i(constraints) + vertical
    if (minHeight < 0) {
        minHeight = 0
    }
    var maxHeight = a1.a_2.g(constraints)
    if (maxHeight != Int.MAX_VALUE) {
        val shifted = maxHeight + vertical
        maxHeight = if (shifted >= 0) shifted else 0
    }
    return checkedConstraints(minWidth, maxWidth, minHeight, maxHeight)
}

/**
 * Validation runs before packing. Each broken rule goes to U0.d_2.C0 with its message, and
 * createConstraints then applies its own size check.
 */
fun checkedConstraints(minWidth: Int, maxWidth: Int, minHeight: Int, maxHeight: Int): Long {
    if (maxWidth < minWidth) {
        U0.d_2.C0("maxWidth($maxWidth) must be >= than minWidth($minWidth)")
    }
    if (maxHeight < minHeight) {
        U0.d_2.C0("maxHeight($maxHeight) must be >= than minHeight($minHeight)")
    }
    if (!(minWidth >= 0 && minHeight >= 0)) {
        U0.d_2.C0("minWidth($minWidth) and minHeight($minHeight) must be >= 0")
    }
    return createConstraints(minWidth, maxWidth, minHeight, maxHeight)
}

/**
 * Bit 1 of defaults zeroes horizontal, and bit 2 zeroes vertical.
 */
fun offsetConstraintsDefault(constraints: Long, horizontal: Int, vertical: Int, defaults: Int): Long =
    offsetConstraints(if (defaults and 1 != 0) 0 else horizontal, if (defaults and 2 != 0) 0 else vertical, constraints)

/**
 * Bit 2 of defaults makes the width unbounded, and bit 8 the height. Both minima are always 0.
 */
fun maxConstraintsDefault(maxWidth: Int, maxHeight: Int, defaults: Int): Long =
    checkedConstraints(
        0,
        if (defaults and 2 != 0) Int.MAX_VALUE else maxWidth,
        0,
        if (defaults and 8 != 0) Int.MAX_VALUE else maxHeight
    )

/**
 * A vertical orientation reads the low 32 bits of item.p; any other orientation reads the high 32.
 */
fun mainAxisSize(item: D.r, orientation: y.V_2): Int =
    (if (orientation == y.V_2.Vertical) item.p and 0xffffffffL else item.p shr 32).toInt()

fun NoAdapterMessage(onStartDemo: () -> Unit, composer: U.m_2, changed: Int) {
    val c = composer as U.q_2
    c.Y(143634477)
    val dirty = if (changed and 6 == 0) ((if (c.h(onStartDemo)) 4 else 2) or changed) else changed
    if (dirty and 3 == 2 && c.D()) {
        c.R()
    } else {
        val base = g0.l_2.a
        val fill = androidx.compose.foundation.layout.c_2.c(base, 1.0f)
        val corner = 18f
        val cardModifier = androidx.compose.foundation.layout.a_2.i(
            U0.d_2.U(
                androidx.compose.foundation.a_2.b(fill.withLayer(H.f_2.b(corner)), ColorSurface, Q_2.a),
                1f, ColorBorder, H.f_2.b(corner)
            ),
            24f
        )
        val columnPolicy = B.x_2.a(B.j.d, g0.b_2.q, c, 54)
        val columnHash = c.P
        val columnLocals = c.m()
        val columnModifier = g0.a_2.d(c, cardModifier)
        val constructor = F0.j.b
        c.a0()
        if (c.O) {
            c.l(constructor)
        } else {
            c.j0()
        }
        U.d_2.Z(F0.j.f, c, columnPolicy)
        U.d_2.Z(F0.j.e, c, columnLocals)
        val setHash = F0.j.g
        if (c.O || c.M() != columnHash) {
            u.a_2.j(columnHash, c, columnHash, setHash)
        }
        U.d_2.Z(F0.j.d, c, columnModifier)
        val icon = x0.c_2.z()
        val accent = ColorAccent
        R.D_2.a(icon, null, androidx.compose.foundation.layout.c_2.m(base, 56f), accent, c, 432, 0)
        B.d_2.b(c, androidx.compose.foundation.layout.c_2.g(base, 12f))
        T0_2.b(
            "Vrum Scan · OBD2", null, ColorText, 22.sp, null, T0.z.m, DisplayFont, 0L, null, null, 0L, 0, false, 0,
            0, null, null, c, 199686, 0, 130962
        )
        B.d_2.b(c, androidx.compose.foundation.layout.c_2.g(base, 6f))
        T0_2.b(
            "Nenhum adaptador conectado. Vá em ADAPTADOR para ligar o seu ou veja a demonstração, com dados simulados.",
            null, ColorTextMuted, 13.sp, null, null, BodyFont, 0L, null, null, 0L, 0, false, 0, 0, null, null, c,
            3078, 0, 130994
        )
        B.d_2.b(c, androidx.compose.foundation.layout.c_2.g(base, corner))
        val buttonDefaults = R.l_2.a
        val colors = R.l_2.a(accent, ColorOnAccent, c, 12)
        g0_2.b(
            onStartDemo, null, false, H.f_2.a(), colors, null, null, null, null, W0_2.a, c,
            dirty and 0xe or 0x30000000, 486
        )
        c.q(true)
    }
    val scope = c.u()
    if (scope != null) {
        scope.d = e3.x_2(onStartDemo, changed, 0)
    }
}

/** Walks up the parent chain while the hint is missing; nothing is read from the parents. */
fun findHintInParents(connection: InputConnection?, info: EditorInfo, view: TextView) {
    if (connection != null && info.hintText == null) {
        var parent = view.parent
        while (parent is View) {
            parent = parent.parent
        }
    }
}

fun ItemsBox(count: Int, modifier: g0.o_2, variant: Function3<*, *, *, *>, composer: U.m_2, changed: Int) {
    val c = composer as U.q_2
    c.Y(-1538825408)
    var dirty = if (changed and 6 == 0) ((if (c.d(count)) 4 else 2) or changed) else changed
    if (changed and 0x30 == 0) {
        dirty = dirty or (if (c.f(modifier)) 32 else 16)
    }
    if (changed and 0x180 == 0) {
        dirty = dirty or (if (c.h(variant)) 256 else 128)
    }
    if (dirty and 0x93 == 146 && c.D()) {
        c.R()
    } else {
        c.W(873635976)
        // measure is rebuilt when count's slot reads 4 or variant's slot reads 256. modifier is
        // passed to X_2.c separately and is not part of this test.
        val invalid = (dirty and 0xe == 4) or (dirty and 0x380 == 256)
        var measure = c.M()
        if (invalid || measure === U.l_2.a) {
            measure = e3.b_2(count, variant)
            c.g0(measure)
        }
        c.q(false)
        X_2.c(modifier, measure as Function2<*, *, *>, c, dirty shr 3 and 0xe)
    }
    val scope = c.u()
    if (scope != null) {
        scope.d = I2.c_2(count, modifier, variant, changed)
    }
}

/**
 * The unit type goes in the high 32 bits and the raw float bits in the low 32. The mask stops a
 * negative float's sign extension from filling the high half.
 */
fun packFloat(value: Float, unitType: Long): Long {
    val packed = unitType or (value.toBits().toLong() and 0xffffffffL)
    val types = a1.m_2.b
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
    modifier: g0.o_2,
    composer: U.m_2,
    changed: Int
) {
    val c = composer as U.q_2
    c.Y(907752847)
    var dirty = if (changed and 6 == 0) ((if (c.g(isActive)) 4 else 2) or changed) else changed
    if (changed and 0x30 == 0) {
        dirty = dirty or (if (c.e(value)) 32 else 16)
    }
    if (changed and 0x180 == 0) {
        dirty = dirty or (if (c.g(showAll)) 256 else 128)
    }
    if (changed and 0xc00 == 0) {
        dirty = dirty or (if (c.h(formFactor)) 2048 else 1024)
    }
    if (changed and 0x6000 == 0) {
        dirty = dirty or (if (c.h(onOpenPro)) 16384 else 8192)
    }
    if (0x30000 and changed == 0) {
        dirty = dirty or (if (c.h(onOpenGarage)) 131072 else 65536)
    }
    if (0x180000 and changed == 0) {
        dirty = dirty or (if (c.h(onOpenThemes)) 1048576 else 524288)
    }
    val dirtyAll = (if (0xc00000 and changed == 0) {
        dirty or (if (c.h(onOpenTrips)) 8388608 else 4194304)
    } else {
        dirty
    }) or 0x6000000
    val finalModifier: g0.o_2
    if (0x2492493 and dirtyAll == 38347922 && c.D()) {
        c.R()
        finalModifier = modifier
    } else {
        val base = g0.l_2.a
        val proState = U.d_2.V(onOpenPro, c)
        val garageState = U.d_2.V(onOpenGarage, c)
        val themesState = U.d_2.V(onOpenThemes, c)
        val shifted = dirtyAll shr 21
        val tripsState = U.d_2.V(onOpenTrips, c)
        c.W(-1559876807)
        val showAllBits = dirtyAll and 0x380
        val showAllChanged = showAllBits == 256
        var items = c.M()
        val empty = U.l_2.a
        // The item list is recomputed only when showAll's slot reads 256. It holds all MenuItem
        // entries, or only those with alwaysShown.
        if (showAllChanged || items === empty) {
            items = if (showAll) {
                MenuItem.entries.toList()
            } else {
                MenuItem.entries.filter { it.alwaysShown }
            }
            c.g0(items)
        }
        val list = items as List<*>
        c.q(false)
        c.W(-1559870438)
        // content is rebuilt when isActive, value, showAll, formFactor or the list instance
        // changes.
        val invalid = (dirtyAll and 0x70 == 32) or ((dirtyAll and 0xe == 4) or c.f(list)) or
            (showAllBits == 256) or c.f(formFactor)
        var content = c.M()
        if (invalid || content === empty) {
            val cells = i3.g_2(list, isActive, proState, value, garageState, themesState, tripsState, showAll, formFactor)
            content = c0.b_2(355862178, cells, true)
            c.g0(content)
        }
        val variant = content as Function3<*, *, *, *>
        c.q(false)
        // dirtyAll always carries 0x6000000. Shifted right by 21 and masked with 0x70, that
        // becomes 0x30 in ItemsBox's second slot.
        ItemsBox(list.size, base, variant, c, shifted and 0x70)
        finalModifier = base
    }
    val scope = c.u()
    if (scope != null) {
        scope.d = i3.f_2(
            isActive, value, showAll, formFactor, onOpenPro, onOpenGarage, onOpenThemes, onOpenTrips,
            finalModifier, changed
        )
    }
}

fun rememberSaveable(
    inputs: Array<Any?>,
    saver: K.u_2?,
    init: () -> Any?,
    composer: U.m_2,
    changed: Int,
    defaults: Int
): Any? {
    // Bit 2 of defaults replaces the saver with d0.o_2.a. LightCalibrationCard passes null with
    // defaults 6 and relies on this.
    var actualSaver = saver
    if (defaults and 2 != 0) {
        actualSaver = d0.o_2.a
    }
    val c = composer as U.q_2
    val hash = c.P
    // The registry key is hash written in base 36; for example, 35 becomes "z".
    val key = hash.toString(36)
    val typedSaver = actualSaver as K.u_2
    val registry = c.k(d0.m_2.a) as d0.k_2?
    var holder = c.M()
    val empty = U.l_2.a
    var value: Any? = null
    // The registry is consulted only when no holder is stored yet. A saved entry is restored
    // through typedSaver.f, and init() runs only when nothing was restored.
    if (holder === empty) {
        val saved = registry?.d(key)
        val restored = if (saved != null) (typedSaver.f as (Any?) -> Any?).invoke(saved) else null
        val initial = restored ?: init()
        holder = d0.b_2(typedSaver, registry, key, initial, inputs)
        c.g0(holder)
    }
    val saveableHolder = holder as d0.b_2
    // Inputs are compared element by element. Any difference, or a stored null value, falls
    // through to a fresh init() on that call.
    if (Arrays.equals(inputs, saveableHolder.h)) {
        value = saveableHolder.g
    }
    if (value == null) {
        value = init()
    }
    val invalid = c.h(saveableHolder) or c.h(typedSaver) or c.h(registry) or c.f(key) or c.h(value) or c.h(inputs)
    var update = c.M()
    if (invalid || update === empty) {
        update = d0.a_2(saveableHolder, typedSaver, registry, key, value, inputs)
        c.g0(update)
    }
    U.d_2.i(update as Function0<*>, c)
    return value
}

fun NumberedStep(number: Int, text: String, composer: U.m_2, changed: Int) {
    val c = composer as U.q_2
    c.Y(528623473)
    var dirty = if (changed and 6 == 0) ((if (c.d(number)) 4 else 2) or changed) else changed
    if (changed and 0x30 == 0) {
        dirty = dirty or (if (c.f(text)) 32 else 16)
    }
    if (dirty and 0x13 == 18 && c.D()) {
        c.R()
    } else {
        val centerVertically = g0.b_2.m
        val base = g0.l_2.a
        val rowPolicy = B.o0_2.b(B.j.a, centerVertically, c, 48)
        val rowHash = c.P
        val rowLocals = c.m()
        val rowModifier = g0.a_2.d(c, base)
        val constructor = F0.j.b
        c.a0()
        if (c.O) {
            c.l(constructor)
        } else {
            c.j0()
        }
        U.d_2.Z(F0.j.f, c, rowPolicy)
        U.d_2.Z(F0.j.e, c, rowLocals)
        val setHash = F0.j.g
        if (c.O || c.M() != rowHash) {
            u.a_2.j(rowHash, c, rowHash, setHash)
        }
        U.d_2.Z(F0.j.d, c, rowModifier)
        val numberText = number.toString()
        val bodyFont = BodyFont
        T0_2.b(
            numberText,
            androidx.compose.foundation.layout.a_2.j(
                androidx.compose.foundation.a_2.b(base.withLayer(H.f_2.a), ColorAccent, Q_2.a), 7f, 2f
            ),
            ColorOnAccent, 12.sp, null, T0.z.m, bodyFont, 0L, null, null, 0L, 0, false, 0, 0, null, null, c, 199680,
            0, 130960
        )
        B.d_2.b(c, androidx.compose.foundation.layout.c_2.p(base, 10f))
        // text's slot 0x70 is shifted down to the first slot, because text is T0_2.b's first
        // argument.
        T0_2.b(
            text, B.z.A(1.0f), ColorText, 13.sp, null, null, bodyFont, 0L, null, null, 0L, 0, false, 0, 0, null,
            null, c, dirty shr 3 and 0xe or 0xc00, 0, 130992
        )
        c.q(true)
    }
    val scope = c.u()
    if (scope != null) {
        scope.d = u1_2(number, changed, text)
    }
}

/**
 * One bit per parameter in operations.g records which int arguments are already set. A second push
 * of the same parameter goes to U.d_2.b0. Because 1 shl uses only the low five bits of parameter,
 * parameter must stay below 32.
 */
fun pushIntArgument(operations: V.D_2, parameter: Int, value: Int) {
    val mask = 1 shl parameter
    val pushed = operations.g
    if (pushed and mask != 0) {
        U.d_2.b0("Already pushed argument " + operations.R().b(parameter))
    }
    operations.g = mask or pushed
    operations.c[operations.d - operations.R().a + parameter] = value
}

/**
 * 'Teste do farol': mostra se a central já avisa o farol e, aberto, deixa gravar o sinal
 * de novo ou esquecê-lo. Fica fechado até alguém tocar em Testar.
 */
fun LightCalibrationCard(composer: U.m_2, changed: Int) {
    val c = composer as U.q_2
    c.Y(-1862227959)
    // With no parameters, changed == 0 is the only input to this test.
    if (changed == 0 && c.D()) {
        c.R()
    } else {
        val context = c.k(AndroidCompositionLocals_androidKt.b) as Context
        val hasBoundary = U.d_2.w(HeadlampSignal.known, c)
        val learning = U.d_2.w(HeadlampLearner.state, c)
        val noInputs = arrayOf<Any?>()
        c.W(-1723808156)
        var initOpen = c.M()
        val empty = U.l_2.a
        if (initOpen === empty) {
            initOpen = C2.q_2(5)
            c.g0(initOpen)
        }
        val initOpenState = initOpen as () -> Any?
        c.q(false)
        // Passing a null saver with defaults 6 makes rememberSaveable use its default saver for
        // the open flag.
        val open = rememberSaveable(noInputs, null, initOpenState, c, 3072, 6) as Z_2
        val subtitle = if (hasBoundary.value as Boolean) {
            "A central avisa o farol: o Vrum segue o farol de verdade"
        } else {
            "A central ainda não avisou o farol: o Vrum usa o pôr do sol"
        }
        val actionLabel = if (open.value as Boolean) "Ocultar" else "Testar"
        c.W(-1723798181)
        val openChanged = c.f(open)
        var toggle = c.M()
        if (openChanged || toggle === empty) {
            toggle = n3.j(open, 0)
            c.g0(toggle)
        }
        val onToggle = toggle as () -> Unit
        c.q(false)
        SettingRow("Teste do farol", subtitle, actionLabel, onToggle, false, c, 6, 16)
        // While closed, the card is only the SettingRow. scope.d is set before the early return,
        // with 3 as the last argument where the open card passes 4.
        if (!(open.value as Boolean)) {
            val scope = c.u()
            if (scope != null) {
                scope.d = A1_2(changed, 3)
            }
            return
        }
        val base = g0.l_2.a
        val columnModifier = androidx.compose.foundation.layout.a_2.m(
            androidx.compose.foundation.layout.c_2.e(base, 1.0f), 0.0f, 4f, 0.0f, 0.0f, 13
        )
        val gap = 8f
        val columnPolicy = B.x_2.a(B.j.h(gap), g0.b_2.p, c, 6)
        val columnHash = c.P
        val columnLocals = c.m()
        val columnMaterialized = g0.a_2.d(c, columnModifier)
        val constructor = F0.j.b
        c.a0()
        if (c.O) {
            c.l(constructor)
        } else {
            c.j0()
        }
        val setPolicy = F0.j.f
        U.d_2.Z(setPolicy, c, columnPolicy)
        val setLocals = F0.j.e
        U.d_2.Z(setLocals, c, columnLocals)
        val setHash = F0.j.g
        if (c.O || c.M() != columnHash) {
            u.a_2.j(columnHash, c, columnHash, setHash)
        }
        val setModifier = F0.j.d
        U.d_2.Z(setModifier, c, columnMaterialized)
        val bodyFont = BodyFont
        val bodySize = BodySize
        T0_2.b(
            "Com o carro ligado e o farol apagado, toque em Começar e acenda e apague o " +
                "farol 3 vezes, devagar, em 1 minuto. O Vrum aprende o sinal sozinho; se não " +
                "aprender, fotografe o resultado para o suporte.",
            null, ColorTextMuted, bodySize, null, null, bodyFont, 0L, null, null, 0L, 0, false, 0, 0, null, null, c,
            3078, 0, 130994
        )
        val rowPolicy = B.o0_2.b(B.j.h(gap), g0.b_2.m, c, 6)
        val rowHash = c.P
        val rowLocals = c.m()
        val rowMaterialized = g0.a_2.d(c, base)
        c.a0()
        if (c.O) {
            c.l(constructor)
        } else {
            c.j0()
        }
        U.d_2.Z(setPolicy, c, rowPolicy)
        U.d_2.Z(setLocals, c, rowLocals)
        if (c.O || c.M() != rowHash) {
            u.a_2.j(rowHash, c, rowHash, setHash)
        }
        U.d_2.Z(setModifier, c, rowMaterialized)
        val current = learning.value as LearnerState
        // While recording, the countdown and change count take the place of the start button.
        if (current is LearnerRecording) {
            c.W(824210613)
            val recordingText = "Gravando… ${current.secondsLeft} s · ${current.changes} mudanças"
            T0_2.b(
                recordingText, null, ColorAccent, CaptionSize, null, null, bodyFont, 0L, null, null, 0L, 0, false, 0,
                0, null, null, c, 3072, 0, 130994
            )
            c.q(false)
        } else {
            c.W(2104804405)
            // After a finished run the button offers to test again; before any run it offers to
            // start.
            val label = if (current is LearnerDone) "Testar de novo" else "Começar"
            c.W(2104806482)
            val contextChanged = c.h(context)
            var start = c.M()
            // The start and forget actions are rebuilt only when the Context changes.
            if (contextChanged || start === empty) {
                start = C2.r(context, 3)
                c.g0(start)
            }
            val onStart = start as () -> Unit
            c.q(false)
            TextAction(label, onStart, c, 0)
            c.q(false)
        }
        c.W(2104808695)
        // Forgetting is offered only once a signal is known.
        if (hasBoundary.value as Boolean) {
            c.W(2104810028)
            val contextChanged = c.h(context)
            var forget = c.M()
            if (contextChanged || forget === empty) {
                forget = C2.r(context, 4)
                c.g0(forget)
            }
            val onForget = forget as () -> Unit
            c.q(false)
            TextAction("Esquecer o sinal", onForget, c, 6)
        }
        c.q(false)
        c.q(true)
        // The learner state is read again after the row. A LearnerDone result adds its headline
        // below, set in monoFont.
        val outcome = learning.value as LearnerState
        val done = if (outcome is LearnerDone) outcome else null
        c.W(892981601)
        if (done != null) {
            val monoFont = T0.o_2.f
            T0_2.b(
                done.headline, null, ColorText, bodySize, null, null, monoFont, 0L, null, null, 0L, 0, false, 0, 0,
                null, null, c, 3072, 0, 130994
            )
        }
        c.q(false)
        c.q(true)
    }
    val scope = c.u()
    if (scope != null) {
        scope.d = A1_2(changed, 4)
    }
}

/**
 * Same scheme as pushIntArgument, with the mask kept in h and the values in e.
 */
fun pushObjectArgument(operations: V.D_2, parameter: Int, value: Any?) {
    val mask = 1 shl parameter
    val pushed = operations.h
    if (pushed and mask != 0) {
        U.d_2.b0("Already pushed argument " + operations.R().c(parameter))
    }
    operations.h = mask or pushed
    operations.e[operations.f - operations.R().b + parameter] = value
}

fun PainterImage(
    painter: s0.b_2,
    contentDescription: String?,
    modifier: g0.o_2,
    alignment: g0.c_2,
    contentScale: D0.J_2,
    alpha: Float,
    colorFilter: n0.v_2?,
    composer: U.m_2,
    changed: Int,
    defaults: Int
) {
    val c = composer as U.q_2
    c.Y(1142754848)
    var dirty = if (changed and 6 == 0) ((if (c.h(painter)) 4 else 2) or changed) else changed
    if (changed and 0x30 == 0) {
        dirty = dirty or (if (c.f(contentDescription)) 32 else 16)
    }
    if (changed and 0x180 == 0) {
        dirty = dirty or (if (c.f(modifier)) 256 else 128)
    }
    // When bit 8 of defaults is set, the alignment slot is marked 0xc00 without comparing, and
    // alignment is later replaced by g0.b_2.h. Bits 0x20 and 0x40 do the same for alpha, which
    // becomes 1.0, and colorFilter, which becomes null.
    val alignmentDefault = defaults and 8
    var actualAlignment = alignment
    if (alignmentDefault != 0) {
        dirty = dirty or 0xc00
    } else if (changed and 0xc00 == 0) {
        dirty = dirty or (if (c.f(alignment)) 2048 else 1024)
    }
    if (changed and 0x6000 == 0) {
        dirty = dirty or (if (c.f(contentScale)) 16384 else 8192)
    }
    val alphaDefault = defaults and 0x20
    var actualAlpha = alpha
    if (alphaDefault != 0) {
        dirty = dirty or 0x30000
    } else if (0x30000 and changed == 0) {
        dirty = dirty or (if (c.c(alpha)) 131072 else 65536)
    }
    val filterDefault = defaults and 0x40
    var actualFilter = colorFilter
    if (filterDefault != 0) {
        dirty = dirty or 0x180000
    } else if (0x180000 and changed == 0) {
        dirty = dirty or (if (c.f(colorFilter)) 1048576 else 524288)
    }
    if (0x92493 and dirty == 599186 && c.D()) {
        c.R()
    } else {
        var semantics: g0.o_2 = g0.l_2.a
        if (alignmentDefault != 0) {
            actualAlignment = g0.b_2.h
        }
        if (alphaDefault != 0) {
            actualAlpha = 1.0f
        }
        if (filterDefault != 0) {
            actualFilter = null
        }
        // Semantics are attached only when contentDescription is non-null. The block is rebuilt
        // when the description's slot reads 32.
        if (contentDescription != null) {
            c.W(1040258775)
            val descriptionChanged = dirty and 0x70 == 32
            var semanticsBlock = c.M()
            if (descriptionChanged || semanticsBlock === U.l_2.a) {
                semanticsBlock = M0.l_2(contentDescription, 5)
                c.g0(semanticsBlock)
            }
            semantics = M0.k_2.b(semantics, false, semanticsBlock as Function1<*, *>)
            c.q(false)
        } else {
            c.W(1040398089)
            c.q(false)
        }
        val imageModifier = androidx.compose.ui.draw.a_2.d(
            modifier.d(semantics).withDefaultLayer(), painter, actualAlignment, contentScale, actualAlpha,
            actualFilter, 2
        )
        val emptyPolicy = w.V_2.a
        val hash = c.P
        val materialized = g0.a_2.d(c, imageModifier)
        val locals = c.m()
        val constructor = F0.j.b
        c.a0()
        if (c.O) {
            c.l(constructor)
        } else {
            c.j0()
        }
        U.d_2.Z(F0.j.f, c, emptyPolicy)
        U.d_2.Z(F0.j.e, c, locals)
        U.d_2.Z(F0.j.d, c, materialized)
        val setHash = F0.j.g
        if (c.O || c.M() != hash) {
            u.a_2.j(hash, c, hash, setHash)
        }
        c.q(true)
    }
    val scope = c.u()
    if (scope != null) {
        // The resolved alignment, alpha and filter are recorded here together with the original
        // defaults.
        scope.d = w.W_2(
            painter, contentDescription, modifier, actualAlignment, contentScale, actualAlpha, actualFilter,
            changed, defaults
        )
    }
}

/**
 * An exception thrown by block becomes an X3.o_2 and is handed to coroutine.U like any other
 * result. If block suspends, COROUTINE_SUSPENDED is returned untouched.
 */
fun startUndispatched(coroutine: c4.r, receiver: c4.r, block: (Any?, Any?) -> Any?): Any? {
    val result: Any? = try {
        block(receiver, coroutine)
    } catch (e: Throwable) {
        X3.o_2(e, false)
    }
    var outcome: Any? = E3.a_2.COROUTINE_SUSPENDED
    if (result !== outcome) {
        val state = coroutine.U(result)
        // When U returns X3.z.e the outcome stays COROUTINE_SUSPENDED. An X3.o_2 state rethrows
        // the exception it holds, here in the caller.
        if (state !== X3.z.e) {
            if (state is X3.o_2) {
                throw state.a
            }
            outcome = X3.z.z(state)
        }
    }
    return outcome
}

fun BitmapImage(
    bitmap: n0.g_2,
    contentDescription: String?,
    modifier: g0.o_2,
    contentScale: D0.J_2,
    composer: U.m_2,
    changed: Int
) {
    val center = g0.b_2.h
    val c = composer as U.q_2
    val bitmapChanged = c.f(bitmap)
    var remembered = c.M()
    // The painter is rebuilt only when bitmap changes. Its size is the Android bitmap's width and
    // height packed into one Long.
    if (bitmapChanged || remembered === U.l_2.a) {
        val androidBitmap = bitmap.a
        val size = U0.p_2.l(androidBitmap.width, androidBitmap.height)
        val painter = s0.a_2(bitmap, 0L, size)
        painter.h = 1
        c.g0(painter)
        remembered = painter
    }
    // Alignment, alpha and filter are passed explicitly, so defaults is 0. The 0x3ffff0 mask drops
    // bits 0–3 of changed, the slot that would describe bitmap, because a painter is passed in
    // that place.
    PainterImage(
        remembered as s0.a_2, contentDescription, modifier, center, contentScale, 1.0f, null, c,
        changed and 0x3ffff0, 0
    )
}

/**
 * The point is scaled, shifted by the transform's offset, and then has the matching component of
 * offset taken away. With x 2, scale 10, offsetX 5 and 3 taken away, the result is 22.
 */
fun toScreenOffset(p: PlotPoint, transform: PlotTransform, offset: Long): Long {
    val pointX = p.x
    val scale = transform.scale
    return U0.l_2.r(
        pointX * scale + transform.offsetX - m0.c_2.e(offset),
        p.y * scale + transform.offsetY - m0.c_2.f(offset)
    )
}

fun GaugeTile(
    label: String,
    value: String,
    unit: String,
    fraction: Float,
    modifier: g0.o_2,
    composer: U.m_2,
    changed: Int
) {
    val c = composer as U.q_2
    c.Y(31839149)
    var dirty = if (changed and 6 == 0) ((if (c.f(label)) 4 else 2) or changed) else changed
    if (changed and 0x30 == 0) {
        dirty = dirty or (if (c.f(value)) 32 else 16)
    }
    if (changed and 0x180 == 0) {
        dirty = dirty or (if (c.f(unit)) 256 else 128)
    }
    if (changed and 0xc00 == 0) {
        dirty = dirty or (if (c.c(fraction)) 2048 else 1024)
    }
    if (changed and 0x6000 == 0) {
        dirty = dirty or (if (c.f(modifier)) 16384 else 8192)
    }
    if (dirty and 0x2493 == 9362 && c.D()) {
        c.R()
    } else {
        val base = g0.l_2.a
        val filled = modifier.d(androidx.compose.foundation.layout.c_2.b)
        val corner = 14f
        val tileModifier = androidx.compose.foundation.layout.a_2.i(
            U0.d_2.U(
                androidx.compose.foundation.a_2.b(filled.withLayer(H.f_2.b(corner)), ColorSurface, Q_2.a),
                1f, ColorBorder, H.f_2.b(corner)
            ),
            12f
        )
        val columnPolicy = B.x_2.a(B.j.f, g0.b_2.p, c, 6)
        val columnHash = c.P
        val columnLocals = c.m()
        val columnMaterialized = g0.a_2.d(c, tileModifier)
        val constructor = F0.j.b
        c.a0()
        if (c.O) {
            c.l(constructor)
        } else {
            c.j0()
        }
        val setPolicy = F0.j.f
        U.d_2.Z(setPolicy, c, columnPolicy)
        val setLocals = F0.j.e
        U.d_2.Z(setLocals, c, columnLocals)
        val setHash = F0.j.g
        if (c.O || c.M() != columnHash) {
            u.a_2.j(columnHash, c, columnHash, setHash)
        }
        val setModifier = F0.j.d
        U.d_2.Z(setModifier, c, columnMaterialized)
        val bodyFont = BodyFont
        val muted = ColorTextMuted
        T0_2.b(
            label, null, muted, 10.sp, null, T0.z.k, bodyFont, 0L, null, null, 0L, 0, false, 0, 0, null, null, c,
            dirty and 0xe or 0x30c00, 0, 130962
        )
        val bottom = g0.b_2.o
        val rowPolicy = B.o0_2.b(B.j.a, bottom, c, 48)
        val rowHash = c.P
        val rowLocals = c.m()
        val rowMaterialized = g0.a_2.d(c, base)
        c.a0()
        if (c.O) {
            c.l(constructor)
        } else {
            c.j0()
        }
        U.d_2.Z(setPolicy, c, rowPolicy)
        U.d_2.Z(setLocals, c, rowLocals)
        if (c.O || c.M() != rowHash) {
            u.a_2.j(rowHash, c, rowHash, setHash)
        }
        U.d_2.Z(setModifier, c, rowMaterialized)
        // value's slot is mask 0x70. Shifting right by 3 moves it to 0xe, the first slot, because
        // value is T0_2.b's first argument.
        T0_2.b(
            value, null, ColorText, 26.sp, null, T0.z.m, DisplayFont, 0L, null, null, 0L, 0, false, 0, 0, null,
            null, c, dirty shr 3 and 0xe or 0x30c00, 0, 130962
        )
        val unitGap = 4f
        B.d_2.b(c, androidx.compose.foundation.layout.c_2.p(base, unitGap))
        // unit's slot is mask 0x380. Shifting right by 6 moves it to the first slot of this Text
        // call.
        T0_2.b(
            unit, androidx.compose.foundation.layout.a_2.m(base, 0.0f, 0.0f, 0.0f, unitGap, 7), muted, 12.sp, null,
            null, bodyFont, 0L, null, null, 0L, 0, false, 0, 0, null, null, c, dirty shr 6 and 0xe or 0xc30, 0,
            130992
        )
        c.q(true)
        // fraction's slot is mask 0x1c00. Shifting right by 9 moves it to the first slot, because
        // fraction is GaugeBar's first argument.
        GaugeBar(fraction, 14f, ColorAccent, null, c, dirty shr 9 and 0xe or 0x30)
        c.q(true)
    }
    val scope = c.u()
    if (scope != null) {
        scope.d = e3.w_2(label, value, unit, fraction, modifier, changed)
    }
}

fun BulletLine(changed: Int, color: Long, composer: U.m_2, text: String) {
    val c = composer as U.q_2
    c.Y(-1141075803)
    // text is checked in the first slot even though it is the last parameter. Slot order here does
    // not follow argument order.
    val dirty = if (changed and 6 == 0) (changed or (if (c.f(text)) 4 else 2)) else changed
    val dirtyAll = if (changed and 0x30 == 0) (dirty or (if (c.e(color)) 32 else 16)) else dirty
    if (dirtyAll and 0x13 == 18 && c.D()) {
        c.R()
    } else {
        val base = g0.l_2.a
        val rowModifier = androidx.compose.foundation.layout.a_2.k(
            androidx.compose.foundation.layout.c_2.e(base, 1.0f), 0.0f, 3f, 1
        )
        val rowPolicy = B.o0_2.b(B.j.a, g0.b_2.m, c, 0)
        val rowHash = c.P
        val rowLocals = c.m()
        val rowMaterialized = g0.a_2.d(c, rowModifier)
        val constructor = F0.j.b
        c.a0()
        if (c.O) {
            c.l(constructor)
        } else {
            c.j0()
        }
        U.d_2.Z(F0.j.f, c, rowPolicy)
        U.d_2.Z(F0.j.e, c, rowLocals)
        val setHash = F0.j.g
        if (c.O || c.M() != rowHash) {
            u.a_2.j(rowHash, c, rowHash, setHash)
        }
        U.d_2.Z(F0.j.d, c, rowMaterialized)
        val bodyFont = BodyFont
        // color sits in the 0x70 slot. Shifting left by 3 moves it to 0x380, the third slot,
        // matching color's place as T0_2.b's third argument.
        T0_2.b(
            "•", null, color, 14.sp, null, null, bodyFont, 0L, null, null, 0L, 0, false, 0, 0, null, null, c,
            dirtyAll shl 3 and 0x380 or 0xc06, 0, 130994
        )
        B.d_2.b(c, androidx.compose.foundation.layout.c_2.p(base, 8f))
        T0_2.b(
            text, null, ColorTextMuted, 14.sp, null, null, bodyFont, 0L, null, null, 20.sp, 0, false, 0, 0, null,
            null, c, dirtyAll and 0xe or 0xc00, 6, 129970
        )
        c.q(true)
    }
    val scope = c.u()
    if (scope != null) {
        scope.d = Y_2(changed, 2, color, text)
    }
}

fun HelpDialog(onDismiss: () -> Unit, composer: U.m_2, changed: Int) {
    val c = composer as U.q_2
    c.Y(1456919934)
    val dirty = if (changed and 6 == 0) ((if (c.h(onDismiss)) 4 else 2) or changed) else changed
    if (dirty and 3 == 2 && c.D()) {
        c.R()
    } else {
        val context = c.k(AndroidCompositionLocals_androidKt.b) as Context
        val background = ColorSurface
        g0_2.a(
            onDismiss,
            c0.c_2.c(1840743366, v1_2(0, context), c),
            null,
            c0.c_2.c(892691400, w1_2(onDismiss, 0), c),
            null,
            e3.e1_2.c,
            e3.e1_2.d,
            null,
            background,
            0L,
            0L,
            0L,
            0.0f,
            null,
            c,
            dirty and 0xe or 0x1b0c30,
            0,
            16020
        )
    }
    val scope = c.u()
    if (scope != null) {
        scope.d = e3.x_2(onDismiss, changed, 2)
    }
}

fun PairingHintCard(onOpenGuide: () -> Unit, composer: U.m_2, changed: Int) {
    val c = composer as U.q_2
    c.Y(2054440465)
    if (((if (changed and 6 == 0) ((if (c.h(onOpenGuide)) 4 else 2) or changed) else changed) and 3) == 2 && c.D()) {
        c.R()
    } else {
        val base = g0.l_2.a
        val fill = androidx.compose.foundation.layout.c_2.e(base, 1.0f)
        val corner = 10f
        val clipped = fill.withLayer(H.f_2.b(corner))
        val accent = ColorAccent
        val cardModifier = androidx.compose.foundation.layout.a_2.j(
            androidx.compose.foundation.a_2.e(
                U0.d_2.U(
                    androidx.compose.foundation.a_2.b(clipped, n0.u_2.c(0.1f, accent), Q_2.a),
                    1f, n0.u_2.c(0.45f, accent), H.f_2.b(corner)
                ),
                false, null, null, onOpenGuide, 7
            ),
            12f, corner
        )
        val rowPolicy = B.o0_2.b(B.j.a, g0.b_2.n, c, 48)
        val rowHash = c.P
        val rowLocals = c.m()
        val rowMaterialized = g0.a_2.d(c, cardModifier)
        val constructor = F0.j.b
        c.a0()
        if (c.O) {
            c.l(constructor)
        } else {
            c.j0()
        }
        val setPolicy = F0.j.f
        U.d_2.Z(setPolicy, c, rowPolicy)
        val setLocals = F0.j.e
        U.d_2.Z(setLocals, c, rowLocals)
        val setHash = F0.j.g
        if (c.O || c.M() != rowHash) {
            u.a_2.j(rowHash, c, rowHash, setHash)
        }
        val setModifier = F0.j.d
        U.d_2.Z(setModifier, c, rowMaterialized)
        var infoIcon = d2.x_2.f
        // The info icon is built on first use and kept in d2.x_2.f, so later calls reuse it.
        if (infoIcon == null) {
            val builder = t0.e_2("Filled.Info", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
            val defaultFillType = t0.G_2.a
            val fillBrush = n0.Y_2(n0.u_2.b)
            val path = B.z.o(12.0f, 2.0f)
            path.c(6.48f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f)
            path.k(4.48f, 10.0f, 10.0f, 10.0f)
            path.k(10.0f, -4.48f, 10.0f, -10.0f)
            path.j(17.52f, 2.0f, 12.0f, 2.0f)
            path.b()
            path.i(13.0f, 17.0f)
            path.f(-2.0f)
            path.m(-6.0f)
            path.f(2.0f)
            path.m(6.0f)
            path.b()
            path.i(13.0f, 9.0f)
            path.f(-2.0f)
            path.g(11.0f, 7.0f)
            path.f(2.0f)
            path.m(2.0f)
            path.b()
            t0.e_2.a(builder, path.d, 0, fillBrush)
            infoIcon = builder.b()
            d2.x_2.f = infoIcon
        }
        R.D_2.a(infoIcon, null, androidx.compose.foundation.layout.c_2.m(base, 18f), accent, c, 432, 0)
        B.d_2.b(c, androidx.compose.foundation.layout.c_2.p(base, corner))
        val textModifier = B.z.A(1.0f)
        val columnPolicy = B.x_2.a(B.j.c, g0.b_2.p, c, 0)
        val columnHash = c.P
        val columnLocals = c.m()
        val columnMaterialized = g0.a_2.d(c, textModifier)
        c.a0()
        if (c.O) {
            c.l(constructor)
        } else {
            c.j0()
        }
        U.d_2.Z(setPolicy, c, columnPolicy)
        U.d_2.Z(setLocals, c, columnLocals)
        if (c.O || c.M() != columnHash) {
            u.a_2.j(columnHash, c, columnHash, setHash)
        }
        U.d_2.Z(setModifier, c, columnMaterialized)
        val bodyFont = BodyFont
        T0_2.b(
            "Adaptador novo? Toque em Buscar Bluetooth e nele: o Vrum pareia sozinho", null, ColorText, 12.sp, null,
            T0.z.l, bodyFont, 0L, null, null, 0L, 0, false, 0, 0, null, null, c, 199686, 0, 130962
        )
        T0_2.b(
            "Deu PIN ou senha incorreta? Toque aqui e veja o passo a passo.", null, ColorTextMuted, 11.sp, null,
            null, bodyFont, 0L, null, null, 0L, 0, false, 0, 0, null, null, c, 3078, 0, 130994
        )
        c.q(true)
        B.d_2.b(c, androidx.compose.foundation.layout.c_2.p(base, 8f))
        T0_2.b(
            "COMO PAREAR", null, accent, 11.sp, null, T0.z.m, bodyFont, 0L, null, null, 0L, 0, false, 0, 0, null,
            null, c, 199686, 0, 130962
        )
        c.q(true)
    }
    val scope = c.u()
    if (scope != null) {
        scope.d = e3.x_2(onOpenGuide, changed, 1)
    }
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
    modifier: g0.o_2,
    composer: U.m_2,
    changed: Int,
    changed1: Int
) {
    val c = composer as U.q_2
    c.Y(-1325730499)
    var dirty = if (changed and 6 == 0) ((if (c.g(expanded)) 4 else 2) or changed) else changed
    if (changed and 0x30 == 0) {
        dirty = dirty or (if (c.g(showBadge)) 32 else 16)
    }
    if (changed and 0x180 == 0) {
        dirty = dirty or (if (c.g(showHint)) 256 else 128)
    }
    if (changed and 0xc00 == 0) {
        dirty = dirty or (if (c.f(title)) 2048 else 1024)
    }
    if (changed and 0x6000 == 0) {
        dirty = dirty or (if (c.e(value)) 16384 else 8192)
    }
    if (changed and 0x30000 == 0) {
        dirty = dirty or (if (c.g(enabled)) 131072 else 65536)
    }
    if (changed and 0x180000 == 0) {
        dirty = dirty or (if (c.h(formFactor)) 1048576 else 524288)
    }
    if (changed and 0xc00000 == 0) {
        dirty = dirty or (if (c.h(onOpenGarage)) 8388608 else 4194304)
    }
    if (changed and 0x6000000 == 0) {
        dirty = dirty or (if (c.h(onOpenThemes)) 67108864 else 33554432)
    }
    if (changed and 0x30000000 == 0) {
        dirty = dirty or (if (c.h(onOpenTrips)) 536870912 else 268435456)
    }
    // changed1 always gets 6 ORed in. Shifted left by 3 that is 0x30, so ItemsBox's second slot
    // always has those bits set.
    val dirty1 = changed1 or 6
    val finalModifier: g0.o_2
    if (dirty and 0x12492493 == 306783378 && dirty1 and 3 == 2 && c.D()) {
        c.R()
        finalModifier = modifier
    } else {
        val base = g0.l_2.a
        val garageState = U.d_2.V(onOpenGarage, c)
        val themesState = U.d_2.V(onOpenThemes, c)
        val tripsState = U.d_2.V(onOpenTrips, c)
        c.W(-705931731)
        val expandedBits = dirty and 0xe
        val expandedChanged = expandedBits == 4
        var rows = c.M()
        val empty = U.l_2.a
        if (expandedChanged || rows === empty) {
            // Expanded gives two rows, true then false; collapsed gives a single false. ItemsBox
            // therefore receives a count of 2 or 1.
            rows = if (expanded) listOf(true, false) else listOf(false)
            c.g0(rows)
        }
        val list = rows as List<*>
        c.q(false)
        c.W(-705928344)
        // content is rebuilt when expanded, showBadge, showHint, title, value, enabled, formFactor
        // or the list instance changes.
        val invalid = (expandedBits == 4) or c.f(list) or (dirty and 0x70 == 32) or (dirty and 0x380 == 256) or
            (dirty and 0x1c00 == 2048) or (0xe000 and dirty == 16384) or (dirty and 0x70000 == 131072) or
            c.f(formFactor)
        var content = c.M()
        if (invalid || content === empty) {
            val cells = i3.h_2(
                list, showBadge, showHint, title, value, expanded, themesState, garageState, tripsState, enabled,
                formFactor
            )
            content = c0.b_2(1696448976, cells, true)
            c.g0(content)
        }
        val variant = content as Function3<*, *, *, *>
        c.q(false)
        ItemsBox(list.size, base, variant, c, dirty1 shl 3 and 0x70)
        finalModifier = base
    }
    val scope = c.u()
    if (scope != null) {
        scope.d = i3.e_2(
            expanded, showBadge, showHint, title, value, enabled, formFactor, onOpenGarage, onOpenThemes,
            onOpenTrips, finalModifier, changed, changed1
        )
    }
}

fun VersionCard(currentVersion: String, composer: U.m_2, changed: Int) {
    val c = composer as U.q_2
    c.Y(-1198851985)
    if (((if (changed and 6 == 0) ((if (c.f(currentVersion)) 4 else 2) or changed) else changed) and 3) == 2 && c.D()) {
        c.R()
    } else {
        B.d_2.a(
            androidx.compose.foundation.layout.a_2.m(
                androidx.compose.foundation.layout.c_2.e(g0.l_2.a, 1.0f), 0.0f, 4f, 0.0f, 0.0f, 13
            ),
            null,
            false,
            c0.c_2.c(1986613849, F1_2(currentVersion, 1), c),
            c,
            3078,
            6
        )
    }
    val scope = c.u()
    if (scope != null) {
        scope.d = e3.o_2(changed, 4, currentVersion)
    }
}

fun ChangeSection(group: ChangeGroup, modifier: g0.o_2, composer: U.m_2, changed: Int) {
    val c = composer as U.q_2
    c.Y(1641995255)
    val dirty = if (changed and 6 == 0) ((if (c.h(group)) 4 else 2) or changed) else changed
    if (((if (changed and 0x30 == 0) (dirty or (if (c.f(modifier)) 32 else 16)) else dirty) and 0x13) == 18 && c.D()) {
        c.R()
    } else {
        // A cor segue o tipo da mudança.
        val color: Long = when (group.kind.ordinal) {
            0 -> ColorAccent
            1 -> ColorSecondary
            2 -> ColorTertiary
            else -> throw K0.e_2(0)
        }
        val columnPolicy = B.x_2.a(B.j.c, g0.b_2.p, c, 0)
        val columnHash = c.P
        val columnLocals = c.m()
        val columnMaterialized = g0.a_2.d(c, modifier)
        val constructor = F0.j.b
        c.a0()
        if (c.O) {
            c.l(constructor)
        } else {
            c.j0()
        }
        U.d_2.Z(F0.j.f, c, columnPolicy)
        U.d_2.Z(F0.j.e, c, columnLocals)
        val setHash = F0.j.g
        if (c.O || c.M() != columnHash) {
            u.a_2.j(columnHash, c, columnHash, setHash)
        }
        U.d_2.Z(F0.j.d, c, columnMaterialized)
        val heading = group.kind.label.uppercase(Locale.ROOT)
        val bodyFont = BodyFont
        val headingModifier = androidx.compose.foundation.layout.a_2.m(g0.l_2.a, 0.0f, 0.0f, 0.0f, 2f, 7)
        c.W(1779650033)
        var headingSemantics = c.M()
        if (headingSemantics === U.l_2.a) {
            headingSemantics = s1_2(8)
            c.g0(headingSemantics)
        }
        c.q(false)
        T0_2.b(
            heading, M0.k_2.b(headingModifier, false, headingSemantics as Function1<*, *>), color, 12.sp, null,
            T0.z.l, bodyFont, 1.sp, null, null, 0L, 0, false, 0, 0, null, null, c, 12782592, 0, 130832
        )
        c.W(1779651533)
        for (item in group.items) {
            BulletLine(0, color, c, item)
        }
        c.q(false)
        c.q(true)
    }
    val scope = c.u()
    if (scope != null) {
        scope.d = e3.l_2(changed, 12, group, modifier)
    }
}

fun ChangeRow(notes: ReleaseNotes, composer: U.m_2, changed: Int) {
    val c = composer as U.q_2
    c.Y(9928555)
    if (((if (changed and 6 == 0) ((if (c.h(notes)) 4 else 2) or changed) else changed) and 3) == 2 && c.D()) {
        c.R()
    } else {
        val rowModifier = androidx.compose.foundation.layout.c_2.e(g0.l_2.a, 1.0f)
        val rowPolicy = B.o0_2.b(B.j.h(20f), g0.b_2.m, c, 6)
        val rowHash = c.P
        val rowLocals = c.m()
        val rowMaterialized = g0.a_2.d(c, rowModifier)
        val constructor = F0.j.b
        c.a0()
        if (c.O) {
            c.l(constructor)
        } else {
            c.j0()
        }
        U.d_2.Z(F0.j.f, c, rowPolicy)
        U.d_2.Z(F0.j.e, c, rowLocals)
        val setHash = F0.j.g
        if (c.O || c.M() != rowHash) {
            u.a_2.j(rowHash, c, rowHash, setHash)
        }
        U.d_2.Z(F0.j.d, c, rowMaterialized)
        c.W(1144544914)
        // Um tipo sem mudanças ainda ocupa a sua coluna, vazia.
        for (kind in ChangeKind.entries) {
            val items = notes.itemsFor(kind)
            if (items.isEmpty()) {
                c.W(1335144487)
                B.d_2.b(c, B.z.A(1.0f))
            } else {
                c.W(1335145576)
                ChangeSection(ChangeGroup(kind, items), B.z.A(1.0f), c, 0)
            }
            c.q(false)
        }
        c.q(false)
        c.q(true)
    }
    val scope = c.u()
    if (scope != null) {
        scope.d = e3.b_2(changed, 7, notes)
    }
}

fun ChangeList(groups: ArrayList<ChangeGroup>, composer: U.m_2, changed: Int) {
    val c = composer as U.q_2
    c.Y(623629997)
    if (((if (changed and 6 == 0) ((if (c.h(groups)) 4 else 2) or changed) else changed) and 3) == 2 && c.D()) {
        c.R()
    } else {
        val base = g0.l_2.a
        val columnModifier = androidx.compose.foundation.layout.c_2.e(base, 1.0f)
        val columnPolicy = B.x_2.a(B.j.h(10f), g0.b_2.p, c, 6)
        val columnHash = c.P
        val columnLocals = c.m()
        val columnMaterialized = g0.a_2.d(c, columnModifier)
        val constructor = F0.j.b
        c.a0()
        if (c.O) {
            c.l(constructor)
        } else {
            c.j0()
        }
        U.d_2.Z(F0.j.f, c, columnPolicy)
        U.d_2.Z(F0.j.e, c, columnLocals)
        val setHash = F0.j.g
        if (c.O || c.M() != columnHash) {
            u.a_2.j(columnHash, c, columnHash, setHash)
        }
        U.d_2.Z(F0.j.d, c, columnMaterialized)
        c.W(1989704830)
        for (group in groups) {
            ChangeSection(group, androidx.compose.foundation.layout.c_2.e(base, 1.0f), c, 48)
        }
        c.q(false)
        c.q(true)
    }
    val scope = c.u()
    if (scope != null) {
        scope.d = e3.b_2(changed, 8, groups)
    }
}

fun VersionHeader(
    version: String,
    installed: Boolean,
    expanded: Boolean,
    onToggle: () -> Unit,
    composer: U.m_2,
    changed: Int
) {
    val c = composer as U.q_2
    c.Y(1054125245)
    var dirty = if (changed and 6 == 0) ((if (c.f(version)) 4 else 2) or changed) else changed
    if (changed and 0x30 == 0) {
        dirty = dirty or (if (c.g(installed)) 32 else 16)
    }
    if (changed and 0x180 == 0) {
        dirty = dirty or (if (c.g(expanded)) 256 else 128)
    }
    if (changed and 0xc00 == 0) {
        dirty = dirty or (if (c.h(onToggle)) 2048 else 1024)
    }
    if (dirty and 0x493 == 1170 && c.D()) {
        c.R()
    } else {
        val tint = if (installed) ColorAccent else ColorText
        val base = g0.l_2.a
        // The click label follows expanded and names the action a tap will take.
        val clickable = androidx.compose.foundation.a_2.e(
            androidx.compose.foundation.layout.c_2.i(androidx.compose.foundation.layout.c_2.e(base, 1.0f), 48f, 0.0f, 2),
            false,
            if (expanded) "Ocultar detalhes" else "Ver detalhes",
            M0.f_2(0),
            onToggle,
            1
        )
        c.W(-315987016)
        val expandedChanged = dirty and 0x380 == 256
        var rowSemantics = c.M()
        val empty = U.l_2.a
        // Row semantics are rebuilt only when expanded's slot reads 256.
        if (expandedChanged || rowSemantics === empty) {
            rowSemantics = C0(8, expanded)
            c.g0(rowSemantics)
        }
        c.q(false)
        val rowModifier = M0.k_2.b(clickable, false, rowSemantics as Function1<*, *>)
        val rowPolicy = B.o0_2.b(B.j.a, g0.b_2.n, c, 48)
        val rowHash = c.P
        val rowLocals = c.m()
        val rowMaterialized = g0.a_2.d(c, rowModifier)
        val constructor = F0.j.b
        c.a0()
        if (c.O) {
            c.l(constructor)
        } else {
            c.j0()
        }
        U.d_2.Z(F0.j.f, c, rowPolicy)
        U.d_2.Z(F0.j.e, c, rowLocals)
        val setHash = F0.j.g
        if (c.O || c.M() != rowHash) {
            u.a_2.j(rowHash, c, rowHash, setHash)
        }
        U.d_2.Z(F0.j.d, c, rowMaterialized)
        val heading = if (installed) "Versão $version · instalada" else "Versão $version"
        val bodyFont = BodyFont
        val headingModifier = B.z.A(1.0f)
        c.W(-2081455892)
        var headingSemantics = c.M()
        if (headingSemantics === empty) {
            headingSemantics = s1_2(9)
            c.g0(headingSemantics)
        }
        c.q(false)
        T0_2.b(
            heading, M0.k_2.b(headingModifier, false, headingSemantics as Function1<*, *>), tint, 15.sp, null,
            T0.z.l, bodyFont, 0L, null, null, 0L, 0, false, 0, 0, null, null, c, 199680, 0, 130960
        )
        var icon: t0.f_2?
        if (expanded) {
            icon = x0.c_2.c
            if (icon == null) {
                val builder = t0.e_2("Filled.ExpandLess", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                val defaultFillType = t0.G_2.a
                val fillBrush = n0.Y_2(n0.u_2.b)
                val nodes = ArrayList<Any>(32)
                nodes.add(t0.n_2(12.0f, 8.0f))
                nodes.add(t0.u_2(-6.0f, 6.0f))
                nodes.add(t0.u_2(1.41f, 1.41f))
                nodes.add(t0.m_2(12.0f, 10.83f))
                nodes.add(t0.u_2(4.59f, 4.58f))
                nodes.add(t0.m_2(18.0f, 14.0f))
                nodes.add(t0.j.c)
                t0.e_2.a(builder, nodes, 0, fillBrush)
                icon = builder.b()
                x0.c_2.c = icon
            }
        } else {
            icon = O3.a_2.e
            if (icon == null) {
                val builder = t0.e_2("Filled.ExpandMore", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                val defaultFillType = t0.G_2.a
                val fillBrush = n0.Y_2(n0.u_2.b)
                val nodes = ArrayList<Any>(32)
                nodes.add(t0.n_2(16.59f, 8.59f))
                nodes.add(t0.m_2(12.0f, 13.17f))
                nodes.add(t0.m_2(7.41f, 8.59f))
                nodes.add(t0.m_2(6.0f, 10.0f))
                nodes.add(t0.u_2(6.0f, 6.0f))
                nodes.add(t0.u_2(6.0f, -6.0f))
                nodes.add(t0.j.c)
                t0.e_2.a(builder, nodes, 0, fillBrush)
                icon = builder.b()
                O3.a_2.e = icon
            }
        }
        R.D_2.a(icon, null, androidx.compose.foundation.layout.c_2.m(base, 28f), tint, c, 432, 0)
        c.q(true)
    }
    val scope = c.u()
    if (scope != null) {
        scope.d = t1_2(version, installed, expanded, onToggle, changed, 3)
    }
}

/**
 * Returns null when there is no match at or after from.
 */
fun findNext(matcher: Matcher, from: Int, input: CharSequence): U3.e_2? =
    if (!matcher.find(from)) null else U3.e_2(matcher, input)

/**
 * Gives the largest value the other dimension can hold once this one has taken its bits. The limit
 * is 2^n - 2 because of the plus-one storage. A size of 100 takes 13 bits and leaves 18, so the
 * other side may reach 262142. A size of 262143 or more cannot be stored at all.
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
 * Only m4.p_2 encoders pass. Any other format gets an IllegalStateException naming its class.
 */
fun Encoder.requireJsonEncoder() {
    if ((this as? m4.p_2) == null) {
        throw IllegalStateException(
            "This serializer can be used only with Json format.Expected Encoder to be JsonEncoder, got " + this::class
        )
    }
}

/**
 * Only m4.o_2 decoders pass. Any other format gets an IllegalStateException naming its class.
 */
fun Decoder.asJsonDecoder(): m4.o_2 =
    this as? m4.o_2 ?: throw IllegalStateException(
        "This serializer can be used only with Json format.Expected Decoder to be JsonDecoder, got " + this::class
    )
