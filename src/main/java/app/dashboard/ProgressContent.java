package app.dashboard;

import app.launcher.ui.LauncherUiState;
import app.metrics.Metric;
import app.metrics.MetricSet;

public final class ProgressContent implements M3.a_2 {

    public final M3.l_2       onClick;

    public final MetricSet    spec;

    public final int          index;

    public final Metric       flags;

    public final LauncherUiState host;

    public ProgressContent(M3.l_2 onClick, MetricSet spec, int index, Metric flags,
                           LauncherUiState host) {
        this.onClick = onClick;
        this.spec    = spec;
        this.index   = index;
        this.flags   = flags;
        this.host    = host;
    }

    @Override
    public final Object invoke() {
        // enabled is read from host each time this runs, not when the object is built, so the
        // entry carries the state at click time.
        boolean enabled = host.telemetry.isEnabled();
        onClick.invoke(new DtcEntry(spec, index, flags, enabled));
        return z3.B_2.a;
    }
}
