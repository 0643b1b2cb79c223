/*
 * Holds two fixed maps from each of the same 15 Metric values to a small integer, built once in
 * the static block. valueLengths and unitLengths expose them as typed maps. createSlot computes an
 * icon size that fits a slot's height and width after making room for text and padding, then packs
 * it with the text sizes into a CellSizes.
 */
package app.dashboard;

import app.metrics.Metric;

public abstract class GaugeLayouts {
    public static final Object primaryLayout;
    public static final Object secondaryLayout;

    static {
        Metric mp1 = Metric.MOTOR;
        Integer n3 = 3;
        kotlin.Pair p1 = new kotlin.Pair(mp1, n3);

        Metric mp2 = Metric.TURBO;
        Integer n4 = 4;
        kotlin.Pair p2 = new kotlin.Pair(mp2, n4);

        Metric mp3 = Metric.SPEED;
        Integer n5 = 3;
        kotlin.Pair p3 = new kotlin.Pair(mp3, n5);

        Metric mp4 = Metric.BATTERY;
        Integer n6 = 4;
        kotlin.Pair p4 = new kotlin.Pair(mp4, n6);

        Metric mp5 = Metric.TRIP;
        Integer n7 = 5;
        kotlin.Pair p5 = new kotlin.Pair(mp5, n7);

        Metric mp6 = Metric.ECONOMY;
        Integer n8 = 4;
        kotlin.Pair p6 = new kotlin.Pair(mp6, n8);

        Metric mp7 = Metric.RANGE;
        Integer n9 = 4;
        kotlin.Pair p7 = new kotlin.Pair(mp7, n9);

        Metric mp8 = Metric.FUEL_LEVEL;
        Integer n10 = 3;
        kotlin.Pair p8 = new kotlin.Pair(mp8, n10);

        Metric mp9 = Metric.RPM;
        Integer n11 = 5;
        kotlin.Pair p9 = new kotlin.Pair(mp9, n11);

        Metric mp10 = Metric.GEAR;
        Integer n12 = 2;
        kotlin.Pair p10 = new kotlin.Pair(mp10, n12);

        Metric mp11 = Metric.TRIP_COST;
        Integer n13 = 5;
        kotlin.Pair p11 = new kotlin.Pair(mp11, n13);

        Metric mp12 = Metric.TRIP_AVG;
        Integer n14 = 4;
        kotlin.Pair p12 = new kotlin.Pair(mp12, n14);

        Metric mp13 = Metric.ECO;
        Integer n15 = 3;
        kotlin.Pair p13 = new kotlin.Pair(mp13, n15);

        Metric mp14 = Metric.OIL_TEMP;
        Integer n16 = 3;
        kotlin.Pair p14 = new kotlin.Pair(mp14, n16);

        Metric mp15 = Metric.FAULTS;
        Integer n17 = 2;
        kotlin.Pair p15 = new kotlin.Pair(mp15, n17);

        // The pairs have distinct keys, so the map holds one entry per metric.
        Object map1 = kotlin.collections.MapsKt.mapOf(
                p1, p2, p3, p4, p5,
                p6, p7, p8, p9, p10,
                p11, p12, p13, p14, p15
        );
        primaryLayout = map1;

        // The second map uses the same keys with values from 0 to 4, where the first ranges from 2
        // to 5.
        Metric cMotor = Metric.MOTOR;
            Integer cMotorCols = 2;
        kotlin.Pair cMotorP = new kotlin.Pair(cMotor, cMotorCols);

        Metric cTurbo = Metric.TURBO;
        Integer cTurboCols = 3;
        kotlin.Pair cTurboP = new kotlin.Pair(cTurbo, cTurboCols);

        Metric cSpeed = Metric.SPEED;
        Integer cSpeedCols = 4;
        kotlin.Pair cSpeedP = new kotlin.Pair(cSpeed, cSpeedCols);

        Metric cBat = Metric.BATTERY;
        Integer cBatCols = 1;
        kotlin.Pair cBatP = new kotlin.Pair(cBat, cBatCols);

        Metric cTrip = Metric.TRIP;
        Integer cTripCols = 2;
        kotlin.Pair cTripP = new kotlin.Pair(cTrip, cTripCols);

        Metric cEcon = Metric.ECONOMY;
        Integer cEconCols = 4;
        kotlin.Pair cEconP = new kotlin.Pair(cEcon, cEconCols);

        Metric cRange = Metric.RANGE;
        Integer cRangeCols = 2;
        kotlin.Pair cRangeP = new kotlin.Pair(cRange, cRangeCols);

        Metric cFuel = Metric.FUEL_LEVEL;
        Integer cFuelCols = 1;
        kotlin.Pair cFuelP = new kotlin.Pair(cFuel, cFuelCols);

        Metric cRpm = Metric.RPM;
        Integer cRpmCols = 0;
        kotlin.Pair cRpmP = new kotlin.Pair(cRpm, cRpmCols);

        Metric cGear = Metric.GEAR;
        Integer cGearCols = 0;
        kotlin.Pair cGearP = new kotlin.Pair(cGear, cGearCols);

        Metric cTripCost = Metric.TRIP_COST;
        Integer cTripCostCols = 2;
        kotlin.Pair cTripCostP = new kotlin.Pair(cTripCost, cTripCostCols);

        Metric cTripAvg = Metric.TRIP_AVG;
        Integer cTripAvgCols = 4;
        kotlin.Pair cTripAvgP = new kotlin.Pair(cTripAvg, cTripAvgCols);

        Metric cEco = Metric.ECO;
        Integer cEcoCols = 4;
        kotlin.Pair cEcoP = new kotlin.Pair(cEco, cEcoCols);

        Metric cOilTemp = Metric.OIL_TEMP;
        Integer cOilTempCols = 2;
        kotlin.Pair cOilTempP = new kotlin.Pair(cOilTemp, cOilTempCols);

        Metric cFaults = Metric.FAULTS;
        Integer cFaultsCols = 0;
        kotlin.Pair cFaultsP = new kotlin.Pair(cFaults, cFaultsCols);

        Object map2 = kotlin.collections.MapsKt.mapOf(
                cMotorP, cTurboP, cSpeedP, cBatP, cTripP,
                cEconP, cRangeP, cFuelP, cRpmP, cGearP,
                cTripCostP, cTripAvgP, cEcoP, cOilTempP, cFaultsP
        );
        secondaryLayout = map2;
        // The casts succeed because mapOf returns a java.util.Map. These fields are the same
        // objects as primaryLayout and secondaryLayout.
        valueLengths = (java.util.Map<Metric, Integer>) primaryLayout;
        unitLengths = (java.util.Map<Metric, Integer>) secondaryLayout;
    }

    /** Characters each readout's value takes at most (the primary layout), and its unit's (the secondary one). */
    public static final java.util.Map<Metric, Integer> valueLengths;
    public static final java.util.Map<Metric, Integer> unitLengths;

    /**
     * The icon size is the smallest of four limits: half the slot height, the height left after
     * text and padding, the slot width and narrowReferencePx. That result is then raised to at
     * least minIconDp.
     */
    public static final CellSizes createSlot(
            float baseRoleSp,
            float maxRoleSp,
            float baseNumericSp,
            float scaleK,
            float baseIconDp,
            float slotHeightPx,
            float slotWidthPx,
            float narrowReferencePx,
            float minIconDp,
            int relaxedLines
    ) {
        // Padding grows with scaleK: 1.5 gives padH 12 and padV 9.
        final float padH   = scaleK * 8f;
        final float padV   = scaleK * 6f;
        float iconLimit = 0.5f * slotHeightPx;

        // The height left for the icon is the slot height minus the text (relaxedLines ×
        // baseNumericSp × 1.27 plus 1.33 × baseRoleSp) and both paddings, divided by 1.15. For
        // example, height 200, 2 lines, numeric 20, role 12 and scaleK 1 give (200 − 80.76) / 1.15
        // ≈ 103.7. Half the height gives 100, so with width 150 and reference 120 the icon is 100.
        final float[] candidates = {
                (slotHeightPx - ((relaxedLines * baseNumericSp * 1.27f + (0f * 1.15f + 1.33f * baseRoleSp)) * 1f + padH + padV)) / 1.15f,
                slotWidthPx,
                narrowReferencePx
        };
        for (int index = 0; index < 3; index++) {
            iconLimit = Math.min(iconLimit, candidates[index]);
        }
        // A very short slot can make the limit negative; this lifts it to minIconDp.
        final float iconFinal = kotlin.ranges.RangesKt.coerceAtLeast(iconLimit, minIconDp);

        // constant mask checks; every masked value is passed through
        final float roleSp = (1 & 0x1fd) != 0 ? baseRoleSp : 0f;
        final float maxRole = (0x1fd & 4) != 0 ? maxRoleSp : 0f;
        final float numericSp = (0x1fd & 8) != 0 ? baseNumericSp : 0f;
        // 0x1fd has bit 0x100 set, so scale is always 1f; scaleK reaches CellSizes only through
        // padH and padV.
        final float scale = (0x1fd & 0x100) != 0 ? 1f : 0f;

        // baseIconDp is passed through unchanged and plays no part in iconFinal.
        return new CellSizes(roleSp, iconFinal, maxRole, numericSp, relaxedLines, padH, padV, baseIconDp, scale);
    }
}
