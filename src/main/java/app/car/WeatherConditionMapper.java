/*
 * Maps a summary string to a PageKind by checking the text before the first underscore, first for
 * substrings and then for exact words. Anything it does not recognize becomes UNKNOWN.
 */
package app.car;

import kotlin.text.StringsKt;

public final class WeatherConditionMapper {
    public static PageKind parseCondition(String rawSummary) {
        // Returns the whole string when it has no underscore; for example, "lightrain_night"
        // becomes "lightrain", which then maps to RAIN.
        String normalized = StringsKt.substringBefore(rawSummary, '_', rawSummary);

        if (StringsKt.isBlank(normalized)) {
            return PageKind.UNKNOWN;
        }

        // The order decides mixed cases: "rainandthunder" maps to STORM because the thunder check
        // runs first. All matches are case-sensitive.
        if (StringsKt.contains(normalized, "thunder", false)) {
            return PageKind.STORM;
        }
        if (StringsKt.contains(normalized, "snow", false) || StringsKt.contains(normalized, "sleet", false)) {
            return PageKind.SNOW;
        }
        if (StringsKt.contains(normalized, "rain", false)) {
            return PageKind.RAIN;
        }
        // These checks need an exact match, so "Fog" or "fog2" fall through to UNKNOWN.
        if (normalized.equals("fog")) {
            return PageKind.FOG;
        }
        if (normalized.equals("clearsky") || normalized.equals("fair")) {
            return PageKind.CLEAR;
        }
        if (normalized.equals("partlycloudy") || normalized.equals("cloudy")) {
            return PageKind.CLOUDY;
        }
        return PageKind.UNKNOWN;
    }
}
