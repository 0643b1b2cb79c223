/*
 * Immutable weather reading made of a temperature, a condition and an update time. Equality uses
 * only these three fields. The hash and the text form also fold in a fixed location name.
 */
package app.car;

public final class Weather {
    public final int temperatureCelsius;
    public final PageKind condition;
    public final long updatedAtMillis;

    public Weather(int temperatureCelsius, PageKind condition, long updatedAtMillis) {
        this.temperatureCelsius = temperatureCelsius;
        this.condition = condition;
        this.updatedAtMillis = updatedAtMillis;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Weather)) {
            return false;
        } else {
            Weather weather = (Weather) other;
            if (this.temperatureCelsius != weather.temperatureCelsius) {
                return false;
            } else if (this.condition != weather.condition) {
                return false;
            } else {
                return this.updatedAtMillis == weather.updatedAtMillis;
            }
        }
    }

    public final int hashCode() {
        int result = this.temperatureCelsius;
        // condition.hashCode throws NullPointerException if condition is null.
        result = result * 31 + this.condition.hashCode();
        // hash of the fixed location name "Aqui"
        result = result * 31 + 2048740;
        // Reduces the 64-bit time to 32 bits by XORing its high and low halves, as Long.hashCode
        // does.
        long updated = this.updatedAtMillis;
        result = result * 31 + (int) (updated ^ updated >>> 32);
        return result;
    }

    public final String toString() {
        return "Weather(temperatureCelsius=" + this.temperatureCelsius + ", condition=" + this.condition + ", locationName=Aqui, updatedAtMillis=" + this.updatedAtMillis + ")";
    }
}
