/*
 * Immutable scale plus x and y offsets, compared and hashed field by field. getLeft and getTop
 * return the offsets under other names and compute nothing.
 */
package app.car;

public final class Fit {
    public final float scale;
    public final float offsetX;
    public final float offsetY;

    public Fit(float scale, float offsetX, float offsetY) {
        this.scale = scale;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    /**
     * Exact comparison through Float.compare: NaN equals NaN, 0.0 differs from -0.0, and a scale
     * of 1.0 never equals 0.9999999, so results of rounding that differ in the last bit count as
     * different fits.
     */
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Fit)) {
            return false;
        } else {
            Fit fit = (Fit) other;
            if (Float.compare(this.scale, fit.scale) != 0) {
                return false;
            } else if (Float.compare(this.offsetX, fit.offsetX) != 0) {
                return false;
            } else {
                return Float.compare(this.offsetY, fit.offsetY) == 0;
            }
        }
    }

    /**
     * The fields are folded in declaration order with multiplier 31, so equal fits always share a
     * hash, while swapping offsetX and offsetY usually changes it.
     */
    public final int hashCode() {
        int result = Float.hashCode(this.scale);
        result = result * 31 + Float.hashCode(this.offsetX);
        result = result * 31 + Float.hashCode(this.offsetY);
        return result;
    }

    public final String toString() {
        return "Fit(scale=" + this.scale + ", offsetX=" + this.offsetX + ", offsetY=" + this.offsetY + ")";
    }

    /** The left offset under the name the layout code reads. */
    public final float getLeft() {
        return this.offsetX;
    }

    /** The top offset under the name the layout code reads. */
    public final float getTop() {
        return this.offsetY;
    }
}
