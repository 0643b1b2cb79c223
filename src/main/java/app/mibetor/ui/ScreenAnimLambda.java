/*
 * On invoke, draws CheckupPanel for kind 0, DashboardScreen for kinds 1 and 2, and
 * showResultsPanel for any other kind. The first invoke argument is cast to U.m_2 and passed along
 * with changed after its low bit is set.
 */
package app.mibetor.ui;

import app.ui.compose2.DashboardKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Binds a MibeTorUiState and a callback to a composable chosen by kind. Every branch takes the
 * same argument pair in the same order.
 */
public final class ScreenAnimLambda implements Function2 {
    public final int kind;
    public final Function0 callback;
    public final int changed;
    public final MibeTorUiState viewState;

    public ScreenAnimLambda(MibeTorUiState mibeTorUiState, Function0 callback, int changed, int kind) {
        this.kind = kind;
        this.viewState = mibeTorUiState;
        this.callback = callback;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        U.m_2 composer = (U.m_2) composerArg;
        ((Integer) flagsArg).intValue();
        switch (this.kind) {
            case 0:
                ReportComposablesKt.CheckupPanel(this.viewState, this.callback, composer, U.d_2.c0(this.changed | 1));
                return Unit.INSTANCE;
            case 1:
                DashboardKt.DashboardScreen(this.viewState, this.callback, composer, U.d_2.c0(this.changed | 1));
                return Unit.INSTANCE;
            case 2:
                DashboardKt.DashboardScreen(this.viewState, this.callback, composer, U.d_2.c0(this.changed | 1));
                return Unit.INSTANCE;
            default:
                // Reached by kind 3 and by every negative or larger kind.
                ResultComposables.showResultsPanel(this.viewState, this.callback, composer, U.d_2.c0(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
