/*
 * Immutable pair of a readout grid's column count and its scale k, with equals, hashCode and
 * toString over both fields. The static columnOptions holds the counts 5, 3 and 2 in that order,
 * and goldenScale is a fixed float set in the static block.
 */
package app.dashboard;

import java.util.List;

/**
 * Column count and scale of the home readout grid.
 *
 * @property columns the grid's column count
 * @property k the scale
 */
public final class HomeReadoutGrid {

    public static final CarRenderCoroutine Companion = new CarRenderCoroutine();

    public static final List columnOptions = kotlin.collections.CollectionsKt.listOf(new Integer[]{5, 3, 2});

    public static final float goldenScale;

    public final int columns;

    public final float k;

    static {
        goldenScale = 0.95238096F;
    }

    public HomeReadoutGrid(int columns, float k) {
        this.columns = columns;
        this.k       = k;
    }

    @Override
    public final boolean equals(Object other) {
        boolean result = true;
        if (other != this) {
            if (!(other instanceof HomeReadoutGrid)) return false;
            HomeReadoutGrid it = (HomeReadoutGrid) other;
            if (this.columns != it.columns) return false;
            if (Float.compare(this.k, it.k) != 0) return false;
        }
        return result;
    }

    @Override
    public final int hashCode() {
        // The hash is columns times 31 plus k's bit pattern. This matches equals, which uses
        // Float.compare, so NaN equals NaN and 0.0 differs from -0.0.
        int result = this.columns;
        result = result * 31 + Float.floatToIntBits(this.k);
        return result;
    }

    @Override
    public final String toString() {
        return "HomeReadoutGrid(columns=" + this.columns + ", k=" + this.k + ")";
    }
}
