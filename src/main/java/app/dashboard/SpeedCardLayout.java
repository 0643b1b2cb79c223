package app.dashboard;

/** Size checks for the speed card. */
public abstract class SpeedCardLayout {

    /** The metric the speed card shows. */
    public static final ReadoutText SPEED_METRIC =
            new ReadoutText("Velocidade", "120", "km/h", "", false);

    /** Height of the speed readout at [width]. */
    public static final float computeHeight(float width) {
        Object scaling = GaugeSizing.UNIT_DECIMALS;
        float coerceIn = kotlin.ranges.RangesKt.coerceIn(width / 290.0f, 1.0f, 2.2f);
        float labelSp = Math.max(10.0f, kotlin.ranges.RangesKt.coerceIn(coerceIn, 0.6f, 2.2f) * 10.5f);
        // This follows the InstrumentCellSize.height() formula at fontScale 1, with value size 30
        // times the scale, then rounds up with Math.ceil.
        return (float) Math.ceil((kotlin.ranges.RangesKt.coerceIn(coerceIn, 0.6f, 2.2f) * 30.0f * 1.15f + labelSp * 1.33f) * 1.0f + 20.0f);
    }

    /** Width of a card holding a readout of [maxChars] characters, large unless [compact], at [scale]. */
    public static final float cardWidth(int maxChars, boolean compact, float scale) {
        return GaugeSizing.estimateHeight(maxChars, !compact, scale);
    }

    /** Width of the trailing column, capped at 26% of [width]. */
    public static final float computeInset(float width, float height) {
        Object layoutScaling = GaugeSizing.UNIT_DECIMALS;
        float coerceIn = kotlin.ranges.RangesKt.coerceIn(height / 180.0f, 1.0f, 2.2f);
        float gaugeH = GaugeSizing.estimateHeight(4, false, coerceIn);
        // The inset never exceeds 26% of width. At width 400 the cap is 104.
        float maxTrail = width * 0.26f;
        return Math.min(gaugeH, maxTrail);
    }

    /** Whether the speed card fits in a container of [width] by [height]. */
    public static final boolean fitsCard(float width, float height) {
        float cardH = height / 180.0f;
        float coerceIn = kotlin.ranges.RangesKt.coerceIn(cardH, 1.0f, 2.2f);
        Object scaling = GaugeSizing.UNIT_DECIMALS;
        // shadowFf is capped at 24% of width, which is 96 at width 400.
        float shadowFf = Math.min(GaugeSizing.estimateHeight(3, true, kotlin.ranges.RangesKt.coerceIn(cardH, 1.0f, 2.2f)),
                0.24f * width);
        // 12 comes off the height for the inner area. The width budget below subtracts 12 and 24
        // as well.
        float innerH = height - 12.0f;
        Float maxHeight = innerH;
        InstrumentCellSize cellSize = GaugeSizing.measureGauge(SPEED_METRIC, true, coerceIn,
                shadowFf, maxHeight, 1.0f);
        float available = kotlin.ranges.RangesKt.coerceAtLeast(Math.min(width - 12.0f - 24.0f - shadowFf
                - SpeedCardLayout.computeInset(width, height), innerH), 0.0f);
        float minValueSp = kotlin.ranges.RangesKt.coerceIn(coerceIn, 0.6f, 2.2f) * 30.0f;
        // All four conditions must hold: value text above the minimum size, cell height within
        // innerH, and remaining width larger than both shadowFf and the inset.
        return cellSize.valueSp > minValueSp
                && cellSize.height() <= innerH && available > shadowFf
                && available > SpeedCardLayout.computeInset(width, height);
    }
}
