package app.launcher.ui;

import app.theme.AppColors;
import n0.Q_2;
import n0.u_2;
import u.a_2;
import z3.w_2;
import Z0.l_2;

public final class HomeInkColors {
    public static final HomeInkColorsCompanion Companion = new HomeInkColorsCompanion();
    public static final HomeInkColors DEFAULT = new HomeInkColors(AppColors.inkPrimary, AppColors.inkSecondary, AppColors.inkMuted);
    /**
     * Built from raw numbers through Q_2.d, unlike DEFAULT, which reuses the shared AppColors ink
     * values.
     */
    public static final HomeInkColors ALTERNATE = new HomeInkColors(Q_2.d(4278916902L), Q_2.d(4281023826L), Q_2.d(4283063152L));

    public final long primary;

    public final long secondary;

    public final long muted;

    public HomeInkColors(long primary, long secondary, long muted) {
        this.primary = primary;
        this.secondary = secondary;
        this.muted = muted;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HomeInkColors)) {
            return false;
        }
        HomeInkColors homeInkColors = (HomeInkColors) obj;
        // Fields are compared with u_2.d rather than ==, and equality holds only when all three
        // match.
        return u_2.d(this.primary, homeInkColors.primary) && u_2.d(this.secondary, homeInkColors.secondary) && u_2.d(this.muted, homeInkColors.muted);
    }

    @Override
    public final int hashCode() {
        int unused = u_2.l;
        // Combines primary, then secondary, then muted with a multiplier of 31. Reordering the
        // fields changes every hash but keeps it consistent with equals.
        int hash = a_2.d(w_2.a(this.primary) * 31, 31, this.secondary);
        return w_2.a(this.muted) + hash;
    }

    @Override
    public final String toString() {
        String primaryText = u_2.j(this.primary);
        String secondaryText = u_2.j(this.secondary);
        String mutedText = u_2.j(this.muted);
        // Each field is formatted with u_2.j rather than printed as its raw long value.
        return l_2.P(new StringBuilder("HomeInk(primary=").append(primaryText).append(", secondary=").append(secondaryText).append(", muted="), mutedText, ")");
    }
}
