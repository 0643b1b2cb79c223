/*
 * Holds two further preference keys that SettingsSaveLambda writes next to SettingsKeys: the
 * window tint enum name and an always-opaque seat colour.
 */
package app.store;

import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

public abstract class ExtraSettingsKeys {
    public static final Preferences.Key<String> windowTint = PreferencesKeys.stringKey("window_tint");
    public static final Preferences.Key<Long> seatColorArgb = new Preferences.Key<>("seat_color_argb");
}
