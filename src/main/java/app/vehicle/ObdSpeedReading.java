/*
 * Immutable speed reading in km/h stamped with a millisecond time, compared and hashed on both
 * fields.
 */
package app.vehicle;

public final class ObdSpeedReading {
    public final int speedKmh;

    public final long atMs;

    /**
     * The constructor takes the time first and the speed second, the reverse of the order in which
     * toString prints the fields.
     */
    public ObdSpeedReading(long atMs, int speedKmh) {
        this.speedKmh = speedKmh;
        this.atMs = atMs;
    }

    /** VehicleDataSync's name for [atMs]. */
    public long getTimeMs() {
        return atMs;
    }

    @Override
    public boolean equals(Object obj) {

        if (this == obj) return true;

        if (!(obj instanceof ObdSpeedReading)) return false;

        ObdSpeedReading runtime = (ObdSpeedReading) obj;
        return speedKmh == runtime.speedKmh && atMs == runtime.atMs;
    }

    @Override
    public int hashCode() {
        long j = this.atMs;
        return (int) ((speedKmh * 31) + (j ^ (j >>> 32)));
    }

    public String toString() {
        return "ObdSpeedReading(speedKmh=" + speedKmh + ", atMs=" + atMs + ')';
    }
}
