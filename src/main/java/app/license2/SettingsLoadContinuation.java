/*
 * Continuation object for SettingsViewModel.disconnect: resuming it records the result and calls
 * disconnect again with itself, so that method can pick up where it stopped.
 */
package app.license2;

import android.content.Context;

import br.app.vrum.launcher.presentation.settings.SettingsViewModel;

public final class SettingsLoadContinuation extends F3.ContinuationImpl {
    public Object scope;
    public Context context;
    public Object result;
    public int state;
    public final SettingsViewModel viewModel;

    public SettingsLoadContinuation(SettingsViewModel viewModel, F3.ContinuationImpl completion) {
        super(completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this object as resumed before control goes back to
        // disconnect.
        this.state |= Integer.MIN_VALUE;
        // The null first argument and this continuation make disconnect take its state from the
        // fields here instead of fresh arguments.
        return this.viewModel.disconnect(null, this);
    }

}
