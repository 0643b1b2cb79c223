package app.license2;

import androidx.compose.ui.unit.TextUnitKt;

/**
 * These values are computed once at class load through TextUnitKt.getSp (n.sp).
 */
public abstract class Delays {
    public static final long shortDelay = TextUnitKt.getSp(17);
    public static final long mediumDelay = TextUnitKt.getSp(14);
    public static final long longDelay = TextUnitKt.getSp(13);
}
