/*
 * Immutable pair of float coordinates, equal only when both coordinates compare equal under
 * Float.compare.
 */
package app.car;

public final class LayerPoint {
    public final float coordX;
    public final float coordY;

    public LayerPoint(float coordX, float coordY) {
        this.coordX = coordX;
        this.coordY = coordY;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof LayerPoint) {
                LayerPoint point = (LayerPoint) other;
                // Float.compare counts NaN as equal to itself and keeps 0.0 apart from -0.0.
                return Float.compare(this.coordX, point.coordX) == 0 && Float.compare(this.coordY, point.coordY) == 0;
            } else {
                return false;
            }
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is 31 times the hash of x plus the hash of y, so swapping the coordinates
        // usually changes it.
        return Float.hashCode(this.coordX) * 31 + Float.hashCode(this.coordY);
    }

    @Override
    public final String toString() {
        return "LayerPoint(x=" + this.coordX + ", y=" + this.coordY + ")";
    }
}
