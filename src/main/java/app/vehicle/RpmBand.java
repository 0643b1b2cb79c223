/*
 * Immutable set of shift thresholds: two speed-indexed triples, a lug floor and a ceiling for
 * after a downshift, compared and hashed over all four.
 */
package app.vehicle;

/**
 * Shift-RPM thresholds. The two triples hold one value each for low, medium and high speed.
 */
public final class RpmBand {
    public final kotlin.Triple upshiftRpm;
    public final kotlin.Triple minAfterUpshift;
    public final int lugBelowRpm;
    public final int maxAfterDownshift;

    public RpmBand(kotlin.Triple upshiftRpm, kotlin.Triple minAfterUpshift, int lugBelowRpm, int maxAfterDownshift) {
        this.upshiftRpm = upshiftRpm;
        this.minAfterUpshift = minAfterUpshift;
        this.lugBelowRpm = lugBelowRpm;
        this.maxAfterDownshift = maxAfterDownshift;
    }

    @Override
    public boolean equals(Object obj) {

        if (this == obj) return true;

        if (!(obj instanceof RpmBand)) return false;

        RpmBand band = (RpmBand) obj;
        // Triples are compared through their own equals, so the element values decide equality,
        // not the triple instances.
        return this.upshiftRpm.equals(band.upshiftRpm) && this.minAfterUpshift.equals(band.minAfterUpshift) && lugBelowRpm == band.lugBelowRpm && maxAfterDownshift == band.maxAfterDownshift;
    }

    @Override
    public int hashCode() {

        int upshift = this.upshiftRpm.hashCode();
        // Folds the four fields in declaration order with factor 31, covering the same fields that
        // equals checks.
        return (((upshift * 31 + this.minAfterUpshift.hashCode()) * 31 + lugBelowRpm) * 31 + maxAfterDownshift);
    }

    public String toString() {
        return "RpmBand(upshiftRpm=" + upshiftRpm + ", minAfterUpshift=" + minAfterUpshift + ", lugBelowRpm=" + lugBelowRpm + ", maxAfterDownshift=" + maxAfterDownshift + ')';
    }
}
