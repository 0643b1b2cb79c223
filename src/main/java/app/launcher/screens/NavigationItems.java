package app.launcher.screens;

import c0.b_2;

/**
 * One instance per tab, built once when the class loads. Several tabs share
 * LabeledTextButtonContent entries; only mibeTorTabItem uses DisabledLicenseContent.
 */
public abstract class NavigationItems {
    public static final b_2 garageTabItem = new b_2(-1841676035, LabeledTextButtonContent.confirmButton, false);
    public static final b_2 mibeTorTabItem = new b_2(1414947204, DisabledLicenseContent.instance, false);
    public static final b_2 themesTabItem = new b_2(2139091318, LabeledTextButtonContent.activateLicenseButton, false);
    public static final b_2 settingsTabItem = new b_2(215840888, LabeledTextButtonContent.laterButton, false);
    public static final b_2 homeTabItem = new b_2(1913664952, LabeledTextButtonContent.updateButton, false);
    public static final b_2 panelTabItem = new b_2(-523715551, LabeledTextButtonContent.closeButton, false);
    public static final b_2 navModeTabItem = new b_2(631492666, LabeledTextButtonContent.remindLaterButton, false);
    public static final b_2 extraTabItem = new b_2(-1805887837, LabeledTextButtonContent.continueButton, false);
}
