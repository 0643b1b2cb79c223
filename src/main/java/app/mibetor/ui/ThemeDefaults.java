package app.mibetor.ui;

public abstract class ThemeDefaults {
    /**
     * Built once at class initialization and shared by every reader.
     */
    public static final c0.b_2 defaultStyle = new c0.b_2(1443306899, ButtonContent.SHOW_DEMO, false);
}
