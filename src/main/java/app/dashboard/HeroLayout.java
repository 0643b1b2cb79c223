/*
 * Holds the hero composite's geometry for one canvas size as an immutable value.
 * HeroLayoutFactory.createHeroLayout supplies the nine constructor inputs, and the constructor
 * then derives cellOffsets and cellCenters from cellHeights. The static cellWeights and
 * totalWeight are shared with the factory, which splits the panel height by them. equals, hashCode
 * and toString use only the nine inputs, since the two derived lists follow from cellHeights.
 */
package app.dashboard;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The hero composite's geometry for one canvas size.
 *
 * @property widthDp the canvas's width
 * @property heightDp the canvas's height
 * @property k the artwork's scale
 * @property kr the panel's scale
 * @property carTop the artwork's top edge
 * @property panelWidth the panel's width
 * @property panelHeight the panel's height
 * @property cellHeights the heights of the panel's cells
 */
public final class HeroLayout {

    public static final HeroLayoutFactory Companion = new HeroLayoutFactory();

    /**
     * Relative cell weights 80, 80 and 120 in panel order; the factory turns each into a height as
     * weight times panel height over totalWeight, at least 48.
     */
    public static final List cellWeights;

    public static final float totalWeight;

    public final float widthDp;

    public final float heightDp;

    public final float k;

    public final float kr;

    public final float carTop;

    public final float panelWidth;

    public final float panelHeight;

    /**
     * Stored as passed, not copied; cellOffsets and cellCenters are computed from it once in the
     * constructor, so changing this list afterwards leaves them stale.
     */
    public final ArrayList cellHeights;

    /**
     * The factory passes true here when the artwork scale k is at least 0.7.
     */
    public final boolean showHints;

    /**
     * Running offset of each cell, the sum of all heights before it, so the first is 0.
     */
    public final List cellOffsets;

    /**
     * Midpoint of each cell: its offset plus half its height.
     */
    public final ArrayList cellCenters;

    static {
        // The sum is taken in the same static block right after the list is built, giving
        // totalWeight 280 for 80 + 80 + 120 before any factory call reads it.
        List w = kotlin.collections.CollectionsKt.listOf(new Float[]{80.0f, 80.0f, 120.0f});
        cellWeights = w;
        Iterator iter = w.iterator();
        float sum = 0f;
        while (iter.hasNext()) {
            sum += ((Number) iter.next()).floatValue();
        }
        totalWeight = sum;
    }

    public HeroLayout(float widthDp, float heightDp, float k, float kr, float carTop,
                      float panelWidth, float panelHeight, ArrayList cellHeights, boolean showHints) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
        this.k = k;
        this.kr = kr;
        this.carTop = carTop;
        this.panelWidth = panelWidth;
        this.panelHeight = panelHeight;
        this.cellHeights = cellHeights;
        this.showHints = showHints;

        // Running sums of the cell heights, starting at 0.
        Number acc = 0.0f;
        // For a collection this is its size; the default 9 would apply only to a non-collection
        // iterable.
        int capacity = kotlin.collections.CollectionsKt.collectionSizeOrDefault(cellHeights, 9);
        List prefixSums;
        // Empty cellHeights gives the single sum [0], which dropLast turns into an empty list, so
        // both derived lists come out empty.
        if (capacity == 0) {
            prefixSums = kotlin.collections.CollectionsKt.listOf(acc);
        } else {
            ArrayList destination = new ArrayList<>(capacity + 1);
            destination.add(acc);
            // Every element must be a Number; a null element would throw NullPointerException on
            // floatValue.
            for (Number height : (ArrayList<Number>) cellHeights) {
                float value = height.floatValue();
                acc = acc.floatValue() + value;
                destination.add(acc);
            }
            prefixSums = destination;
        }
        // Heights [80, 80, 120] give sums [0, 80, 160, 280]; dropping the last leaves offsets [0,
        // 80, 160], one per cell.
        this.cellOffsets = kotlin.collections.CollectionsKt.dropLast(prefixSums, 1);

        // Each center is the cell's offset plus half its height.
        ArrayList box = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(this.cellOffsets, 10));
        Iterator iterator = this.cellOffsets.iterator();
        int index = 0;
        while (iterator.hasNext()) {
            Object item = iterator.next();
            int i = index + 1;
            if (index < 0) {
                kotlin.collections.CollectionsKt.throwIndexOverflow();
                throw null;
            }
            float y = ((Number) item).floatValue();
            // Reads cellHeights at the same index, relying on offsets and heights having equal
            // length; in the example above, the centers are 40, 120 and 220.
            box.add(Float.valueOf(((Number) this.cellHeights.get(index)).floatValue() / 2.0f + y));
            index = i;
        }
        this.cellCenters = box;
    }

    @Override
    public final boolean equals(Object other) {
        boolean result = true;
        // The identity check returns true before any field is compared.
        if (other == this) return result;
        if (!(other instanceof HeroLayout)) return false;

        HeroLayout that = (HeroLayout) other;
        if (Float.compare(this.widthDp, that.widthDp) != 0) return false;
        if (Float.compare(this.heightDp, that.heightDp) != 0) return false;
        if (Float.compare(this.k, that.k) != 0) return false;
        if (Float.compare(this.kr, that.kr) != 0) return false;
        if (Float.compare(this.carTop, that.carTop) != 0) return false;
        if (Float.compare(this.panelWidth, that.panelWidth) != 0) return false;
        if (Float.compare(this.panelHeight, that.panelHeight) != 0) return false;
        // ArrayList.equals compares elements with Float.equals, which, like Float.compare above,
        // treats NaN as equal and 0.0 and -0.0 as different.
        if (!this.cellHeights.equals(that.cellHeights)) return false;
        if (this.showHints != that.showHints) return false;
        return result;
    }

    @Override
    public final int hashCode() {
        int result = Float.floatToIntBits(this.widthDp) * 31;
        result = anim.AnimUtil.combineFloatHash(this.heightDp, result, 31);
        result = anim.AnimUtil.combineFloatHash(this.k, result, 31);
        result = anim.AnimUtil.combineFloatHash(this.kr, result, 31);
        result = anim.AnimUtil.combineFloatHash(this.carTop, result, 31);
        result = anim.AnimUtil.combineFloatHash(this.panelWidth, result, 31);
        result = anim.AnimUtil.combineFloatHash(this.panelHeight, result, 31);
        // The list's hash is added before the final multiply; 1231 and 1237 are Boolean.hashCode's
        // values.
        return (this.cellHeights.hashCode() + result) * 31 + (this.showHints ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        // Prints only the nine inputs, not the derived lists.
        StringBuilder sb = new StringBuilder("HeroLayout(widthDp=");
        sb.append(this.widthDp);
        sb.append(", heightDp=");
        sb.append(this.heightDp);
        sb.append(", k=");
        sb.append(this.k);
        sb.append(", kr=");
        sb.append(this.kr);
        sb.append(", carTop=");
        sb.append(this.carTop);
        sb.append(", panelWidth=");
        sb.append(this.panelWidth);
        sb.append(", panelHeight=");
        sb.append(this.panelHeight);
        sb.append(", cellHeights=");
        sb.append(this.cellHeights);
        sb.append(", showHints=");
        return sb.append(this.showHints).append(")").toString();
    }
}
