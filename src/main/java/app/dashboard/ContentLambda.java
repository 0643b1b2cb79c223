/*
 * Captures the values for one GaugeUtils.SensorCard call so the call can be replayed. invoke casts
 * its first argument to U.m_2 and passes it, together with the captured values in constructor
 * order, to SensorCard. Each field is public, final and set only by the constructor.
 */
package app.dashboard;

import app.launcher.ui.LauncherUiState;
import app.metrics.MetricSet;

import java.util.ArrayList;

public final class ContentLambda implements M3.p_2 {

    public final LauncherUiState host;

    public final MetricSet    spec;

    public final ArrayList    items;

    public final int          count;

    public final boolean      flags;

    public final long         seed;

    public final float        scale;

    public final M3.a_2       action;

    public final g0.o_2       modifier;

    public final int          changedFlags;

    public final int          extra;

    public ContentLambda(LauncherUiState host, MetricSet spec, ArrayList items, int count,
                         boolean flags, long seed, float scale, M3.a_2 action,
                         g0.o_2 modifier, int changedFlags, int extra) {
        this.host         = host;
        this.spec         = spec;
        this.items        = items;
        this.count        = count;
        this.flags        = flags;
        this.seed         = seed;
        this.scale        = scale;
        this.action       = action;
        this.modifier     = modifier;
        this.changedFlags = changedFlags;
        this.extra        = extra;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        U.m_2 composer = (U.m_2) composerArg;
        // The changed value passed on is changedFlags with its lowest bit forced on, run through
        // U.d_2.c0; for example, a captured 4 becomes 5 before c0.
        int changed = U.d_2.c0(changedFlags | 1);
        GaugeUtils.SensorCard(host, spec, items, count, flags, seed, scale, action, modifier,
                composer, changed, extra);
        return z3.B_2.a;
    }
}
