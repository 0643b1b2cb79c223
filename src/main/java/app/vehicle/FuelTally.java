/*
 * Immutable total of distance and fuel with value equality, plus a km/l ratio that is withheld
 * until enough fuel is counted.
 */
package app.vehicle;

/** Distance and fuel totals. */
public final class FuelTally {

    private static final FuelTallyCompanion Companion = new FuelTallyCompanion();
    public final double km;
    public final double liters;

    /**
     * The no-argument form starts both totals at zero, for which kmPerLiter returns null.
     */
    public FuelTally() {
        this(0.0d, 0.0d);
    }

    public FuelTally(double km, double liters) {
        this.km = km;
        this.liters = liters;
    }

    /** km per liter, or null while less than 0.05 l is counted. */
    public final Double kmPerLiter() {
        // The negated test also returns null when liters is NaN. With 10 km over 0.5 l the result
        // is 20.0, while at exactly 0.05 l it is null.
        if (!(this.liters > 0.05d)) {
            return null;
        }
        return km / liters;
    }

    @Override
    public boolean equals(Object obj) {

        if (this == obj) return true;

        if (!(obj instanceof FuelTally)) return false;

        FuelTally runtime = (FuelTally) obj;
        return Double.compare(km, runtime.km) == 0 && Double.compare(liters, runtime.liters) == 0;
    }

    @Override
    public int hashCode() {
        long j = Double.doubleToLongBits(km);
        long j2 = Double.doubleToLongBits(liters);
        return ((((int) (j ^ (j >>> 32))) * 31) + ((int) (j2 ^ (j2 >>> 32))));
    }

    public String toString() {
        return "FuelTally(km=" + km + ", liters=" + liters + ')';
    }
}
