/*
 * Holds the composable content for each launcher tab as static ComposableLambdaImpl objects. Each
 * one wraps a shared content function under its own fixed key, with tracking turned off.
 */
package app.launcher.screens;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

/**
 * One instance per tab, built once when the class loads. Several tabs share
 * LabeledTextButtonContent entries; only mibeTorTabItem uses DisabledLicenseContent.
 */
public abstract class NavigationItems {
    /**
     * Each wrapper passes its own key, which gives it its own identity in the composition, so a
     * new item needs a key not used here. The false argument turns off tracking in
     * ComposableLambdaImpl.
     */
    public static final ComposableLambda garageTabItem = new ComposableLambdaImpl(-1841676035, false, LabeledTextButtonContent.confirmButton);
    public static final ComposableLambda mibeTorTabItem = new ComposableLambdaImpl(1414947204, false, DisabledLicenseContent.instance);
    public static final ComposableLambda themesTabItem = new ComposableLambdaImpl(2139091318, false, LabeledTextButtonContent.activateLicenseButton);
    public static final ComposableLambda settingsTabItem = new ComposableLambdaImpl(215840888, false, LabeledTextButtonContent.laterButton);
    public static final ComposableLambda homeTabItem = new ComposableLambdaImpl(1913664952, false, LabeledTextButtonContent.updateButton);
    public static final ComposableLambda panelTabItem = new ComposableLambdaImpl(-523715551, false, LabeledTextButtonContent.closeButton);
    public static final ComposableLambda navModeTabItem = new ComposableLambdaImpl(631492666, false, LabeledTextButtonContent.remindLaterButton);
    public static final ComposableLambda extraTabItem = new ComposableLambdaImpl(-1805887837, false, LabeledTextButtonContent.continueButton);
}
