/*
 * Immutable holder for four float coordinates cx, cy, gx and gy. Equality uses only these four
 * stored fields. The hash and the text form also fold in three fixed values that are not stored as
 * fields.
 */
package app.car;

public final class CarHeadlight {
    public final float cx;
    public final float cy;
    public final float gx;
    public final float gy;

    public CarHeadlight(float cx, float cy, float gx, float gy) {
        super();

        this.cx = cx;
        this.cy = cy;
        this.gx = gx;
        this.gy = gy;
    }

    /**
     * Float.compare makes NaN equal to NaN and treats 0.0 and -0.0 as different, so two lights
     * that differ only in the sign of zero are not equal.
     */
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof CarHeadlight) {
                CarHeadlight light = (CarHeadlight) other;
                if (Float.compare(this.cx, light.cx) != 0) {
                    return false;
                }

                if (Float.compare(this.cy, light.cy) != 0) {
                    return false;
                }

                if (Float.compare(this.gx, light.gx) != 0) {
                    return false;
                }

                return Float.compare(this.gy, light.gy) == 0;
            }

            return false;

        }

        return true;
    }

    /**
     * The fixed constants sit between cy and gx in the fold, so changing their position or value
     * changes every hash; equal objects still hash alike because the constants are the same for
     * all instances.
     */
    public int hashCode() {
        // rx, ry and ang are fixed at 0.03, 0.05 and 0.0
        int result = Float.hashCode(this.cx);
        result = result * 31 + Float.hashCode(this.cy);
        result = result * 31 + Float.hashCode(0.03F);
        result = result * 31 + Float.hashCode(0.05F);
        result = result * 31 + Float.hashCode(0.0F);
        result = result * 31 + Float.hashCode(this.gx);
        result = result * 31 + Float.hashCode(this.gy);
        return result;
    }

    public String toString() {
        return "CarHeadlight(cx=" + this.cx + ", cy=" + this.cy + ", rx=0.03, ry=0.05, ang=0.0, gx=" + this.gx + ", gy=" + this.gy + ")";
    }
}
