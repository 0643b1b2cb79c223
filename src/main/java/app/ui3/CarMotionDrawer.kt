package app.ui3

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.drawscope.DrawScope
import app.dashboard.CarRenderUtils
import app.dashboard.OffsetMath
import app.dashboard.Trajectory

/**
 * CarRenderUtils.CarMotionAnimation's drawing: speed lines from the car's rear ([meta]'s left edge, [offset] px below
 * its top) back to the canvas's left edge, at the speed in [motion], faded by [alpha]; nothing while [alpha] is 0.
 */
internal class CarMotionDrawer(
    private val alpha: State<Float>,
    private val meta: CarFitOnScreen,
    private val scale: Float,
    private val offset: Float,
    private val size: Long,
    private val motion: MutableState<Float>,
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        val visibility = alpha.value
        if (visibility <= 0f) return
        val y = meta.top + offset * scale
        val trajectory = Trajectory(OffsetMath.of(meta.left, y), OffsetMath.of(0f, y))
        CarRenderUtils.drawSpeedLines(scope, trajectory, motion.value.toDouble(), visibility)
    }
}
