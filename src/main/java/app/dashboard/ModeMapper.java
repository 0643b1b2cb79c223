/*
 * Maps a CarTheme to a DashboardMode by its ordinal, so reordering CarTheme's constants changes
 * the result; ordinals past 2 throw.
 */
package app.dashboard;

public final class ModeMapper {

    public final static DashboardMode toMode(CarTheme mode) {
        int ordinal = mode.ordinal();
        if (ordinal == 0) return DashboardMode.NONE;
        if (ordinal == 1) return DashboardMode.LICENCE;
        if (ordinal == 2) return DashboardMode.VRUM_SCAN;
        throw new kotlin.NoWhenBranchMatchedException();
    }
}
