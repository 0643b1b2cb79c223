package app.mibetor.ui;

/**
 * These are shared instances built at class initialization. The names do not match the content:
 * the last three wrap SetupStepContent steps, not buttons.
 */
public abstract class ButtonStyles {
    public static final c0.b_2 filledButtonStyle = new c0.b_2(1205957812, ButtonContent.SIMULATE, false);
    public static final c0.b_2 outlinedButtonStyle = new c0.b_2(-2004473034, ButtonContent.SEARCH_BLUETOOTH, false);
    public static final c0.b_2 textButtonStyle = new c0.b_2(2088834094, ButtonContent.EDIT_WIFI, false);
    public static final c0.b_2 iconButtonStyle = new c0.b_2(-1126368751, ButtonContent.DISCONNECT, false);
    public static final c0.b_2 fabButtonStyle = new c0.b_2(-2146954351, ButtonContent.CHECK_ADAPTER, false);
    public static final c0.b_2 chipButtonStyle = new c0.b_2(447521759, ButtonContent.SAVE, false);
    public static final c0.b_2 toggleButtonStyle = new c0.b_2(-21406224, ButtonContent.CANCEL, false);
    public static final c0.b_2 switchButtonStyle = new c0.b_2(1358268235, SetupStepContent.wifiStep, false);
    public static final c0.b_2 sliderButtonStyle = new c0.b_2(1683155738, SetupStepContent.ipStep, false);
    public static final c0.b_2 iconToggleStyle = new c0.b_2(-731162429, SetupStepContent.portStep, false);
}
