package app.license2;

import app.ui.compose2.DashboardKt;

/**
 * These values are computed once at class load through DashboardKt.packInt.
 */
public abstract class Delays {
    public static final long shortDelay = DashboardKt.packInt(17);
    public static final long mediumDelay = DashboardKt.packInt(14);
    public static final long longDelay = DashboardKt.packInt(13);
}
