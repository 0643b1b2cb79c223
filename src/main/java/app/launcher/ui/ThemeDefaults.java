package app.launcher.ui;

import C2.q_2;
import U.V0_2;

public abstract class ThemeDefaults {

    public static final V0_2 localDefaults;

    static {
        q_2 defaultFactory = new q_2(3);
        // Built once when the class initializes and shared by every reader.
        localDefaults = new V0_2(defaultFactory);
    }
}
