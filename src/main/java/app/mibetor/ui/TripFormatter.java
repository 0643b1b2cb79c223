/*
 * Formats a performance run as its time in seconds, followed by a ± margin and an optional trap
 * speed, using Brazilian Portuguese number formatting.
 */
package app.mibetor.ui;

import app.vehicle.PerfRun;
import java.util.Arrays;
import java.util.Locale;

public abstract class TripFormatter {
    /**
     * Using this locale gives a comma as the decimal separator in every formatted second value.
     */
    public static final Locale PT_BR = new Locale("pt", "BR");

    public static final String formatRun(PerfRun run) {
        Number speed = run.trapKmh;
        // A null trap speed drops the suffix entirely; otherwise intValue truncates the speed, so
        // 102.7 shows as 102.
        String speedText = speed == null ? "" : " \u00b7 " + speed.intValue() + " km/h";
        long duration = run.timeMs;
        long margin = run.uncertaintyMs;
        // Both numbers use the precision that the margin selects, with no space after ±. For
        // timeMs 4230, uncertaintyMs 30 and trapKmh 102.7 this gives "4,23 s ±0,03 s · 102 km/h";
        // with uncertaintyMs 120 it gives "4,2 s ±0,1 s · 102 km/h".
        return formatSeconds(duration, margin) + " " + "\u00b1".concat(formatSeconds(margin, margin)) + speedText;
    }

    // Two decimals when the margin is below 50 ms, otherwise one.
    public static final String formatSeconds(long millis, long margin) {
        String format = "%." + (margin < 50L ? 2 : 1) + "f s";
        Object[] args = Arrays.copyOf(new Object[]{Double.valueOf(millis / 1000.0)}, 1);
        return String.format(PT_BR, format, args);
    }
}
