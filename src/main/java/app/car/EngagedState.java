/*
 * Immutable Marker value for a gear number and a flag saying whether the car reported it; two
 * states are equal only when both fields match.
 */
package app.car;

public final class EngagedState implements Marker {
    public final int number;
    public final boolean reportedByCar;

    /**
     * The constructor argument gear is stored in the field number.
     */
    public EngagedState(int gear, boolean reportedByCar) {
        super();
        this.number = gear;
        this.reportedByCar = reportedByCar;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof EngagedState) {
                EngagedState state = (EngagedState) other;
                return this.number == state.number && state.reportedByCar == this.reportedByCar;
            } else {
                return false;
            }
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false; for example,
        // gear 3 reported by the car hashes to 3*31+1231 = 1324.
        return this.number * 31 + (this.reportedByCar ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        return "Engaged(number=" + this.number + ", reportedByCar=" + this.reportedByCar + ")";
    }
}
