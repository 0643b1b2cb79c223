package app.mibetor.drawing

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Path
import app.car.FloatPoint

// Geometry of the drawn car (CarBodyPainter): its bounds on the canvas and points given as fractions of them.

/** Width to height of the drawn car's bounds. */
private const val CAR_ASPECT = 2.4f

/** The car's bounds: the largest 2.4:1 rect that fits [canvas] with a 4% margin, centred. */
fun carBounds(canvas: Size): Rect {
    val width = minOf(canvas.width, canvas.height * CAR_ASPECT) * 0.96f
    val height = width / CAR_ASPECT
    val left = (canvas.width - width) / 2f
    val top = (canvas.height - height) / 2f
    return Rect(left, top, left + width, top + height)
}

/** [point], a fraction of [bounds], on the canvas. */
fun pointIn(bounds: Rect, point: FloatPoint): Offset =
    Offset(bounds.left + bounds.width * point.pointX, bounds.top + bounds.height * point.pointY)

/** A closed path through [points]. */
fun polygonPath(points: List<Offset>): Path = Path().apply {
    points.forEachIndexed { index, p -> if (index == 0) moveTo(p.x, p.y) else lineTo(p.x, p.y) }
    close()
}
