/*
 * Continuation object for SettingsViewModel.checkLicense: each resume records the raw result, sets
 * the sign bit of state, and calls checkLicense again with itself. The other fields hold values
 * that must survive between calls.
 */
package app.license2;

import android.content.SharedPreferences;

import br.app.vrum.launcher.presentation.settings.SettingsViewModel;

public final class SettingsSaveContinuation extends F3.ContinuationImpl {
    public Object scope;
    public long timestamp;
    public Object value;
    public Object key;
    public Object rawResult;
    public Boolean enabled;
    public SharedPreferences prefs;
    public int state;
    public final SettingsViewModel viewModel;

    public SettingsSaveContinuation(SettingsViewModel viewModel, F3.ContinuationImpl completion) {
        super(completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.rawResult = obj;
        // The sign bit tells checkLicense that it is being resumed with this object and not called
        // fresh.
        this.state |= Integer.MIN_VALUE;
        // Passing null as the middle argument leaves the resumed call to read its data from this
        // object's fields.
        return SettingsViewModel.checkLicense(this.viewModel, null, this);
    }
}
