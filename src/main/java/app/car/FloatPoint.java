/*
 * Immutable pair of float coordinates, equal only when both coordinates compare equal under
 * Float.compare.
 */
package app.car;

public final class FloatPoint {
    public final float pointX;
    public final float pointY;

    public FloatPoint(float pointX, float pointY) {
        this.pointX = pointX;
        this.pointY = pointY;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof FloatPoint) {
                FloatPoint point = (FloatPoint) other;
                // Float.compare counts NaN as equal to itself and keeps 0.0 apart from -0.0.
                return Float.compare(this.pointX, point.pointX) == 0 && Float.compare(this.pointY, point.pointY) == 0;
            } else {
                return false;
            }
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is 31 times the hash of x plus the hash of y, so (1,2) and (2,1) usually
        // differ.
        return Float.hashCode(this.pointX) * 31 + Float.hashCode(this.pointY);
    }

    @Override
    public final String toString() {
        return "NPoint(x=" + this.pointX + ", y=" + this.pointY + ")";
    }
}
