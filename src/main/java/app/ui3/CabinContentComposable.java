/*
 * Holds every argument of one CarCustomizationPanel call, so the panel can be drawn again later
 * with the same car, settings, body color and callbacks. invoke takes the composer from its first
 * argument and ignores the Integer. It then forwards the stored values in the order the panel
 * expects.
 */
package app.ui3;

import app.car.DrivingSettings;
import app.car.GarageCar;

public final class CabinContentComposable implements kotlin.jvm.functions.Function2 {
    public final int $$changed;
    public final int $$changed1;
    public final long $bodyColor;
    public final GarageCar $car;
    public final M3.a_2 $onDismiss;
    public final M3.l_2 $onCleanHypersChanged;
    public final M3.l_2 $onColorSelected;
    public final M3.a_2 $onClose;
    public final M3.a_2 $onReset;
    public final M3.l_2 $onEffectsSwitch;
    public final M3.a_2 $onNitroReset;
    public final M3.l_2 $onScaledPerfOn;
    public final M3.l_2 $onScaledSpeedPlus;
    public final M3.l_2 $onSpeedupsInstallChanged;
    public final M3.a_2 $onStop;
    public final M3.a_2 $onTestRun;
    public final DrivingSettings $settings;

    /**
     * Constructor order differs from field order. The five M3.l_2 values, function11 to
     * function15, go to $onScaledPerfOn, $onSpeedupsInstallChanged, $onEffectsSwitch,
     * $onScaledSpeedPlus and $onCleanHypersChanged in that order, and callers must keep this
     * mapping.
     */
    public CabinContentComposable(GarageCar garagecar, DrivingSettings drivingsettings, long l, M3.a_2 callback, M3.l_2 function1, M3.a_2 callback1, M3.a_2 callback2, M3.a_2 callback3, M3.l_2 function11, M3.l_2 function12, M3.l_2 function13, M3.l_2 function14, M3.l_2 function15, M3.a_2 callback4, M3.a_2 callback5, int i, int j) {
        $car = garagecar;
        $settings = drivingsettings;
        $bodyColor = l;
        $onDismiss = callback;
        $onColorSelected = function1;
        $onReset = callback1;
        $onStop = callback2;
        $onClose = callback3;
        $onScaledPerfOn = function11;
        $onSpeedupsInstallChanged = function12;
        $onEffectsSwitch = function13;
        $onScaledSpeedPlus = function14;
        $onCleanHypersChanged = function15;
        $onTestRun = callback4;
        $onNitroReset = callback5;
        $$changed = i;
        $$changed1 = j;
    }

    @Override
    public final Object invoke(Object obj, Object obj1) {
        U.m_2 composer = (U.m_2) obj;
        ((Integer) obj1).intValue();
        // Only the first changed word gets its low bit set before going through U.d_2.c0; the
        // second word goes through U.d_2.c0 as it was saved.
        CarCustomizerComposablesKt.CarCustomizationPanel($car, $settings, $bodyColor, $onDismiss, $onColorSelected, $onReset, $onStop, $onClose, $onScaledPerfOn, $onSpeedupsInstallChanged, $onEffectsSwitch, $onScaledSpeedPlus, $onCleanHypersChanged, $onTestRun, $onNitroReset, composer, U.d_2.c0($$changed | 1), U.d_2.c0($$changed1));
        return kotlin.Unit.INSTANCE;
    }
}
