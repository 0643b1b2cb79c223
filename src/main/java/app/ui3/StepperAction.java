package app.ui3;

import app.car.DrivingSettings;

/**
 * Sends one value derived from $settings to the callback. kind selects the field and the step.
 */
public final class StepperAction implements M3.a_2 {
    public final int kind;
    public final M3.l_2 $onHideRankingChanged;
    public final DrivingSettings $settings;

    public StepperAction(int i, M3.l_2 function1, DrivingSettings drivingsettings) {
        kind = i;
        $onHideRankingChanged = function1;
        $settings = drivingsettings;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
        // Any kind other than 0 to 3 sends engineHeatScale unchanged.
        default:
            Float float1 = Float.valueOf($settings.engineHeatScale);
            $onHideRankingChanged.invoke(float1);
            return kotlin.Unit.INSTANCE;

        case 2: // '\002'
            // Steps down by 0.1, so 1.0 gives 0.9 before a.a_2.j with 0.6 and 1.6. A NaN result
            // becomes 1.0 instead.
            float f = $settings.carScaleScale - 0.1F;
            if (!Float.isNaN(f)) {
                f = a.a_2.j(f, 0.6F, 1.6F);
            } else {
                f = 1.0F;
            }
            $onHideRankingChanged.invoke(Float.valueOf(f));
            return kotlin.Unit.INSTANCE;

        case 1: // '\001'
            // Adds one inch. No limit is applied in this class.
            Integer integer = Integer.valueOf($settings.wheelSizeInch + 1);
            $onHideRankingChanged.invoke(integer);
            return kotlin.Unit.INSTANCE;

        case 3: // '\003'
            float f1 = $settings.carScaleScale + 0.1F;
            if (!Float.isNaN(f1)) {
                f1 = a.a_2.j(f1, 0.6F, 1.6F);
            } else {
                f1 = 1.0F;
            }
            $onHideRankingChanged.invoke(Float.valueOf(f1));
            return kotlin.Unit.INSTANCE;

        case 0: // '\0'
            Integer integer1 = Integer.valueOf($settings.wheelSizeInch - 1);
            $onHideRankingChanged.invoke(integer1);
            break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
