package app.mibetor.ui;

/**
 * menuStyle wraps a SetupStepContent dialog; the other three wrap ButtonContent entries.
 */
public abstract class CardStyles {
    public static final c0.b_2 cardStyle = new c0.b_2(190014291, ButtonContent.READ_NOW, false);
    public static final c0.b_2 dialogStyle = new c0.b_2(-1531028847, ButtonContent.CLEAR, false);
    public static final c0.b_2 sheetStyle = new c0.b_2(-837884083, ButtonContent.BACK, false);
    public static final c0.b_2 menuStyle = new c0.b_2(1014869970, SetupStepContent.clearCodesDialog, false);
}
