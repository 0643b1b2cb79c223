/*
 * Number-to-text helpers for the pt-BR locale: clamped whole percentages, percent strings and
 * Portuguese count labels, plus alias names that forward to them.
 */
package app.vehicle;

import java.util.Arrays;
import java.util.Locale;

public abstract class PercentFormat {

    public static final Locale LOCALE_PT_BR = new Locale("pt", "BR");

    /** Rounds [value] and clamps it to 0..100. */
    public static int toPercent(float value) {
        int rounded = kotlin.math.MathKt.roundToInt(value);
        return kotlin.ranges.RangesKt.coerceIn(rounded, 0, 100);
    }

    public static String formatPercent(float fraction) {
        // The fraction is scaled before rounding, so 0.125 becomes 12.5, rounds to 13 and prints
        // as 13%. Values outside 0..1 are not clamped.
        Object[] args = {Integer.valueOf(kotlin.math.MathKt.roundToInt(fraction * 100.0f))};
        return String.format(LOCALE_PT_BR, "%d%%", Arrays.copyOf(args, args.length));
    }

    public static String countLabel(int count, String singularSuffix, String pluralSuffix) {
        // Zero gives "Nenhuma " plus the singular suffix and one gives "1 " plus it. Every other
        // count, negatives included, uses the plural suffix.
        return count == 0 ? "Nenhuma ".concat(singularSuffix) : count == 1 ? "1 ".concat(singularSuffix) : count + " " + pluralSuffix;
    }

    /** DrivingScoreTracker's names for [toPercent], [countLabel] and [formatPercent]. */
    public static int score(float value) { return toPercent(value); }
    public static String plural(int count, String singularSuffix, String pluralSuffix) { return countLabel(count, singularSuffix, pluralSuffix); }
    public static String percent(float fraction) { return formatPercent(fraction); }
}
