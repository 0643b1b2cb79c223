/*
 * Immutable pair of a shift direction and a target gear, equal when both match.
 */
package app.car;

public final class ShiftHint {
    public final ShiftDirection direction;
    public final int targetGear;

    public ShiftHint(ShiftDirection direction, int targetGear) {
        this.direction = direction;
        this.targetGear = targetGear;
    }

    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ShiftHint) {
                ShiftHint hint = (ShiftHint)other;
                    // Direction is compared by reference with ==, not with equals.
                    return this.direction == hint.direction && this.targetGear == hint.targetGear;

            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // direction.hashCode throws NullPointerException if direction is null.
        return this.direction.hashCode() * 31 + this.targetGear;
    }

    public final String toString() {
        return "ShiftHint(direction=" + this.direction + ", targetGear=" + this.targetGear + ")";
    }

}
