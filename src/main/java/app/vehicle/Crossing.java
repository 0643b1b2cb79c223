/*
 * Immutable pair holding a time in milliseconds and its uncertainty, with value equality and
 * hashing over both doubles.
 */
package app.vehicle;

public final class Crossing {
    public final double atMs;
    public final double uncertaintyMs;

    public Crossing(double atMs, double uncertaintyMs) {
        this.atMs = atMs;
        this.uncertaintyMs = uncertaintyMs;
    }

    @Override
    public boolean equals(Object obj) {

        if (this == obj) return true;

        if (!(obj instanceof Crossing)) return false;

        Crossing runtime = (Crossing) obj;
        // Double.compare makes NaN equal to NaN and tells 0.0 from -0.0, which agrees with the
        // bit-based hash below.
        return Double.compare(atMs, runtime.atMs) == 0 && Double.compare(uncertaintyMs, runtime.uncertaintyMs) == 0;
    }

    @Override
    public int hashCode() {
        long j = Double.doubleToLongBits(atMs);
        long j2 = Double.doubleToLongBits(uncertaintyMs);
        return (((int) (j ^ (j >>> 32))) * 31) + ((int) (j2 ^ (j2 >>> 32)));
    }

    public String toString() {
        return "Crossing(atMs=" + atMs + ", uncertaintyMs=" + uncertaintyMs + ')';
    }
}
