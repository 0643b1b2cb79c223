package app.dashboard;

import app.ui3.CarFitOnScreen;

import br.app.vrum.launcher.domain.model.CarRender3D.Wheel;

import java.util.List;

/** Screen positions of the car's wheels. */
public final class WheelOffsetHelper {

    /** Position of wheel [index] under [fit], offset by [fromCanvas]. */
    public static final long wheelPosition(List wheels, CarFitOnScreen fit,
                                           long fromCanvas, int index) {
        Wheel wheel = (Wheel) wheels.get(index);
        float left = fit.getLeft();
        float cx = wheel.getCx();
        float scale = fit.getScale();
        float px = cx * scale + left;
        // py is wheel.cy plus 0.98 times wheel.r, scaled like px and then offset by fit.top. An
        // index past the end of wheels throws from List.get.
        float py = (wheel.getR() * 0.98f + wheel.getCy()) * scale + fit.getTop();
        return OffsetMath.minus(OffsetMath.of(px, py), fromCanvas);
    }
}
