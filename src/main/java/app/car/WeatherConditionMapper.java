package app.car;

import U3.k_2;

public final class WeatherConditionMapper {
    /**
     * Tests run in order and the first match wins, so the thunder test beats snow and rain.
     */
    public static PageKind parseCondition(String rawSummary) {
        String normalized = k_2.z0(rawSummary, '_');

        if (k_2.j0(normalized)) {
            return PageKind.UNKNOWN;
        }

        if (k_2.b0(normalized, "thunder", false)) {
            return PageKind.STORM;
        }
        if (k_2.b0(normalized, "snow", false) || k_2.b0(normalized, "sleet", false)) {
            return PageKind.SNOW;
        }
        if (k_2.b0(normalized, "rain", false)) {
            return PageKind.RAIN;
        }
        // These last checks need an exact, case-sensitive match; any other value maps to UNKNOWN.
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
