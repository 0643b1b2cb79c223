/*
 * Immutable integer rectangle given by its corner x and y and its width and height, with
 * field-by-field equality and hashing.
 */
package app.car;

public final class GlassBox {
    public final int x;
    public final int y;
    public final int width;
    public final int height;

    public GlassBox(int x, int y, int width, int height) {
        super();

        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof GlassBox) {
                GlassBox box = (GlassBox) other;
                if (this.x != box.x) {
                    return false;
                }

                if (this.y != box.y) {
                    return false;
                }

                if (this.width != box.width) {
                    return false;
                }

                return this.height == box.height;
            }

            return false;

        }

        return true;
    }

    /**
     * Folds x, y, width and height with multiplier 31; for example (1,2,3,4) gives
     * ((1*31+2)*31+3)*31+4 = 31810. Large values wrap around silently on int overflow.
     */
    public final int hashCode() {
        int result = this.x;
        return ((result * 31 + this.y) * 31 + this.width) * 31 + this.height;
    }

    public final String toString() {
        return "GlassBox(x=" + this.x + ", y=" + this.y + ", width=" + this.width + ", height=" + this.height + ")";
    }
}
