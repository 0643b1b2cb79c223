/*
 * Immutable set of six floats px, py, ax, ay, az and azY. Equality checks each field in turn with
 * Float.compare and stops at the first difference. The hash folds the same six fields in the same
 * order with multiplier 31.
 */
package app.car;

public final class Spin {
    public final float px;
    public final float py;
    public final float ax;
    public final float ay;
    public final float az;
    public final float azY;

    public Spin(float px, float py, float ax, float ay, float az, float azY) {
        super();

        this.px = px;
        this.py = py;
        this.ax = ax;
        this.ay = ay;
        this.az = az;
        this.azY = azY;
    }

    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof Spin) {
                Spin spin = (Spin) other;
                // Float.compare makes NaN equal to NaN and 0.0 unequal to -0.0, so spins with NaN
                // fields can still be matched.
                if (Float.compare(this.px, spin.px) != 0) {
                    return false;
                }

                if (Float.compare(this.py, spin.py) != 0) {
                    return false;
                }

                if (Float.compare(this.ax, spin.ax) != 0) {
                    return false;
                }

                if (Float.compare(this.ay, spin.ay) != 0) {
                    return false;
                }

                if (Float.compare(this.az, spin.az) != 0) {
                    return false;
                }

                return Float.compare(this.azY, spin.azY) == 0;
            }

            return false;

        }

        return true;
    }

    /**
     * Field order matters: reordering these lines changes every hash, but it keeps equal spins
     * hashing alike as long as all six fields stay included.
     */
    public int hashCode() {
        int result = Float.hashCode(this.px);
        result = result * 31 + Float.hashCode(this.py);
        result = result * 31 + Float.hashCode(this.ax);
        result = result * 31 + Float.hashCode(this.ay);
        result = result * 31 + Float.hashCode(this.az);
        result = result * 31 + Float.hashCode(this.azY);
        return result;
    }

    public String toString() {
        // The labels printed here are axX, axY and azX for the fields ax, ay and az.
        return "Spin(px=" + this.px + ", py=" + this.py + ", axX=" + this.ax + ", axY=" + this.ay + ", azX=" + this.az + ", azY=" + this.azY + ")";
    }
}
