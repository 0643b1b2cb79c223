package app.mibetor.ui

import app.mibetor.announcement.Announcement
import app.mibetor.format.DateFormats
import app.car.DrivePhase
import app.mibetor.model.DriveStatus
import app.car.DrivingSettings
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
import java.util.ArrayList

// Composable content lambdas; [kind] selects which one runs, [first] and [second] are its captures.
@Suppress("UNCHECKED_CAST")
class ContentLambda(val first: Any?, val kind: Int, val second: Any?) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Builds kind 4. The arguments are swapped against the primary constructor: the U.Z_2 state
     * becomes second and the U.d0_2 becomes first, which is how kind 4 reads them.
     */
    constructor(second: U.Z_2<*>, first: U.d0_2) : this(first, 4, second)

    // Tab bar laid out inside BoxWithConstraints.
    private fun tabBarContent(p1: Any?, p2: Any?, p3: Any?): Any? {
        val scope = p1 as B.w_2
        val composer = p2 as U.m_2
        val changed = (p3 as Number).toInt()
        var dirty = changed
        if ((changed and 6) == 0) {
            dirty = changed or (if ((composer as U.q_2).f(scope)) 4 else 2)
        }
        if ((dirty and 0x13) == 18 && (composer as U.q_2).D()) {
            (composer as U.q_2).R()
        } else {
            val maxWidth = scope.a()
            val tabs = TabStyles.entries
            val count = tabs.size
            // Worked example with 10 tabs: full-size cards need 9 * 8 + 10 * 58 = 652. If maxWidth
            // is 500, width = (500 - 9 * 4) / 10 = 46.4, which is at least 44, so the cards shrink
            // and still fill the row. If maxWidth is 400, width = 36.4, so each card is held at 44
            // and fill is false. The row is then 476 wide and scrolls.
            val style = when {
                // With no entries the loop below draws nothing, so this branch only keeps style
                // defined.
                count <= 0 -> ItemSize(58.0f, 8.0f, fill = true)
                else -> {
                    val n = count.toFloat()
                    val gaps = (count - 1).toFloat()
                    val cardWidth = 58.0f
                    // Full 58-wide cards with 8 gaps are kept whenever they fit. Only past that
                    // point does the gap drop to 4 and the width get divided evenly.
                    if (gaps * 8.0f + n * cardWidth <= maxWidth) ItemSize(cardWidth, 8.0f, fill = true)
                    else {
                        val gap = 4.0f
                        val width = (maxWidth - gaps * gap) / n
                        // 44 is the smallest card width. Below it cards stop shrinking, and the
                        // row relies on scrolling instead.
                        if (width >= 44.0f) ItemSize(width, gap, fill = true)
                        else ItemSize(44.0f, gap, fill = false)
                    }
                }
            }
            val itemWidth = style.itemWidth
            // compact holds for any card narrower than 58. It makes the icon 16 instead of 20, the
            // vertical padding 4 instead of 10 and the icon-to-label spacer 2 instead of 4.
            val compact = itemWidth < 58.0f
            val scrollState = U1.a_2.I(composer)
            val modifier = g0.l_2.a
            val rowModifier = U1.a_2.K(androidx.compose.foundation.layout.c_2.c(modifier, 1.0f), scrollState)
            val rowPolicy = B.x_2.a(B.j.h(style.gap), g0.b_2.p, composer, 0)
            val impl = composer as U.q_2
            val keyHash = impl.P
            val locals = impl.m()
            val materialized = g0.a_2.d(composer, rowModifier)
            val factory = F0.j.b
            impl.a0()
            if (impl.O) {
                impl.l(factory)
            } else {
                impl.j0()
            }
            U.d_2.Z(F0.j.f, composer, rowPolicy)
            U.d_2.Z(F0.j.e, composer, locals)
            val setHash = F0.j.g
            if (impl.O || impl.M() != keyHash) {
                u.a_2.j(keyHash, impl, keyHash, setHash)
            }
            U.d_2.Z(F0.j.d, composer, materialized)
            impl.W(-1998300232)
            for (tab in tabs) {
                val selected = (first as TabState).selectedTab == tab
                // The icon is picked by ordinal, not by entry. Reordering TabStyles changes which
                // icon each tab gets, and an ordinal above 9 throws NoWhenBranchMatchedException.
                val icon: t0.f_2 = when (tab.ordinal) {
                    0 -> x0.c_2.z()
                    1 -> {
                        // Each vector is built once and then stored in a static field. Later
                        // compositions and other screens reading the same field reuse it, so the
                        // null check must stay ahead of the build.
                        var cached = e2.t_2.d
                        if (cached == null) {
                            // Path coordinates below are on the 24 by 24 viewport given here.
                            // Changing these sizes rescales every point.
                            val builder = t0.e_2("Filled.AltRoute", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                            val fill = n0.Y_2(n0.u_2.b)
                            val path = U.T0_2(1)
                            path.i(9.78f, 11.16f)
                            path.h(-1.42f, 1.42f)
                            path.d(-0.68f, -0.69f, -1.34f, -1.58f, -1.79f, -2.94f)
                            path.h(1.94f, -0.49f)
                            path.c(8.83f, 10.04f, 9.28f, 10.65f, 9.78f, 11.16f)
                            path.b()
                            path.i(11.0f, 6.0f)
                            path.g(7.0f, 2.0f)
                            path.g(3.0f, 6.0f)
                            path.f(3.02f)
                            path.c(6.04f, 6.81f, 6.1f, 7.54f, 6.21f, 8.17f)
                            path.h(1.94f, -0.49f)
                            path.c(8.08f, 7.2f, 8.03f, 6.63f, 8.02f, 6.0f)
                            path.e(11.0f)
                            path.b()
                            path.i(21.0f, 6.0f)
                            path.h(-4.0f, -4.0f)
                            path.h(-4.0f, 4.0f)
                            path.f(2.99f)
                            path.d(-0.1f, 3.68f, -1.28f, 4.75f, -2.54f, 5.88f)
                            path.d(-0.5f, 0.44f, -1.01f, 0.92f, -1.45f, 1.55f)
                            path.d(-0.34f, -0.49f, -0.73f, -0.88f, -1.13f, -1.24f)
                            path.g(9.46f, 13.6f)
                            path.c(10.39f, 14.45f, 11.0f, 15.14f, 11.0f, 17.0f)
                            path.d(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f)
                            path.f(0.0f)
                            path.m(5.0f)
                            path.f(2.0f)
                            path.m(-5.0f)
                            path.d(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f)
                            path.d(0.0f, -2.02f, 0.71f, -2.66f, 1.79f, -3.63f)
                            path.d(1.38f, -1.24f, 3.08f, -2.78f, 3.2f, -7.37f)
                            path.e(21.0f)
                            path.b()
                            // The path must be added to the builder before b() is called. The
                            // cached result is only written after it has been built.
                            t0.e_2.a(builder, path.d, 0, fill)
                            cached = builder.b()
                            e2.t_2.d = cached
                        }
                        cached
                    }
                    2 -> {
                        var cached = m2.d_2.d
                        if (cached == null) {
                            val builder = t0.e_2("Filled.Analytics", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                            val fill = n0.Y_2(n0.u_2.b)
                            val path = U.T0_2(1)
                            path.i(19.0f, 3.0f)
                            path.g(5.0f, 3.0f)
                            path.d(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                            path.m(14.0f)
                            path.d(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                            path.f(14.0f)
                            path.d(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                            path.g(21.0f, 5.0f)
                            path.d(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                            path.b()
                            path.i(9.0f, 17.0f)
                            path.g(7.0f, 17.0f)
                            path.m(-5.0f)
                            path.f(2.0f)
                            path.m(5.0f)
                            path.b()
                            path.i(13.0f, 17.0f)
                            path.f(-2.0f)
                            path.m(-3.0f)
                            path.f(2.0f)
                            path.m(3.0f)
                            path.b()
                            path.i(13.0f, 12.0f)
                            path.f(-2.0f)
                            path.m(-2.0f)
                            path.f(2.0f)
                            path.m(2.0f)
                            path.b()
                            path.i(17.0f, 17.0f)
                            path.f(-2.0f)
                            path.g(15.0f, 7.0f)
                            path.f(2.0f)
                            path.m(10.0f)
                            path.b()
                            t0.e_2.a(builder, path.d, 0, fill)
                            cached = builder.b()
                            m2.d_2.d = cached
                        }
                        cached
                    }
                    3 -> {
                        var cached = a.a_2.e
                        if (cached == null) {
                            val builder = t0.e_2("Filled.FavoriteBorder", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                            val fill = n0.Y_2(n0.u_2.b)
                            val path = B.z.o(16.5f, 3.0f)
                            path.d(-1.74f, 0.0f, -3.41f, 0.81f, -4.5f, 2.09f)
                            path.c(10.91f, 3.81f, 9.24f, 3.0f, 7.5f, 3.0f)
                            path.c(4.42f, 3.0f, 2.0f, 5.42f, 2.0f, 8.5f)
                            path.d(0.0f, 3.78f, 3.4f, 6.86f, 8.55f, 11.54f)
                            path.g(12.0f, 21.35f)
                            path.h(1.45f, -1.32f)
                            path.c(18.6f, 15.36f, 22.0f, 12.28f, 22.0f, 8.5f)
                            path.c(22.0f, 5.42f, 19.58f, 3.0f, 16.5f, 3.0f)
                            path.b()
                            path.i(12.1f, 18.55f)
                            path.h(-0.1f, 0.1f)
                            path.h(-0.1f, -0.1f)
                            path.c(7.14f, 14.24f, 4.0f, 11.39f, 4.0f, 8.5f)
                            path.c(4.0f, 6.5f, 5.5f, 5.0f, 7.5f, 5.0f)
                            path.d(1.54f, 0.0f, 3.04f, 0.99f, 3.57f, 2.36f)
                            path.f(1.87f)
                            path.c(13.46f, 5.99f, 14.96f, 5.0f, 16.5f, 5.0f)
                            path.d(2.0f, 0.0f, 3.5f, 1.5f, 3.5f, 3.5f)
                            path.d(0.0f, 2.89f, -3.14f, 5.74f, -7.9f, 10.05f)
                            path.b()
                            t0.e_2.a(builder, path.d, 0, fill)
                            cached = builder.b()
                            a.a_2.e = cached
                        }
                        cached
                    }
                    4 -> {
                        var cached = a.a_2.i
                        if (cached == null) {
                            val builder = t0.e_2("Filled.Radar", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                            val fill = n0.Y_2(n0.u_2.b)
                            val path = B.z.o(19.74f, 18.33f)
                            path.c(21.15f, 16.6f, 22.0f, 14.4f, 22.0f, 12.0f)
                            path.d(0.0f, -5.52f, -4.48f, -10.0f, -10.0f, -10.0f)
                            path.j(2.0f, 6.48f, 2.0f, 12.0f)
                            path.k(4.48f, 10.0f, 10.0f, 10.0f)
                            path.d(2.4f, 0.0f, 4.6f, -0.85f, 6.33f, -2.26f)
                            path.d(0.27f, -0.22f, 0.53f, -0.46f, 0.78f, -0.71f)
                            path.d(0.03f, -0.03f, 0.05f, -0.06f, 0.07f, -0.08f)
                            path.c(19.38f, 18.75f, 19.57f, 18.54f, 19.74f, 18.33f)
                            path.b()
                            path.i(12.0f, 20.0f)
                            path.d(-4.41f, 0.0f, -8.0f, -3.59f, -8.0f, -8.0f)
                            path.k(3.59f, -8.0f, 8.0f, -8.0f)
                            path.k(8.0f, 3.59f, 8.0f, 8.0f)
                            path.d(0.0f, 1.85f, -0.63f, 3.54f, -1.69f, 4.9f)
                            path.h(-1.43f, -1.43f)
                            path.d(0.69f, -0.98f, 1.1f, -2.17f, 1.1f, -3.46f)
                            path.d(0.0f, -3.31f, -2.69f, -6.0f, -6.0f, -6.0f)
                            path.k(-6.0f, 2.69f, -6.0f, 6.0f)
                            path.k(2.69f, 6.0f, 6.0f, 6.0f)
                            path.d(1.3f, 0.0f, 2.51f, -0.42f, 3.49f, -1.13f)
                            path.h(1.42f, 1.42f)
                            path.c(15.54f, 19.37f, 13.85f, 20.0f, 12.0f, 20.0f)
                            path.b()
                            path.i(13.92f, 12.51f)
                            path.d(0.17f, -0.66f, 0.02f, -1.38f, -0.49f, -1.9f)
                            path.h(-0.02f, -0.02f)
                            path.d(-0.77f, -0.77f, -2.0f, -0.78f, -2.78f, -0.04f)
                            path.d(-0.01f, 0.01f, -0.03f, 0.02f, -0.05f, 0.04f)
                            path.d(-0.78f, 0.78f, -0.78f, 2.05f, 0.0f, 2.83f)
                            path.h(0.02f, 0.02f)
                            path.d(0.52f, 0.51f, 1.25f, 0.67f, 1.91f, 0.49f)
                            path.h(1.51f, 1.51f)
                            path.d(-0.6f, 0.36f, -1.29f, 0.58f, -2.04f, 0.58f)
                            path.d(-2.21f, 0.0f, -4.0f, -1.79f, -4.0f, -4.0f)
                            path.k(1.79f, -4.0f, 4.0f, -4.0f)
                            path.k(4.0f, 1.79f, 4.0f, 4.0f)
                            path.d(0.0f, 0.73f, -0.21f, 1.41f, -0.56f, 2.0f)
                            path.g(13.92f, 12.51f)
                            path.b()
                            t0.e_2.a(builder, path.d, 0, fill)
                            cached = builder.b()
                            a.a_2.i = cached
                        }
                        cached
                    }
                    5 -> {
                        var cached = d2.x_2.l
                        if (cached == null) {
                            val builder = t0.e_2("Filled.Verified", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                            val fill = n0.Y_2(n0.u_2.b)
                            val path = U.T0_2(1)
                            path.i(23.0f, 12.0f)
                            path.h(-2.44f, -2.79f)
                            path.h(0.34f, -3.69f)
                            path.h(-3.61f, -0.82f)
                            path.g(15.4f, 1.5f)
                            path.g(12.0f, 2.96f)
                            path.g(8.6f, 1.5f)
                            path.g(6.71f, 4.69f)
                            path.g(3.1f, 5.5f)
                            path.g(3.44f, 9.2f)
                            path.g(1.0f, 12.0f)
                            path.h(2.44f, 2.79f)
                            path.h(-0.34f, 3.7f)
                            path.h(3.61f, 0.82f)
                            path.g(8.6f, 22.5f)
                            path.h(3.4f, -1.47f)
                            path.h(3.4f, 1.46f)
                            path.h(1.89f, -3.19f)
                            path.h(3.61f, -0.82f)
                            path.h(-0.34f, -3.69f)
                            path.g(23.0f, 12.0f)
                            path.b()
                            path.i(10.09f, 16.72f)
                            path.h(-3.8f, -3.81f)
                            path.h(1.48f, -1.48f)
                            path.h(2.32f, 2.33f)
                            path.h(5.85f, -5.87f)
                            path.h(1.48f, 1.48f)
                            path.g(10.09f, 16.72f)
                            path.b()
                            t0.e_2.a(builder, path.d, 0, fill)
                            cached = builder.b()
                            d2.x_2.l = cached
                        }
                        cached
                    }
                    6 -> {
                        var cached = d2.x_2.g
                        if (cached == null) {
                            val builder = t0.e_2("Filled.LocalGasStation", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                            val fill = n0.Y_2(n0.u_2.b)
                            val path = U.T0_2(1)
                            path.i(19.77f, 7.23f)
                            path.h(0.01f, -0.01f)
                            path.h(-3.72f, -3.72f)
                            path.g(15.0f, 4.56f)
                            path.h(2.11f, 2.11f)
                            path.d(-0.94f, 0.36f, -1.61f, 1.26f, -1.61f, 2.33f)
                            path.d(0.0f, 1.38f, 1.12f, 2.5f, 2.5f, 2.5f)
                            path.d(0.36f, 0.0f, 0.69f, -0.08f, 1.0f, -0.21f)
                            path.m(7.21f)
                            path.d(0.0f, 0.55f, -0.45f, 1.0f, -1.0f, 1.0f)
                            path.k(-1.0f, -0.45f, -1.0f, -1.0f)
                            path.g(17.0f, 14.0f)
                            path.d(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                            path.f(-1.0f)
                            path.g(14.0f, 5.0f)
                            path.d(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                            path.g(6.0f, 3.0f)
                            path.d(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                            path.m(16.0f)
                            path.f(10.0f)
                            path.m(-7.5f)
                            path.f(1.5f)
                            path.m(5.0f)
                            path.d(0.0f, 1.38f, 1.12f, 2.5f, 2.5f, 2.5f)
                            path.k(2.5f, -1.12f, 2.5f, -2.5f)
                            path.g(20.5f, 9.0f)
                            path.d(0.0f, -0.69f, -0.28f, -1.32f, -0.73f, -1.77f)
                            path.b()
                            path.i(12.0f, 10.0f)
                            path.g(6.0f, 10.0f)
                            path.g(6.0f, 5.0f)
                            path.f(6.0f)
                            path.m(5.0f)
                            path.b()
                            path.i(18.0f, 10.0f)
                            path.d(-0.55f, 0.0f, -1.0f, -0.45f, -1.0f, -1.0f)
                            path.k(0.45f, -1.0f, 1.0f, -1.0f)
                            path.k(1.0f, 0.45f, 1.0f, 1.0f)
                            path.k(-0.45f, 1.0f, -1.0f, 1.0f)
                            path.b()
                            t0.e_2.a(builder, path.d, 0, fill)
                            cached = builder.b()
                            d2.x_2.g = cached
                        }
                        cached
                    }
                    7 -> {
                        var cached = O3.a_2.l
                        if (cached == null) {
                            val builder = t0.e_2("Filled.Timer", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                            val black = n0.u_2.b
                            val fill = n0.Y_2(black)
                            // This icon is made of two parts, a node list for the top bar and a
                            // path for the dial. Both are added to the same builder before b() is
                            // called.
                            val nodes = ArrayList<Any>(32)
                            nodes.add(t0.n_2(9.0f, 1.0f))
                            nodes.add(t0.t_2(6.0f))
                            nodes.add(t0.z(2.0f))
                            nodes.add(t0.t_2(-6.0f))
                            nodes.add(t0.j.c)
                            t0.e_2.a(builder, nodes, 0, fill)
                            val dialFill = n0.Y_2(black)
                            val path = U.T0_2(1)
                            path.i(19.03f, 7.39f)
                            path.h(1.42f, -1.42f)
                            path.d(-0.43f, -0.51f, -0.9f, -0.99f, -1.41f, -1.41f)
                            path.h(-1.42f, 1.42f)
                            path.c(16.07f, 4.74f, 14.12f, 4.0f, 12.0f, 4.0f)
                            path.d(-4.97f, 0.0f, -9.0f, 4.03f, -9.0f, 9.0f)
                            path.d(0.0f, 4.97f, 4.02f, 9.0f, 9.0f, 9.0f)
                            path.k(9.0f, -4.03f, 9.0f, -9.0f)
                            path.c(21.0f, 10.88f, 20.26f, 8.93f, 19.03f, 7.39f)
                            path.b()
                            path.i(13.0f, 14.0f)
                            path.f(-2.0f)
                            path.l(8.0f)
                            path.f(2.0f)
                            path.l(14.0f)
                            path.b()
                            t0.e_2.a(builder, path.d, 0, dialFill)
                            cached = builder.b()
                            O3.a_2.l = cached
                        }
                        cached
                    }
                    8 -> {
                        var cached = x0.c_2.a_3
                        if (cached == null) {
                            val builder = t0.e_2("Filled.Assessment", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                            val fill = n0.Y_2(n0.u_2.b)
                            val path = U.T0_2(1)
                            path.i(19.0f, 3.0f)
                            path.g(5.0f, 3.0f)
                            path.d(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                            path.m(14.0f)
                            path.d(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                            path.f(14.0f)
                            path.d(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                            path.g(21.0f, 5.0f)
                            path.d(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                            path.b()
                            path.i(9.0f, 17.0f)
                            path.g(7.0f, 17.0f)
                            path.m(-7.0f)
                            path.f(2.0f)
                            path.m(7.0f)
                            path.b()
                            path.i(13.0f, 17.0f)
                            path.f(-2.0f)
                            path.g(11.0f, 7.0f)
                            path.f(2.0f)
                            path.m(10.0f)
                            path.b()
                            path.i(17.0f, 17.0f)
                            path.f(-2.0f)
                            path.m(-4.0f)
                            path.f(2.0f)
                            path.m(4.0f)
                            path.b()
                            t0.e_2.a(builder, path.d, 0, fill)
                            cached = builder.b()
                            x0.c_2.a_3 = cached
                        }
                        cached
                    }
                    9 -> {
                        var cached = O3.a_2.g
                        if (cached == null) {
                            val builder = t0.e_2("Filled.Link", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                            val fill = n0.Y_2(n0.u_2.b)
                            val path = B.z.o(3.9f, 12.0f)
                            path.d(0.0f, -1.71f, 1.39f, -3.1f, 3.1f, -3.1f)
                            path.f(4.0f)
                            path.g(11.0f, 7.0f)
                            path.g(7.0f, 7.0f)
                            path.d(-2.76f, 0.0f, -5.0f, 2.24f, -5.0f, 5.0f)
                            path.k(2.24f, 5.0f, 5.0f, 5.0f)
                            path.f(4.0f)
                            path.m(-1.9f)
                            path.g(7.0f, 15.1f)
                            path.d(-1.71f, 0.0f, -3.1f, -1.39f, -3.1f, -3.1f)
                            path.b()
                            path.i(8.0f, 13.0f)
                            path.f(8.0f)
                            path.m(-2.0f)
                            path.g(8.0f, 11.0f)
                            path.m(2.0f)
                            path.b()
                            path.i(17.0f, 7.0f)
                            path.f(-4.0f)
                            path.m(1.9f)
                            path.f(4.0f)
                            path.d(1.71f, 0.0f, 3.1f, 1.39f, 3.1f, 3.1f)
                            path.k(-1.39f, 3.1f, -3.1f, 3.1f)
                            path.f(-4.0f)
                            path.g(13.0f, 17.0f)
                            path.f(4.0f)
                            path.d(2.76f, 0.0f, 5.0f, -2.24f, 5.0f, -5.0f)
                            path.k(-2.24f, -5.0f, -5.0f, -5.0f)
                            path.b()
                            t0.e_2.a(builder, path.d, 0, fill)
                            cached = builder.b()
                            O3.a_2.g = cached
                        }
                        cached
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                val itemModifier = androidx.compose.foundation.layout.c_2.i(
                    androidx.compose.foundation.layout.c_2.e(modifier, 1.0f), itemWidth, 0.0f, 2
                )
                val corner = 12f
                val boxed = U0.d_2.U(
                    androidx.compose.foundation.a_2.b(
                        U0.E_2.F(itemModifier, H.f_2.b(corner)),
                        if (selected) n0.u_2.c(0.14f, AccentGreen) else SurfaceColor, n0.Q_2.a
                    ),
                    1.0f, if (selected) AccentGreen else BorderColor, H.f_2.b(corner)
                )
                impl.W(1494662138)
                val onSelect = second as (TabStyles) -> Unit
                // A new click lambda is built and passed to g0 only when f reports a change for
                // the callback or the tab, or when M returns the U.l_2.a marker. Otherwise the
                // value from M is reused, so a tap always targets this tab.
                val changedKeys = impl.f(onSelect) or impl.f(tab)
                var onClick = impl.M()
                if (changedKeys || onClick === U.l_2.a) {
                    onClick = CallbackLambda(onSelect, 7, tab)
                    impl.g0(onClick)
                }
                val click = onClick as () -> Unit
                // This q(false) matches the W(1494662138) above. Adding an early return between
                // them would leave that group open.
                impl.q(false)
                val itemBox = androidx.compose.foundation.layout.a_2.j(
                    androidx.compose.foundation.a_2.e(boxed, false, null, null, click, 7),
                    6.0f, if (compact) 4.0f else 10.0f
                )
                val centered = g0.b_2.q
                val columnPolicy = B.x_2.a(B.j.d, centered, composer, 54)
                val itemKeyHash = impl.P
                val itemLocals = impl.m()
                val itemMaterialized = g0.a_2.d(composer, itemBox)
                val itemFactory = F0.j.b
                impl.a0()
                if (impl.O) {
                    impl.l(itemFactory)
                } else {
                    impl.j0()
                }
                U.d_2.Z(F0.j.f, composer, columnPolicy)
                U.d_2.Z(F0.j.e, composer, itemLocals)
                val itemSetHash = F0.j.g
                if (impl.O || impl.M() != itemKeyHash) {
                    u.a_2.j(itemKeyHash, impl, itemKeyHash, itemSetHash)
                }
                U.d_2.Z(F0.j.d, composer, itemMaterialized)
                val iconTint = if (selected) AccentGreen else TextSecondary
                val iconModifier = androidx.compose.foundation.layout.c_2.m(modifier, if (compact) 16.0f else 20.0f)
                // tab.label is passed as the icon's description and reused below as the visible
                // text.
                R.D_2.a(icon, tab.label, iconModifier, iconTint, composer, 0, 0)
                B.d_2.b(composer, androidx.compose.foundation.layout.c_2.g(modifier, if (compact) 2.0f else 4.0f))
                val fontFamily = AppFontFamily
                val fontWeight = T0.z.l
                val fontSize = U0.E_2.T(9)
                val labelColor = if (selected) AccentGreen else TextSecondary
                R.T0_2.b(
                    tab.label, null, labelColor, fontSize, null, fontWeight, fontFamily, 0L, null, null, 0L, 0, false,
                    0, 0, null, null, composer, 199680, 0, 130962
                )
                // This q(true) closes the item column opened with a0 at the start of this tab.
                impl.q(true)
            }
            // This q(false) closes the W(-1998300232) group around the loop, and the q(true) after
            // it closes the row opened before the loop. The order must mirror how they were
            // opened.
            impl.q(false)
            impl.q(true)
            // Fade at the end edge while the row can still scroll.
            if (!style.fill && scrollState.a()) {
                val alignEnd = g0.b_2.k
                val fadeModifier = androidx.compose.foundation.layout.c_2.g(
                    androidx.compose.foundation.layout.c_2.e(
                        androidx.compose.foundation.layout.b_2.a.a(alignEnd), 1.0f
                    ),
                    24.0f
                )
                // The gradient runs from transparent to BackgroundColor across a 24-wide strip
                // aligned to the end. It is emitted after the row so it lies over the last cards.
                val transparent = n0.u_2(n0.u_2.j_2)
                val background = BackgroundColor
                B.q_2.a(
                    androidx.compose.foundation.a_2.a(
                        fadeModifier,
                        t2.a_2.h(listOf(transparent, n0.u_2(background)), 0.0f, 0.0f, 14)
                    ),
                    composer, 0
                )
            }
        }
        return Unit
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val modifier = g0.l_2.a
        val empty = U.l_2.a
        when (kind) {
            0 -> {
                val composer = p2 as U.m_2
                // The text is read from the state value on every call, so the card follows state
                // changes. A value that is not a String throws ClassCastException.
                val text = (second as U.Z_2<*>).value as String
                val fontFamily = AppFontFamily
                val fontWeight = T0.z.l
                val fontSize = U0.E_2.T(13)
                val color = TextPrimary
                val widthModifier = androidx.compose.foundation.layout.c_2.q(modifier, 0.0f, 560.0f, 1)
                val radius = 14f
                R.T0_2.b(
                    text,
                    androidx.compose.foundation.layout.a_2.j(
                        androidx.compose.foundation.a_2.e(
                            U0.d_2.U(
                                androidx.compose.foundation.a_2.b(
                                    U0.E_2.F(widthModifier, H.f_2.b(radius)), SurfaceColor, n0.Q_2.a
                                ),
                                1.0f, AccentGreen, H.f_2.b(radius)
                            ),
                            false, null, null, first as () -> Unit, 7
                        ),
                        18.0f, 12.0f
                    ),
                    color, fontSize, null, fontWeight, fontFamily, 0L, null, Z0.i_2(3), 0L, 0, false, 0, 0,
                    null, null, composer, 199680, 0, 130448
                )
                return Unit
            }
            1 -> return tabBarContent(p1, p2, p3)
            2 -> {
                val composer = p2 as U.m_2
                val changed = (p3 as Number).toInt()
                // When this masked flag test passes and D() is true, R() is called and nothing is
                // drawn. In every other case the full body runs again.
                if ((changed and 0x11) == 16) {
                    val impl = composer as U.q_2
                    if (impl.D()) {
                        impl.R()
                        return Unit
                    }
                }
                val icon: t0.f_2
                // Only DriveStatus.IDLE gets the x0.c_2.y() icon. Every other status, including
                // one added later, shows the cached Stop icon.
                if (first == DriveStatus.IDLE) {
                    icon = x0.c_2.y()
                } else {
                    // The Stop icon is built once from a node list and kept in d2.x_2.k for later
                    // calls.
                    var stop = d2.x_2.k
                    if (stop == null) {
                        val builder = t0.e_2("Filled.Stop", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val fill = n0.Y_2(n0.u_2.b)
                        val nodes = ArrayList<Any>(32)
                        nodes.add(t0.n_2(6.0f, 6.0f))
                        nodes.add(t0.t_2(12.0f))
                        nodes.add(t0.z(12.0f))
                        nodes.add(t0.l_2(6.0f))
                        nodes.add(t0.j.c)
                        t0.e_2.a(builder, nodes, 0, fill)
                        stop = builder.b()
                        d2.x_2.k = stop
                    }
                    icon = stop
                }
                R.D_2.a(icon, null, null, 0L, composer, 48, 12)
                B.d_2.b(composer, androidx.compose.foundation.layout.c_2.p(modifier, 6.0f))
                val fontFamily = AppFontFamily
                val fontWeight = T0.z.n
                val fontSize = U0.E_2.T(15)
                R.T0_2.b(
                    second as String, null, 0L, fontSize, null, fontWeight, fontFamily, 0L, null, null, 0L, 0, false,
                    0, 0, null, null, composer, 199680, 0, 130966
                )
                return Unit
            }
            3 -> {
                val composer = p2 as U.m_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16) {
                    val impl = composer as U.q_2
                    if (impl.D()) {
                        impl.R()
                        return Unit
                    }
                }
                DrivingSettings.entries.forEach { option ->
                    val label = option.label
                    // Selection is an equality test against first, so at most one option is marked
                    // when the entries are distinct.
                    val selected = first == option
                    val impl = composer as U.q_2
                    impl.W(1948984026)
                    val onSelect = second as (DrivingSettings) -> Unit
                    // The callback is rebuilt when either onSelect or the option changes, so each
                    // row keeps a lambda bound to its own option.
                    val changedKeys = impl.f(onSelect) or impl.f(option)
                    var onClick = impl.M()
                    if (changedKeys || onClick === empty) {
                        onClick = CallbackLambda(onSelect, 15, option)
                        impl.g0(onClick)
                    }
                    val click = onClick as () -> Unit
                    impl.q(false)
                    U0.p_2.g(label, selected, click, impl, 0)
                }
                return Unit
            }
            4 -> {
                val composer = p2 as U.m_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16) {
                    val impl = composer as U.q_2
                    if (impl.D()) {
                        impl.R()
                        return Unit
                    }
                }
                DrivePhase.entries.forEach { selectedPhase ->
                    val label = selectedPhase.label
                    val state = second as U.Z_2<*>
                    // Selection is read from state.value on every composition, so the marked phase
                    // follows the state without rebuilding the callbacks.
                    val selected = state.value == selectedPhase
                    val impl = composer as U.q_2
                    impl.W(790166987)
                    // Only selectedPhase is checked here. A different state or first instance with
                    // the same phase keeps the lambda that was built earlier.
                    val changedPhase = impl.f(selectedPhase)
                    var onClick = impl.M()
                    if (changedPhase || onClick === empty) {
                        onClick = SelectionLambda(selectedPhase, state, first as U.d0_2, 3)
                        impl.g0(onClick)
                    }
                    val click = onClick as () -> Unit
                    impl.q(false)
                    U0.p_2.g(label, selected, click, impl, 0)
                }
                return Unit
            }
            5 -> {
                val composer = p2 as U.m_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16) {
                    val impl = composer as U.q_2
                    if (impl.D()) {
                        impl.R()
                        return Unit
                    }
                }
                val state = first as SettingsState
                val s = state.settings as SoundSettings
                val soundsOn = s.soundsEnabled
                val impl = composer as U.q_2
                impl.W(1479164518)
                // All four setting callbacks are keyed on state through h(state). A new
                // SettingsState instance rebuilds them, while changes to its settings alone do
                // not.
                val changedSounds = impl.h(state)
                var onSounds = impl.M()
                if (changedSounds || onSounds === empty) {
                    onSounds = SettingsLambda(state, 14)
                    impl.g0(onSounds)
                }
                val soundsToggle = onSounds as (Boolean) -> Unit
                impl.q(false)
                U1.b_2.u(
                    "Sons do Vrum", "Som da partida, do farol e da buzina", soundsOn, false, null,
                    soundsToggle, impl, 54, 24
                )
                U1.b_2.t(impl, 0)
                impl.W(1479170596)
                val changedVoice = impl.h(state)
                var onVoice = impl.M()
                if (changedVoice || onVoice === empty) {
                    onVoice = SettingsLambda(state, 15)
                    impl.g0(onVoice)
                }
                val voiceToggle = onVoice as (Boolean) -> Unit
                impl.q(false)
                U1.b_2.u(
                    "Avisos falados", "A voz diz o limite de velocidade e avisa se o motor esquentar",
                    s.voiceAlerts, false, null, voiceToggle, impl, 54, 24
                )
                U1.b_2.t(impl, 0)
                impl.W(1479175110)
                val changedVolume = impl.h(state)
                var onVolume = impl.M()
                if (changedVolume || onVolume === empty) {
                    onVolume = SettingsLambda(state, 16)
                    impl.g0(onVolume)
                }
                val volumeChange = onVolume as (Float) -> Unit
                impl.q(false)
                // The volume label is a composable slot wrapping WidgetLambda with the current
                // SoundSettings s. It is rebuilt with the settings read on this composition.
                val volumeLabel = c0.c_2.c(
                    -1520348124, WidgetLambda(second as (SoundSettings) -> Unit, 3, s), impl
                )
                // The slider shows s.beepVolume and reports changes through the SettingsLambda of
                // kind 16.
                U1.b_2.l("Volume do bipe de velocidade", s.beepVolume, volumeChange, volumeLabel, impl, 3078, 0)
                U1.b_2.t(impl, 0)
                // Without engine data the default value is shown and the switch is unavailable.
                val hotEngineAlert: Boolean
                if (s.hasEngineData) {
                    hotEngineAlert = s.hotEngineAlert
                } else {
                    hotEngineAlert = SoundSettings.DEFAULT.hotEngineAlert
                }
                // This is the only row that passes a true flag and state.onUnavailableClick. The
                // three rows above always pass false and null.
                val unavailable = !s.hasEngineData
                impl.W(1479192143)
                val changedHotEngine = impl.h(state)
                var onHotEngine = impl.M()
                if (changedHotEngine || onHotEngine === empty) {
                    onHotEngine = SettingsLambda(state, 17)
                    impl.g0(onHotEngine)
                }
                val hotEngineToggle = onHotEngine as (Boolean) -> Unit
                impl.q(false)
                U1.b_2.u(
                    "Aviso de motor quente",
                    "Fala quando a temperatura do motor passa do normal (adaptador OBD2)", hotEngineAlert, unavailable,
                    state.onUnavailableClick as () -> Unit, hotEngineToggle, impl, 54, 0
                )
                return Unit
            }
            6 -> {
                val composer = p2 as U.m_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16) {
                    val impl = composer as U.q_2
                    if (impl.D()) {
                        impl.R()
                        return Unit
                    }
                }
                val centerVertically = g0.b_2.n
                // Nesting here is a row holding a weighted column and the delete button. The
                // column holds the date, the distance and a stats row. Each a0 below has a
                // matching q(true) further down.
                val rowPolicy = B.o0_2.b(B.j.a, centerVertically, composer, 48)
                val impl = composer as U.q_2
                val rowKeyHash = impl.P
                val rowLocals = impl.m()
                val rowMaterialized = g0.a_2.d(composer, modifier)
                val factory = F0.j.b
                impl.a0()
                if (impl.O) {
                    impl.l(factory)
                } else {
                    impl.j0()
                }
                val setPolicy = F0.j.f
                U.d_2.Z(setPolicy, composer, rowPolicy)
                val setLocals = F0.j.e
                U.d_2.Z(setLocals, composer, rowLocals)
                val setHash = F0.j.g
                if (impl.O || impl.M() != rowKeyHash) {
                    u.a_2.j(rowKeyHash, impl, rowKeyHash, setHash)
                }
                val setModifier = F0.j.d
                U.d_2.Z(setModifier, composer, rowMaterialized)
                // Weight 1 lets the text column take all the width the delete button leaves free.
                val weighted = B.z.A(1.0f)
                val columnPolicy = B.x_2.a(B.j.c, g0.b_2.p, composer, 0)
                val columnKeyHash = impl.P
                val columnLocals = impl.m()
                val columnMaterialized = g0.a_2.d(composer, weighted)
                impl.a0()
                if (impl.O) {
                    impl.l(factory)
                } else {
                    impl.j0()
                }
                U.d_2.Z(setPolicy, composer, columnPolicy)
                U.d_2.Z(setLocals, composer, columnLocals)
                if (impl.O || impl.M() != columnKeyHash) {
                    u.a_2.j(columnKeyHash, impl, columnKeyHash, setHash)
                }
                U.d_2.Z(setModifier, composer, columnMaterialized)
                val trip = second as Trip
                val startedAt = trip.startedAt
                impl.W(-1559609829)
                // The formatted date is cached and keyed on startedAt through e(startedAt).
                // DateFormats.format runs only when startedAt changes, not on every recomposition.
                val changedStart = impl.e(startedAt)
                var dateText = impl.M()
                if (changedStart || dateText === empty) {
                    dateText = DateFormats.format(trip.startedAt)
                    impl.g0(dateText)
                }
                // dateText comes either from DateFormats.format or from an earlier g0 of the same
                // value, so the String cast holds.
                val s = dateText as String
                impl.q(false)
                val secondary = TextSecondary
                val typography = R.Z0_2.a
                R.T0_2.b(
                    s, null, secondary, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    ((composer as U.q_2).k(typography) as R.Y0_2).m, composer, 0, 0, 65530
                )
                B.d_2.b(composer, androidx.compose.foundation.layout.c_2.g(modifier, 4.0f))
                val distanceText = U1.b_2.N(trip.distance)
                val fontFamily = AppFontFamily
                val fontWeight = T0.z.m
                val fontSize = U0.E_2.T(24)
                R.T0_2.b(
                    distanceText, null, TextPrimary, fontSize, null, fontWeight, fontFamily, 0L, null, null, 0L, 0,
                    false, 0, 0, null, null, composer, 199680, 0, 130962
                )
                B.d_2.b(composer, androidx.compose.foundation.layout.c_2.g(modifier, 6.0f))
                val statsPolicy = B.o0_2.b(B.j.h(18.0f), g0.b_2.m, composer, 6)
                val statsKeyHash = impl.P
                val statsLocals = impl.m()
                val statsMaterialized = g0.a_2.d(composer, modifier)
                impl.a0()
                if (impl.O) {
                    impl.l(factory)
                } else {
                    impl.j0()
                }
                U.d_2.Z(setPolicy, composer, statsPolicy)
                U.d_2.Z(setLocals, composer, statsLocals)
                if (impl.O || impl.M() != statsKeyHash) {
                    u.a_2.j(statsKeyHash, impl, statsKeyHash, setHash)
                }
                U.d_2.Z(setModifier, composer, statsMaterialized)
                // Duration is formatted by U1.b_2.P. The two speeds are cut toward zero by
                // toInt(): 57.9 shows as "57 km/h", and NaN shows as "0 km/h".
                U0.l_2.C("Dura\u00e7\u00e3o", U1.b_2.P(trip.duration), composer, 6)
                U0.l_2.C("M\u00e9dia", "${trip.meanSpeed.toInt()} km/h", composer, 6)
                U0.l_2.C("M\u00e1xima", "${trip.maxSpeed.toInt()} km/h", composer, 6)
                // The first q(true) closes the stats row and the second closes the weighted
                // column. The spacer and the delete button that follow belong to the outer row.
                impl.q(true)
                impl.q(true)
                B.d_2.b(composer, androidx.compose.foundation.layout.c_2.p(modifier, 12.0f))
                var deleteIcon = d2.x_2.d
                if (deleteIcon == null) {
                    val builder = t0.e_2("Filled.Delete", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                    val fill = n0.Y_2(n0.u_2.b)
                    val path = B.z.o(6.0f, 19.0f)
                    path.d(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                    path.f(8.0f)
                    path.d(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                    path.l(7.0f)
                    path.e(6.0f)
                    path.m(12.0f)
                    path.b()
                    path.i(19.0f, 4.0f)
                    path.f(-3.5f)
                    path.h(-1.0f, -1.0f)
                    path.f(-5.0f)
                    path.h(-1.0f, 1.0f)
                    path.e(5.0f)
                    path.m(2.0f)
                    path.f(14.0f)
                    path.l(4.0f)
                    path.b()
                    t0.e_2.a(builder, path.d, 0, fill)
                    deleteIcon = builder.b()
                    d2.x_2.d = deleteIcon
                }
                val danger = DangerRed
                // Tapping the DangerRed delete button calls first directly, with "Excluir viagem"
                // as its description.
                m2.d_2.d(deleteIcon, "Excluir viagem", first as () -> Unit, null, danger, false, composer, 48, 40)
                // This q(true) closes the outer row opened at the start of kind 6.
                impl.q(true)
                return Unit
            }
            else -> {
                // This branch reads the composer straight from p2 and has no skip test, so it
                // always emits the announcement.
                val impl = p2 as U.q_2
                impl.W(688459642)
                var onClose = impl.M()
                // The close lambda is built only when M returns the U.l_2.a marker. Once stored,
                // it is kept even if second is later a different U.d0_2.
                if (onClose === empty) {
                    onClose = HomeLambda(4, second as U.d0_2)
                    impl.g0(onClose)
                }
                val close = onClose as () -> Unit
                impl.q(false)
                U1.a_2.p(first as Announcement, close, impl, 48)
                return Unit
            }
        }
    }
}
