/*
 * Immutable triple of scale s and offsets dx and dy, compared exactly with Float.compare and
 * hashed in the same field order.
 */
package app.car;

public final class KitFrame {
    public final float s;
    public final float dx;
    public final float dy;

    public KitFrame(float s, float dx, float dy) {
        super();

        this.s = s;
        this.dx = dx;
        this.dy = dy;
    }

    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof KitFrame) {
                KitFrame frame = (KitFrame) other;
                // Float.compare makes NaN equal to NaN and 0.0 unequal to -0.0, so frames built
                // from identical arithmetic compare equal.
                if (Float.compare(this.s, frame.s) != 0) {
                    return false;
                }

                if (Float.compare(this.dx, frame.dx) != 0) {
                    return false;
                }

                return Float.compare(this.dy, frame.dy) == 0;
            }

            return false;

        }

        return true;
    }

    /**
     * Standard fold with multiplier 31 over s, dx and dy, in that order, so it stays consistent
     * with equals.
     */
    public final int hashCode() {
        int result = Float.hashCode(this.s);
        result = result * 31 + Float.hashCode(this.dx);
        result = result * 31 + Float.hashCode(this.dy);
        return result;
    }

    public String toString() {
        return "KitFrame(s=" + this.s + ", dx=" + this.dx + ", dy=" + this.dy + ")";
    }
}
