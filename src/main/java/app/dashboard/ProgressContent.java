/*
 * Click callback that builds a ReadoutPick from the captured spec, index and metric plus a boost
 * flag from the host, then hands it to onClick.
 */
package app.dashboard;

import app.launcher.ui.LauncherUiState;
import app.metrics.Metric;
import app.metrics.MetricSet;

public final class ProgressContent implements kotlin.jvm.functions.Function0 {

    public final kotlin.jvm.functions.Function1       onClick;

    public final MetricSet    spec;

    public final int          index;

    public final Metric       flags;

    public final LauncherUiState host;

    public ProgressContent(kotlin.jvm.functions.Function1 onClick, MetricSet spec, int index, Metric flags,
                           LauncherUiState host) {
        this.onClick = onClick;
        this.spec    = spec;
        this.index   = index;
        this.flags   = flags;
        this.host    = host;
    }

    @Override
    public final Object invoke() {
        // Read on every invoke rather than captured at construction, so repeated clicks can carry
        // different values.
        boolean enabled = host.getTelemetry().isBoosting();
        onClick.invoke(new ReadoutPick(spec, index, flags, enabled));
        return kotlin.Unit.INSTANCE;
    }
}
