/*
 * Immutable set of three ink colours (primary, secondary and muted) held as long values, with two
 * preset instances and value-based equality. equals, hashCode and toString all read the same three
 * fields, so two instances built from equal longs compare equal and hash alike.
 */
package app.launcher.ui;

import app.theme.AppColors;
import androidx.compose.ui.graphics.ColorKt;

public final class HomeInkColors {
    public static final HomeInkColorsCompanion Companion = new HomeInkColorsCompanion();
    public static final HomeInkColors DEFAULT = new HomeInkColors(AppColors.inkPrimary, AppColors.inkSecondary, AppColors.inkMuted);
    /**
     * ALTERNATE is built from literal colour values through ColorKt.Color instead of from
     * AppColors.
     */
    public static final HomeInkColors ALTERNATE = new HomeInkColors(ColorKt.Color(4278916902L), ColorKt.Color(4281023826L), ColorKt.Color(4283063152L));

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
        return this.primary == homeInkColors.primary && this.secondary == homeInkColors.secondary && this.muted == homeInkColors.muted;
    }

    @Override
    public final int hashCode() {
        int unused = 0;
        // Folds the field hashes as (h(primary)*31 + h(secondary))*31 + h(muted), using the same
        // fields that equals compares.
        int hash = (Long.hashCode(this.primary) * 31 + Long.hashCode(this.secondary)) * 31;
        return Long.hashCode(this.muted) + hash;
    }

    @Override
    public final String toString() {
        String primaryText = MaterialCalls.colorText(this.primary);
        String secondaryText = MaterialCalls.colorText(this.secondary);
        String mutedText = MaterialCalls.colorText(this.muted);
        // Each colour is formatted by MaterialCalls.colorText, giving text shaped like
        // HomeInk(primary=…, secondary=…, muted=…).
        return new StringBuilder("HomeInk(primary=").append(primaryText).append(", secondary=").append(secondaryText).append(", muted=").append(mutedText).append(")").toString();
    }
}
