package app.mibetor.ui;

public abstract class ListStyles {
    /**
     * listStyle and gridStyle wrap button content; pagerStyle and sliderStyle wrap setup-step
     * content.
     */
    public static final c0.b_2 listStyle = new c0.b_2(162156470, ButtonContent.OPEN_BLUETOOTH_SETTINGS, false);
    public static final c0.b_2 gridStyle = new c0.b_2(-538368187, ButtonContent.CLOSE, false);
    public static final c0.b_2 pagerStyle = new c0.b_2(-55360566, SetupStepContent.obdPairingStep, false);
    public static final c0.b_2 sliderStyle = new c0.b_2(-529386549, SetupStepContent.pairingGuideStep, false);
}
