package app.store;

/**
 * Two more setting keys, written by SettingsSaveLambda alongside SettingsKeys. windowTint holds an
 * enum name.
 */
public abstract class ExtraSettingsKeys {
    public static final F1.d_2 windowTint = O3.a_2.A("window_tint");
    public static final F1.d_2 seatColorArgb = new F1.d_2("seat_color_argb");
}
