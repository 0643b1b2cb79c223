/*
 * Immutable range result pairing a distance in whole kilometres with the RangeSource it came from.
 */
package app.vehicle;

public final class RangeReading {
    public final int km;
    public final RangeSource source;

    public RangeReading(int km, RangeSource source) {
        this.km = km;
        this.source = source;
    }

    @Override
    public boolean equals(Object obj) {

        if (this == obj) return true;

        if (!(obj instanceof RangeReading)) return false;

        RangeReading runtime = (RangeReading) obj;
        return km == runtime.km && this.source == runtime.source;
    }

    @Override
    public int hashCode() {

        // The source's hash is added to km times 31, so hashing needs a non-null source.
        return km * 31 + this.source.hashCode();
    }

    public String toString() {
        return "RangeReading(km=" + km + ", source=" + source + ')';
    }
}
