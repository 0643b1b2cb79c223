/*
 * Stores every argument of one ReadoutPanelKt.ReadoutPanel call and repeats that call each time
 * invoke receives a composer. The constructor only copies its parameters into fields; invoke casts
 * the first argument to U.m_2, derives the two flag values and returns z3.B_2.a.
 */
package app.dashboard;

public final class ParamsInvoker implements M3.p_2 {
    public final SpeedMetric config;
    public final boolean flagA;
    public final boolean flagB;
    public final String title;
    public final long timeoutMillis;
    public final boolean enabled;
    public final CellSizes cellSizes;
    public final String caption;
    public final M3.a_2 stepUp;
    public final M3.a_2 stepDown;
    public final g0.o_2 modifier;
    public final int changed;
    public final int changed1;

    public ParamsInvoker(SpeedMetric itemData, boolean flagA, boolean flagB, String label, long idleMs, boolean enabled, CellSizes iconSize, String caption, M3.a_2 stepUp, M3.a_2 stepDown, g0.o_2 modifier, int changed, int changed1) {
        this.config = itemData;
        this.flagA = flagA;
        this.flagB = flagB;
        this.title = label;
        this.timeoutMillis = idleMs;
        this.enabled = enabled;
        this.cellSizes = iconSize;
        this.caption = caption;
        this.stepUp = stepUp;
        this.stepDown = stepDown;
        this.modifier = modifier;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        U.m_2 composer = (U.m_2) composerArg;
        // the second argument is unboxed but not used
        ((Integer) changedArg).intValue();
        // The lowest bit of changed is forced on before U.d_2.c0 is applied, while changed1 goes
        // through c0 unaltered.
        int changedFlags = U.d_2.c0(this.changed | 1);
        int changedFlags1 = U.d_2.c0(this.changed1);
        SpeedMetric speedMetric = this.config;
        boolean flagA = this.flagA;
        // Arguments are passed in constructor order, with the composer and both derived flag
        // values last.
        ReadoutPanelKt.ReadoutPanel(speedMetric, flagA, this.flagB, this.title, this.timeoutMillis, this.enabled, this.cellSizes, this.caption, this.stepUp, this.stepDown, this.modifier, composer, changedFlags, changedFlags1);
        return z3.B_2.a;
    }
}
