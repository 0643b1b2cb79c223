/*
 * Computes a HeroLayout from canvas width, canvas height and the artwork's intrinsic height. It
 * caps the artwork scale by width and spare height, then sizes three panel cells from the static
 * weights with a floor of 48. From those it derives the panel scale and width, and finally caps
 * the artwork scale again by the half width left after the panel.
 */
package app.dashboard;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Factory for [HeroLayout] geometry, computed from the canvas size and the
 * artwork's intrinsic height.
 */
public final class HeroLayoutFactory {

    public static HeroLayout createHeroLayout(float widthDp, float heightDp, float intrinsicArtHeightDp) {
        float availH   = heightDp - 40f;
        float cellSum  = 0f;
        float carMaxH  = kotlin.ranges.RangesKt.coerceAtLeast(availH, 0f);
        float widthK   = widthDp / 1024f;
        // For a 1024×300 canvas with art height 200 this is min(1024/1024, 260/200) = 1.0, never
        // below 0.
        float refK     = kotlin.ranges.RangesKt.coerceAtLeast(Math.min(widthK, carMaxH / intrinsicArtHeightDp), 0f);
        float panelH   = kotlin.ranges.RangesKt.coerceAtLeast(heightDp - 8f, 0f);
        float unit     = panelH / HeroLayout.totalWeight;

        Iterable cellWeights = HeroLayout.cellWeights;
        int mapCapacity = kotlin.collections.CollectionsKt.collectionSizeOrDefault(cellWeights, 10);
        ArrayList cellHeights = new ArrayList<>(mapCapacity);
        for (Number weight : (Iterable<Number>) cellWeights) {
            cellHeights.add(Float.valueOf(Math.max(48f, weight.floatValue() * unit)));
        }

        float kr            = kotlin.ranges.RangesKt.coerceAtLeast(Math.min(kotlin.ranges.RangesKt.coerceIn(refK, 0.6f, 1.0f), unit), 0.6f);
        float panelWidthDp  = kotlin.ranges.RangesKt.coerceAtLeast(184.0f * kr, 132f);

        float rightColumnW  = widthDp / 2f - panelWidthDp - 8.0f;
        float capByW        = Math.min(rightColumnW / 325.6f, rightColumnW / 253.6f);
        float k             = kotlin.ranges.RangesKt.coerceAtLeast(Math.min(refK, capByW), 0f);

        // On canvases up to 330 high, k may be raised to min(width/1024, spare height/330), even
        // above the width cap.
        if (heightDp <= 330f) {
            k = Math.max(k, kotlin.ranges.RangesKt.coerceAtLeast(Math.min(widthK, kotlin.ranges.RangesKt.coerceAtLeast(availH, 0f) / 330f), 0f));
        }

        float carTop  = kotlin.ranges.RangesKt.coerceAtLeast((carMaxH - intrinsicArtHeightDp * k) / 2f, 0f);

        Iterator iter = cellHeights.iterator();
        while (iter.hasNext()) cellSum += ((Number) iter.next()).floatValue();
        // Each cell is at least 48, so a 100-high canvas gives cells 48, 48 and 48, and the panel
        // grows to 144 instead of 92.
        float panelHeightDp = Math.max(panelH, cellSum);

        return new HeroLayout(widthDp, heightDp, k, kr, carTop, panelWidthDp,
                panelHeightDp, cellHeights, k >= 0.7f);
    }
}
