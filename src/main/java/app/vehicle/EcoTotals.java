/*
 * Immutable record of a drive's accumulated durations in milliseconds, two harsh-event counts and
 * a fuel-cut support flag. The copy factory builds a changed instance by taking each field either
 * from a passed argument or from a source instance, with a bit mask choosing per field. Equals and
 * hashCode cover all eleven fields, and a set of alias getters exposes the same values under
 * another naming scheme.
 */
package app.vehicle;

/** Time and event totals of a drive. */
public final class EcoTotals {

    /**
     * All eight duration fields hold milliseconds as long, and no field here is derived from
     * another, so callers must keep any relation between them, such as moving time against
     * engine-on time.
     */
    public final long engineOnMs;
    public final long movingMs;
    public final long idleMs;
    public final long highRpmMs;
    public final long gearKnownMs;
    public final long wrongGearMs;
    public final long coastFuelCutMs;
    public final long decelWithFuelMs;
    public final int harshAccelerations;
    public final int harshBrakings;
    public final boolean fuelCutReported;

    /**
     * Stores each argument as given, with no range check, so negative durations or counts pass
     * through unchanged.
     */
    public EcoTotals(
            long engineOnMs,
            long movingMs,
            long idleMs,
            long highRpmMs,
            long gearKnownMs,
            long wrongGearMs,
            long coastFuelCutMs,
            long decelWithFuelMs,
            int harshAccelerations,
            int harshBrakings,
            boolean fuelCutReported
    ) {
        this.engineOnMs = engineOnMs;
        this.movingMs = movingMs;
        this.idleMs = idleMs;
        this.highRpmMs = highRpmMs;
        this.gearKnownMs = gearKnownMs;
        this.wrongGearMs = wrongGearMs;
        this.coastFuelCutMs = coastFuelCutMs;
        this.decelWithFuelMs = decelWithFuelMs;
        this.harshAccelerations = harshAccelerations;
        this.harshBrakings = harshBrakings;
        this.fuelCutReported = fuelCutReported;
    }

    /**
     * Builds a new EcoTotals in which a set bit in mask keeps the source's field and a clear bit
     * takes the matching argument. Bit 1 is engineOnMs, and the bit doubles per field in
     * declaration order up to 1024 for fuelCutReported. Example: mask 3 keeps the source's
     * engineOnMs and movingMs and uses the other nine arguments. With mask 0 the source is never
     * read, any mask with one of the low eleven bits set dereferences it, and bits above 1024 are
     * ignored.
     */
    public static EcoTotals copy(
            final EcoTotals source,
            final long engineOnMs,
            final long movingMs,
            final long idleMs,
            final long highRpmMs,
            final long gearKnownMs,
            final long wrongGearMs,
            final long coastFuelCutMs,
            final long decelWithFuelMs,
            final int harshAccelerations,
            final int harshBrakings,
            final boolean fuelCutReported,
            final int mask
    ) {
        final long resolvedEngineOnMs =
                (mask & 1) == 0 ? engineOnMs : source.engineOnMs;

        final long resolvedMovingMs =
                (mask & 2) == 0 ? movingMs : source.movingMs;

        final long resolvedIdleMs =
                (mask & 4) == 0 ? idleMs : source.idleMs;

        final long resolvedHighRpmMs =
                (mask & 8) == 0 ? highRpmMs : source.highRpmMs;

        final long resolvedGearKnownMs =
                (mask & 16) == 0 ? gearKnownMs : source.gearKnownMs;

        final long resolvedWrongGearMs =
                (mask & 32) == 0 ? wrongGearMs : source.wrongGearMs;

        final long resolvedCoastFuelCutMs =
                (mask & 64) == 0 ? coastFuelCutMs : source.coastFuelCutMs;

        final long resolvedDecelWithFuelMs =
                (mask & 128) == 0 ? decelWithFuelMs : source.decelWithFuelMs;

        final int resolvedHarshAccelerations =
                (mask & 256) == 0 ? harshAccelerations : source.harshAccelerations;

        final int resolvedHarshBrakings =
                (mask & 512) == 0 ? harshBrakings : source.harshBrakings;

        final boolean resolvedFuelCutReported =
                (mask & 1024) == 0 ? fuelCutReported : source.fuelCutReported;

        // Arguments go to the constructor in its positional order, and the long and int slots hold
        // several same-typed values in a row, so a swapped pair would still compile.
        return new EcoTotals(
                resolvedEngineOnMs,
                resolvedMovingMs,
                resolvedIdleMs,
                resolvedHighRpmMs,
                resolvedGearKnownMs,
                resolvedWrongGearMs,
                resolvedCoastFuelCutMs,
                resolvedDecelWithFuelMs,
                resolvedHarshAccelerations,
                resolvedHarshBrakings,
                resolvedFuelCutReported
        );
    }

    @Override
    public boolean equals(final Object other) {

        if (this == other) {
            return true;
        }

        if (!(other instanceof EcoTotals)) {
            return false;
        }

        final EcoTotals totals = (EcoTotals) other;

        // Longs, ints and the boolean are compared with ==, so two totals are equal only when
        // every one of the eleven fields matches exactly.
        return engineOnMs == totals.engineOnMs
                && movingMs == totals.movingMs
                && idleMs == totals.idleMs
                && highRpmMs == totals.highRpmMs
                && gearKnownMs == totals.gearKnownMs
                && wrongGearMs == totals.wrongGearMs
                && coastFuelCutMs == totals.coastFuelCutMs
                && decelWithFuelMs == totals.decelWithFuelMs
                && harshAccelerations == totals.harshAccelerations
                && harshBrakings == totals.harshBrakings
                && fuelCutReported == totals.fuelCutReported;
    }

    @Override
    public int hashCode() {

        // Folds the fields in declaration order with the usual multiply-by-31 step, so reordering
        // these lines changes every hash while equality stays the same.
        int result = Long.hashCode(engineOnMs);
        result = 31 * result + Long.hashCode(movingMs);
        result = 31 * result + Long.hashCode(idleMs);
        result = 31 * result + Long.hashCode(highRpmMs);
        result = 31 * result + Long.hashCode(gearKnownMs);
        result = 31 * result + Long.hashCode(wrongGearMs);
        result = 31 * result + Long.hashCode(coastFuelCutMs);
        result = 31 * result + Long.hashCode(decelWithFuelMs);
        result = 31 * result + Integer.hashCode(harshAccelerations);
        result = 31 * result + Integer.hashCode(harshBrakings);
        result = 31 * result + Boolean.hashCode(fuelCutReported);

        return result;
    }

    @Override
    public String toString() {

        // Lists the fields in declaration order under their own names, not under the alias getter
        // names.
        return "EcoTotals("
                + "engineOnMs=" + engineOnMs + ", "
                + "movingMs=" + movingMs + ", "
                + "idleMs=" + idleMs + ", "
                + "highRpmMs=" + highRpmMs + ", "
                + "gearKnownMs=" + gearKnownMs + ", "
                + "wrongGearMs=" + wrongGearMs + ", "
                + "coastFuelCutMs=" + coastFuelCutMs + ", "
                + "decelWithFuelMs=" + decelWithFuelMs + ", "
                + "harshAccelerations=" + harshAccelerations + ", "
                + "harshBrakings=" + harshBrakings + ", "
                + "fuelCutReported=" + fuelCutReported
                + ")";
    }

    // DrivingScoreTracker's names: moving time, harsh starts and brakes, engine-on time, gear-tracked
    // time, fuel-cut and fueled deceleration time, whether the car reports fuel cut.
    public long getDurationMs() { return movingMs; }
    public int getHardAccelerations() { return harshAccelerations; }
    public int getHardBrakes() { return harshBrakings; }
    public long getRunningMs() { return engineOnMs; }
    public long getGearTrackedMs() { return gearKnownMs; }
    public long getFuelCutMs() { return coastFuelCutMs; }
    public long getCoastingFuelMs() { return decelWithFuelMs; }
    public boolean getFuelCutSupported() { return fuelCutReported; }
}
