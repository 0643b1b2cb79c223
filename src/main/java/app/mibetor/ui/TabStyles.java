package app.mibetor.ui;

public abstract class TabStyles {
    /**
     * tabStyle wraps setup-step content and badgeStyle wraps button content. Both are built once.
     */
    public static final c0.b_2 tabStyle = new c0.b_2(524505394, SetupStepContent.zeroFuelValue, false);
    public static final c0.b_2 badgeStyle = new c0.b_2(-1059089605, ButtonContent.SHARE, false);
}
