/*
 * Immutable reading of latitude, longitude, speed, accuracy and a millisecond timestamp. Equality
 * checks all five fields exactly. The hash folds the same five fields with multiplier 31, each
 * reduced the way its boxed type's hashCode would reduce it.
 */
package app.car;

public final class LocationSample {
    public final double latitude;
    public final double longitude;
    public final float speedMetersPerSecond;
    public final float accuracyMeters;
    public final long timestampMillis;

    public LocationSample(double latitude, double longitude, float speedMetersPerSecond, float accuracyMeters, long timestampMillis) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.speedMetersPerSecond = speedMetersPerSecond;
        this.accuracyMeters = accuracyMeters;
        this.timestampMillis = timestampMillis;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof LocationSample)) {
            return false;
        } else {
            LocationSample sample = (LocationSample) other;
            // Double.compare and Float.compare treat NaN as equal to itself and 0.0 as different
            // from -0.0, which matches the bit-based hashing below.
            if (Double.compare(this.latitude, sample.latitude) != 0) {
                return false;
            } else if (Double.compare(this.longitude, sample.longitude) != 0) {
                return false;
            } else if (Float.compare(this.speedMetersPerSecond, sample.speedMetersPerSecond) != 0) {
                return false;
            } else if (Float.compare(this.accuracyMeters, sample.accuracyMeters) != 0) {
                return false;
            } else {
                return this.timestampMillis == sample.timestampMillis;
            }
        }
    }

    public final int hashCode() {
        // Each double is reduced to 32 bits by XORing the high and low halves of its bit pattern,
        // the same result Double.hashCode gives.
        long bits = Double.doubleToLongBits(this.latitude);
        int result = (int) (bits ^ bits >>> 32);
        bits = Double.doubleToLongBits(this.longitude);
        // Float.floatToIntBits gives the same value as Float.hashCode, so speed is folded in
        // unchanged as its raw bits.
        result = (result * 31 + (int) (bits ^ bits >>> 32)) * 31 + Float.floatToIntBits(this.speedMetersPerSecond);
        result = result * 31 + Float.floatToIntBits(this.accuracyMeters);
        // The timestamp is folded by the same high-XOR-low step as Long.hashCode; for example,
        // 1000 ms gives 1000 because its high half is zero.
        bits = this.timestampMillis;
        result = result * 31 + (int) (bits ^ bits >>> 32);
        return result;
    }

    public final String toString() {
        return "LocationSample(latitude=" + this.latitude + ", longitude=" + this.longitude + ", speedMetersPerSecond=" + this.speedMetersPerSecond + ", accuracyMeters=" + this.accuracyMeters + ", timestampMillis=" + this.timestampMillis + ")";
    }
}
