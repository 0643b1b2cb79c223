/*
 * Immutable timestamped speed sample in km/h, with a stopped test and value equality over time and
 * speed.
 */
package app.vehicle;

/** One speed sample with its timestamp. */
public final class SpeedPoint {
    public static final SpeedPointCompanion Companion = new SpeedPointCompanion();

    public final long atMs;

    public final float kmh;

    /**
     * Speed comes before time here, unlike toString, which prints atMs first.
     */
    public SpeedPoint(float kmh, long atMs) {
        this.kmh = kmh;
        this.atMs = atMs;
    }

    /** Below 0.5 km/h counts as stopped. */
    public final boolean getIsStopped() {
        // So 0.4 km/h counts as stopped and 0.5 does not, and a NaN speed never counts as stopped.
        return kmh < 0.5f;
    }

    @Override
    public boolean equals(Object obj) {

        if (this == obj) return true;

        if (!(obj instanceof SpeedPoint)) return false;

        SpeedPoint runtime = (SpeedPoint) obj;
        return atMs == runtime.atMs && Float.compare(kmh, runtime.kmh) == 0;
    }

    @Override
    public int hashCode() {
        long j = this.atMs;
        return (((int) ((int) (j ^ (j >>> 32)) * 31)) + Float.floatToIntBits(kmh));
    }

    public String toString() {
        return "SpeedPoint(atMs=" + atMs + ", kmh=" + kmh + ')';
    }
}
