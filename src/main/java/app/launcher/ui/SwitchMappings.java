/*
 * Builds lookup tables that map CarBrand, CarFeature and ProTier constants to case numbers
 * starting at 1. It does this in a static initializer that runs once, when the class is first
 * initialized. Only the CarFeature table is published, through $EnumSwitchMapping$0, and slots
 * with no case keep 0.
 */
package app.launcher.ui;

import app.car.CarBrand;
import app.car.CarFeature;
import app.car.CarFeatureCompanion;
import app.dashboard.ProTier;

public abstract class SwitchMappings {
    /**
     * Indexed by CarFeature position: slots 0, 2, 3 and 4 hold cases 1 to 4, and slot 1 stays 0.
     */
    public static final int[] $EnumSwitchMapping$0;

    static {
        // The constant reads below only force the enum classes to initialize.
        int[] brandMapping = new int[CarBrand.values().length];
        // Each assignment sits in its own try, so a NoSuchFieldError stops only that entry and the
        // remaining ones still run.
        try {
            brandMapping[1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            CarBrand brand = CarBrand.CARRO;
            // Slot 6 receives case 2, so CarBrand needs at least seven constants. Otherwise the
            // write throws ArrayIndexOutOfBoundsException, which the NoSuchFieldError catch does
            // not cover.
            brandMapping[6] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            CarBrand brand = CarBrand.CARRO;
            brandMapping[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            CarBrand brand = CarBrand.CARRO;
            brandMapping[3] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            CarBrand brand = CarBrand.CARRO;
            brandMapping[4] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            CarBrand brand = CarBrand.CARRO;
            brandMapping[5] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            CarBrand brand = CarBrand.CARRO;
            brandMapping[0] = 7;
        } catch (NoSuchFieldError e) {
        }
        int[] featureMapping = new int[CarFeature.values().length];
        try {
            featureMapping[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            CarFeatureCompanion companion = CarFeature.Companion;
            featureMapping[2] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            CarFeatureCompanion companion = CarFeature.Companion;
            featureMapping[3] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            CarFeatureCompanion companion = CarFeature.Companion;
            featureMapping[4] = 4;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$0 = featureMapping;
        int[] tierMapping = new int[ProTier.values().length];
        try {
            tierMapping[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ProTier tier = ProTier.PRO_CAR;
            tierMapping[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            ProTier tier = ProTier.PRO_CAR;
            tierMapping[2] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
