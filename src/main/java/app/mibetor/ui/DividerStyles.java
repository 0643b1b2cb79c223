package app.mibetor.ui;

public abstract class DividerStyles {
    /**
     * Built once at class initialization and shared by all readers.
     */
    public static final c0.b_2 dividerStyle = new c0.b_2(-2073737613, ButtonContent.ERASE_TIMES, false);
}
