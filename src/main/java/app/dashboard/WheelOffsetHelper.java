package app.dashboard;

import app.ui3.CarFitOnScreen;

import br.app.vrum.launcher.domain.model.CarRender3D$Wheel;

import java.util.List;

/** Screen positions of the car's wheels. */
public final class WheelOffsetHelper {

    /** Position of wheel [index] under [fit], offset by [fromCanvas]. */
    public static final long wheelPosition(List wheels, CarFitOnScreen fit,
                                           long fromCanvas, int index) {
        CarRender3D$Wheel wheel = (CarRender3D$Wheel) wheels.get(index);
        float left = fit.left;
        float cx = wheel.cx;
        float scale = fit.scale;
        float px = cx * scale + left;
        // py is wheel.cy plus 0.98 times wheel.r, scaled like px and then offset by fit.top. An
        // index past the end of wheels throws from List.get.
        float py = (wheel.r * 0.98f + wheel.cy) * scale + fit.top;
        return m0.c_2.i(U0.l_2.r(px, py), fromCanvas);
    }
}
