package app.car;

public final class CarArtBounds {
    public final float top;
    public final float right;
    /** The art's width: from its fixed left edge (20) to right. */
    public final float width;

    public CarArtBounds(float top, float right) {
        super();

        this.top = top;
        this.right = right;
        this.width = right - 20.0F;
    }

    /** The width of the canvas the art is drawn on: from 0 to right. */
    public final float getCanvasWidth() {
        return this.right;
    }

    /**
     * Only top and right are compared, because left and bottom are the same for every instance.
     */
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof CarArtBounds) {
                CarArtBounds bounds = (CarArtBounds) other;
                if (Float.compare(this.top, bounds.top) != 0) {
                    return false;
                }

                return Float.compare(this.right, bounds.right) == 0;
            }

            return false;

        }

        return true;
    }

    public int hashCode() {
        // left and bottom are fixed at 20 and 372
        int result = Float.hashCode(20.0F);
        result = result * 31 + Float.hashCode(this.top);
        result = result * 31 + Float.hashCode(this.right);
        // Mixing in the fixed values changes no collisions, but the order still sets the resulting
        // numbers.
        result = result * 31 + Float.hashCode(372.0F);
        return result;
    }

    public String toString() {
        return "CarArtBounds(left=20.0, top=" + this.top + ", right=" + this.right + ", bottom=372.0)";
    }
}
