package projection

import androidx.compose.ui.geometry.Offset
import app.dashboard.LeaderLine
import app.dashboard.OffsetMath
import carimage.CarRender
import kotlin.math.abs
import kotlin.math.sign

/** [point] of the render placed on screen by [render] (render px to root px), relative to [origin] (the panel's root position). */
fun projectToScreen(point: model.GeometryPoint, render: CarRender, origin: Offset): Offset =
    Offset(point.pointX * render.scale + render.left - origin.x, point.pointY * render.scale + render.top - origin.y)

/**
 * A leader line from the readout edge [start] (packed offset) to [end] on the car, with one bend: level from the start,
 * then at 45 degrees to the end; the bend stays between both ends.
 */
fun leaderLine(start: Long, end: Offset): LeaderLine {
    val startX = OffsetMath.x(start)
    val startY = OffsetMath.y(start)
    val dx = end.x - startX
    val run = abs(end.y - startY).coerceAtMost(abs(dx))
    val elbow = OffsetMath.of(end.x - sign(dx) * run, startY)
    return LeaderLine(start, elbow, OffsetMath.of(end.x, end.y))
}
