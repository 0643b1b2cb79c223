package app.vehicle;

import kotlin.Pair;
import kotlin.Triple;
import kotlin.collections.ArraysKt;
import kotlin.collections.IntIterator;
import kotlin.collections.MapsKt;
import kotlin.ranges.IntProgression;
import kotlin.ranges.RangesKt;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Fuel-rate and range estimation, histogram helpers and shift-RPM thresholds.
 */
public abstract class FuelMath {
    /**
     * Floor for the profile km/l only; a plausible measured km/l is used as is, even below 8.
     */
    private static final float MIN_KM_PER_LITER = 8f;
    /** Fuel fraction assumed when there is no fuel-level reading. */
    private static final float DEFAULT_FUEL_FRACTION = 0.65f;
    /** Plausible bounds for a measured km/l. */
    private static final double MIN_PLAUSIBLE_KML = 2.0;
    private static final double MAX_PLAUSIBLE_KML = 40.0;

    /** Cost of one km in R$: the price per litre over km/l, or null without a price or a consumption above zero. */
    public static Double costPerKm(Float pricePerLiter, Double kmPerLiter) {
        if (pricePerLiter == null || kmPerLiter == null || !(pricePerLiter > 0f) || !(kmPerLiter > 0.0)) {
            return null;
        }
        return pricePerLiter / kmPerLiter;
    }

    /**
     * Estimates remaining range from the tank capacity, the fuel level and an average km/l.
     * A measured km/l between 2 and 40 is preferred; otherwise the profile value is used,
     * floored at 8. Without a fuel level 65 % is assumed. Source is ESTIMATED when there is no
     * fuel level, MEASURED when the measured km/l is usable, else SENSOR.
     */
    public static RangeReading estimateRange(float tankLiters, Float fuelLevelPercent, Double measuredKml, float profileKml) {
        // A null measured km/l, or one outside 2..40, is discarded here so the profile value takes
        // over.
        Double trav = measuredKml != null && measuredKml >= MIN_PLAUSIBLE_KML && measuredKml <= MAX_PLAUSIBLE_KML ? measuredKml : null;
        float kml = trav != null ? (float) trav.doubleValue() : Math.max(profileKml, MIN_KM_PER_LITER);
        float fraction = fuelLevelPercent != null ? fuelLevelPercent / 100f : DEFAULT_FUEL_FRACTION;
        // Example: 50 l tank, 40 % level, 12 km/l gives 50 × 0.4 × 12 = 240 km. The cast
        // truncates, so 239.9 becomes 239.
        int km = (int) (tankLiters * fraction * kml);
        // A missing fuel level makes the source ESTIMATED even when the measured km/l was usable.
        RangeSource source = fuelLevelPercent == null ? RangeSource.ESTIMATED : trav != null ? RangeSource.MEASURED : RangeSource.SENSOR;
        // Negative products, from a negative tank size or level, are reported as 0 km.
        return new RangeReading(km < 0 ? 0 : km, source);
    }

    /**
     * Estimates the fuel flow. Priority: the ECU's own fuel-rate reading → airflow (MAF) →
     * speed-density (MAP + intake temperature + displacement + RPM) → load. The airflow is
     * corrected by the fuel trims and the ethanol share. 0 while the fuel is cut or the engine
     * is not turning.
     */
    public static FuelFlow estimateFuelRate(FuelInputs inputs) {
        Float measured = inputs.ecuFuelRateLph;
        // A negative ECU rate counts as missing and falls through to the airflow paths.
        if (measured != null && measured.floatValue() >= 0f) {
            float lph = measured.floatValue();
            return new FuelFlow(lph, null, FuelFlowSource.ECU_RATE);
        }
        int rpm = inputs.rpm;
        Float maf = inputs.mafGramsPerSec;
        Pair result;
        // A negative MAF also counts as missing.
        if (maf != null && maf.floatValue() >= 0f) {
            float mafGps = maf.floatValue();
            result = new Pair(mafGps, FuelFlowSource.MAF);
        } else {
            float displacement = inputs.displacementLiters;
            Integer mapKpa = inputs.mapKpa;
            Integer intakeTempC;
            // Speed-density needs a positive MAP and an intake temperature. Without either, the
            // load estimate is used.
            if (mapKpa != null && mapKpa.intValue() > 0 && (intakeTempC = inputs.intakeTempC) != null) {
                // A four-stroke takes an intake cycle every other revolution → rpm/120 L/s
                // of displaced air; ~0.85 volumetric efficiency; ideal-gas density.
                float airGps = displacement * rpm / 120f * 0.85f * (mapKpa.intValue() * 1000f / ((intakeTempC.intValue() + 273.15f) * 287.05f));
                result = new Pair(airGps, FuelFlowSource.SPEED_DENSITY);
            } else {
                Integer load = inputs.loadPct;
                // Load is floored at 10 %, and a missing load counts as 10 %. Example: 2000 rpm,
                // 1.6 l and 30 % give 96000 / 14500 ≈ 6.6.
                float estimate = rpm * displacement * Math.max(load != null ? load.intValue() : 0, 10) / 14500f;
                result = new Pair(estimate, FuelFlowSource.LOAD_ESTIMATE);
            }
        }
        float airFlow = ((Number) result.getFirst()).floatValue();
        FuelFlowSource source = (FuelFlowSource) result.getSecond();
        // The airflow and its source are still returned with the zero rate, so callers see what
        // was measured during a fuel cut.
        if (inputs.fuelCut || rpm <= 0) return new FuelFlow(0f, airFlow, source);
        Float sTrim = inputs.shortTrimPct;
        float shortV = sTrim != null ? sTrim.floatValue() : 0f;
        Float lTrim = inputs.longTrimPct;
        // Missing trims count as 0. A combined trim of +10 % makes the factor 1.10.
        float trimLiveFactor = RangesKt.coerceIn(shortV + (lTrim != null ? lTrim.floatValue() : 0f), -25f, 25f) / 100f + 1f;
        float ethanolFraction = RangesKt.coerceIn(inputs.ethanolPct, 0f, 100f) / 100f;
        float ethanolMass = ethanolFraction * 0.809f;
        // Ethanol share by mass, from the volume share and both fuels' densities.
        float ethanolMassFraction = ethanolMass / ((1f - ethanolFraction) * 0.742f + ethanolMass);
        // Air-to-fuel mass ratio blended by ethanol mass share: 14.7 at no ethanol, 8.4 at pure
        // ethanol.
        float air = (1f - ethanolMassFraction) * 14.7f + 8.4f * ethanolMassFraction;
        // Blend density in kg/l, from 0.742 for gasoline and 0.809 for ethanol.
        float density = (1f - ethanolFraction) * 0.742f + 0.809f * ethanolFraction;
        // Air g/s ÷ ratio gives fuel g/s, × 3600 gives g/h, and ÷ g/l gives l/h. Example: 50 g/s
        // on gasoline with no trims gives 50 / 14.7 × 3600 / 742 ≈ 16.5 l/h.
        return new FuelFlow(airFlow / air * trimLiveFactor * 3600f / (density * 1000f), airFlow, source);
    }

    /** Halves every bin, dropping bins that become zero. */
    public static LinkedHashMap halveBins(Map bins) {
        LinkedHashMap halved = new LinkedHashMap(MapsKt.mapCapacity(bins.size()));
        for (Map.Entry it : (Set<Map.Entry>) bins.entrySet()) {
            // Integer division: 5 becomes 2, and 1 becomes 0 and is then dropped. Key order is
            // kept.
            halved.put(it.getKey(), Integer.valueOf(((Number) it.getValue()).intValue() / 2));
        }
        LinkedHashMap filtered = new LinkedHashMap();
        for (Map.Entry entry : (Set<Map.Entry>) halved.entrySet()) {
            if (((Number) entry.getValue()).intValue() > 0) {
                filtered.put(entry.getKey(), entry.getValue());
            }
        }
        return filtered;
    }

    /**
     * Picks a threshold from [band] by [speedKmh]: the first value below 40 km/h, the second
     * below 75 km/h, else the third.
     */
    public static int selectRpmThreshold(Triple band, int speedKmh) {
        // The boundaries belong to the higher band: exactly 40 km/h takes the second value,
        // exactly 75 the third.
        return speedKmh < 40 ? ((Number) band.getFirst()).intValue() : speedKmh < 75 ? ((Number) band.getSecond()).intValue() : ((Number) band.getThird()).intValue();
    }

    /** "1 [onelabel]" when [n] is 1, else "[n] [muchmany]". */
    public static String pluralize(int n, String onelabel, String muchmany) {
        // 0 and negative counts take the plural form.
        return n == 1 ? "1 ".concat(onelabel) : n + " " + muchmany;
    }

    /** Joins the terms with ", ". */
    public static String joinWithComma(List<String> terms) {
        return String.join(", ", terms);
    }

    /** [numerator] / [denominator] when both are positive, else null. */
    public static Double divideOrNull(Float numerator, Double denominator) {
        // Example: 3.0 and 1.5 give 2.0. Zero or negative on either side gives null rather than an
        // infinite or negative ratio.
        return numerator != null && numerator.floatValue() > 0.0f && denominator != null && denominator.doubleValue() > 0.0d ? Double.valueOf(numerator.floatValue() / denominator.doubleValue()) : null;
    }

    /** The shift bands. */
    public static final RpmBand HIGH_BAND = new RpmBand(new Triple(2500, 3000, 3800), new Triple(1500, 1800, 2300), 1300, 3000);
    public static final RpmBand LOW_BAND = new RpmBand(new Triple(1900, 2300, 3000), new Triple(1200, 1400, 1700), 1100, 2500);

    /** Sums [hist] over [center] ± [radius], clipped to the array. */
    public static int windowSum(int center, int radius, int[] hist) {
        // Example: center 1 and radius 5 in a 20-bin array sum bins 0..6.
        IntProgression indices = IntProgression.Companion.fromClosedRange(Math.max(0, center - radius), Math.min(hist.length - 1, center + radius), 1);
        int total = 0;

        Iterator it = indices.iterator();

        while (it.hasNext()) {
            total += hist[((IntIterator) it).nextInt()];
        }
        return total;
    }

    /**
     * Adds one to the count stored under key. An absent key starts at 0, so its first call yields
     * 1.
     */
    public static Map incrementCount(Map m, int key) {
        Map result = m;
        Integer boxedKey = Integer.valueOf(key);
        Integer current = (Integer) m.get(Integer.valueOf(key));
        int count = current != null ? current.intValue() : 0;
        Integer next = count + 1;

        return MapsKt.plus(result, new Pair(boxedKey, next));
    }

    /**
     * Weighted centre of [hist] around [line] (± 4 bins), mapped back through the
     * logarithmic bin scale.
     */
    public static float smoothedIntensity(int[] hist, int line) {
        IntProgression indices = IntProgression.Companion.fromClosedRange(Math.max(0, line - 4), Math.min(hist.length - 1, line + 4), 1);
        int w = 0;

        Iterator it = indices.iterator();

        while (it.hasNext()) {
            w += hist[((IntIterator) it).nextInt()];
        }
        // An all-zero window falls back to the line itself as the centre.
        float centroid = w == 0 ? (float) line : 0.0f;
        if (w != 0) {
            int weighted = 0;

            Iterator it2 = indices.iterator();

            while (it2.hasNext()) {
                int i = ((IntIterator) it2).nextInt();
                weighted += i * hist[i];
            }
            // Example: bins 3, 4, 5 holding 1, 2, 1 give 16 / 4 = 4.0.
            centroid = (float) weighted / w;
        }
        float v = centroid;
        double geometricMean = Math.exp((v + 0.5f) * CountHistogram.logStep);
        return ((float) geometricMean) * 10.0f;
    }

    // Peaks are local maxima of the smoothed histogram within ± 8 bins (on a tie the lower
    // index wins) whose raw sum over ± 5 bins reaches minPeakWindow.
    public static ArrayList<Integer> findPeaks(int[] hist, int minPeakWindow) {
        int n = hist.length;
        int[] smooth = new int[n];
        // Triangular smoothing with weights 1, 2, 3, 4, 3, 2, 1 over ±3 bins. Neighbours past
        // either end add 0. Example: a lone count of 5 yields 20 at its bin and 15, 10, 5 on each
        // side.
        for (int i = 0; i < n; i++) {
            Iterator it = IntProgression.Companion.fromClosedRange(-3, 3, 1).iterator();
            int s = 0;
            while (it.hasNext()) {
                int d = ((IntIterator) it).nextInt();
                int j = i + d;
                Integer index = (j < 0 || j >= hist.length) ? null : Integer.valueOf(hist[j]);
                s += (4 - Math.abs(d)) * (index != null ? index.intValue() : 0);
            }
            smooth[i] = s;
        }
        IntProgression lines = ArraysKt.getIndices(hist);
        ArrayList<Integer> peaks = new ArrayList<>();
        Iterator it2 = lines.iterator();
        while (it2.hasNext()) {
            Object element = it2.next();
            int line = ((Number) element).intValue();
            // Bins whose smoothed value is 0 never become peaks.
            if (smooth[line] > 0) {
                IntProgression neighbors = IntProgression.Companion.fromClosedRange(Math.max(0, line - 8), Math.min(n - 1, line + 8), 1);
                boolean isMax = true;

                Iterator it3 = neighbors.iterator();

                while (true) {
                    if (!it3.hasNext()) {
                        break;
                    }
                    int m = ((IntIterator) it3).nextInt();
                    // Because of the tie rule, a flat plateau yields only its lowest-index bin as
                    // a peak.
                    if (m != line && (smooth[m] > smooth[line] || (smooth[m] == smooth[line] && m < line))) {
                        isMax = false;
                        break;
                    }
                }
                // The threshold applies to raw counts over ±5 bins, not to smoothed values.
                if (isMax && windowSum(line, 5, hist) >= minPeakWindow) {
                    peaks.add((Integer) element);
                }
            }
        }
        return peaks;
    }

    /** First index where the running sum of [hist] reaches [target]; the last index if it never does. */
    public static int indexAtCumulative(int[] hist, float target) {
        // Example: [2, 3, 5] with target 4 returns 1. A target of 0 or less returns 0. An empty
        // array returns -1.
        int cumulative = 0;
        int i = 0;
        int length = hist.length;
        while (i < length) {
            int i2 = i + 1;
            cumulative += hist[i];
            if (cumulative >= target) {
                return i;
            }
            i = i2;
        }
        return hist.length - 1;
    }
}
