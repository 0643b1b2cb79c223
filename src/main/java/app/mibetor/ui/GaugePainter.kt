/*
 * Three Compose draw routines paint into a DrawScope: a polyline chart of normalized values, a
 * stylized car built from a BodyType's fractional geometry, and a 270° gauge that fills according
 * to an animated value. Each class implements (DrawScope) -> Unit, so an instance can be passed
 * anywhere a draw lambda is expected. Each instance reads its constructor inputs on every call.
 * The car painter maps fractions into the rectangle from carBounds and paints back to front, from
 * the shadow through to the wheels. The gauge reads state.value inside the draw call, so the arc
 * and ticks show whatever value the animation holds at that frame.
 */
package app.mibetor.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.unit.dp
import app.car.BodyType
import app.mibetor.drawing.carBounds
import app.mibetor.drawing.pointIn
import app.mibetor.drawing.polygonPath
import kotlin.math.cos
import kotlin.math.sin

/**
 * Plots values from left to right, evenly spaced across the full width, as one rounded 3 dp
 * stroke; with fewer than two values nothing is drawn.
 */
class LineChartPainter(
    private val values: List<Float>,
    private val color: Color,
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        with(scope) {
            if (values.size >= 2) {
                val path = Path()
                // Spacing between points: with 3 values on a 300 px width, step is 150 and the
                // points land at x = 0, 150 and 300.
                val step = size.width / (values.size - 1).coerceAtLeast(1)
                // Each value is clamped to 0..1 and flipped because y grows downward: 0.75 on a
                // 200 px height gives y = 50, a quarter of the way down from the top.
                values.forEachIndexed { index, value ->
                    val x = index * step
                    // Valores entre 0 e 1, de baixo para cima
                    val y = (1f - value.coerceIn(0f, 1f)) * size.height
                    // The first point starts the path and every later point extends it, so the
                    // chart is one connected line.
                    if (index == 0) {
                        path.moveTo(x, y)
                    } else {
                        path.lineTo(x, y)
                    }
                }
                drawPath(path, color, style = Stroke(width = 3.dp.toPx(), cap = StrokeCap.Round))
            }
        }
    }
}

/**
 * Draws a car silhouette in the body color; all geometry comes from BodyType as fractions of the
 * car rectangle, so the drawing scales with the canvas.
 */
class CarBodyPainter(
    private val body: BodyType,
    private val bodyColor: Long,
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        with(scope) {
            // bodyColor is a packed ARGB Long, converted to a Compose Color.
            val baseColor = Color(bodyColor)
            // Every point below is offset by this rectangle's left and top, so the car is drawn
            // inside it rather than at the canvas origin.
            val rect = carBounds(size)
            // Wheel radius is a fraction of the rectangle height, and it also sizes the shadow
            // drawn next. With height 100, wheelY 0.7 and wheelRadius 0.15, the radius is 15 px.
            // The shadow oval then spans 96% of the width and y 79 to 92.5, and its gradient fades
            // outward from the wheels' bottom edge at y 85. The shadow is drawn first so the body
            // covers it.
            val wheelRadius = rect.height * body.wheelRadius

            // Sombra
            drawOval(
                brush = Brush.radialGradient(
                    listOf(Color.Black.copy(alpha = 0.55f), Color.Transparent),
                    center = Offset(rect.center.x, rect.height * (body.wheelY + body.wheelRadius) + rect.top),
                    radius = rect.width * 0.5f,
                ),
                topLeft = Offset(
                    rect.width * 0.02f + rect.left,
                    rect.height * (body.wheelRadius * 0.6f + body.wheelY) + rect.top,
                ),
                size = Size(rect.width * 0.96f, wheelRadius * 0.9f),
            )

            // Carroceria
            val outline = polygonPath(body.outline.map { pointIn(rect, it) })
            // Body fill shades from 35% toward white at the top, through the base color, to 45%
            // toward black lower down; the gradient runs from 10% to 80% of the rectangle height
            // and clamps beyond that.
            drawPath(
                outline,
                Brush.verticalGradient(
                    listOf(
                        lerp(baseColor, Color.White, 0.35f),
                        baseColor,
                        lerp(baseColor, Color.Black, 0.45f),
                    ),
                    startY = rect.height * 0.1f + rect.top,
                    endY = rect.height * 0.8f + rect.top,
                ),
            )
            // Thin translucent white rim along the same outline, 0.8% of the height wide.
            drawPath(outline, Color.White.copy(alpha = 0.18f), style = Stroke(width = rect.height * 0.008f))
            // Highlight line sitting 0.02 of the height above the headlight; it rises by another
            // 2% of the height from its left end at 10% of the width to its right end at 90%.
            val lineY = (body.headlight.pointY - 0.02f) * rect.height + rect.top
            drawLine(
                Color.White.copy(alpha = 0.22f),
                Offset(rect.width * 0.1f + rect.left, lineY),
                Offset(rect.width * 0.9f + rect.left, lineY - rect.height * 0.02f),
                strokeWidth = rect.height * 0.01f,
            )

            // Vidros
            val windows = polygonPath(body.windows.map { pointIn(rect, it) })
            // Windows are drawn after the body so they sit on top of it; the glass gradient runs
            // from the first window point to the last.
            drawPath(
                windows,
                Brush.linearGradient(
                    listOf(Color(0xFF1E2A3B), Color(0xFF0B1220), Color(0xFF2B3E57)),
                    start = pointIn(rect, body.windows.first()),
                    end = pointIn(rect, body.windows.last()),
                ),
            )

            // Faróis
            drawCircle(Color(0xFFE0F2FE), radius = rect.height * 0.025f, center = pointIn(rect, body.headlight))
            // Headlight and taillight dots are sized from the rectangle height, so they scale with
            // the car.
            drawCircle(Color(0xFFDC2626), radius = rect.height * 0.022f, center = pointIn(rect, body.taillight))

            // Rodas
            for (wheelX in listOf(body.frontWheelX, body.rearWheelX)) {
                val center = Offset(rect.width * wheelX + rect.left, rect.height * body.wheelY + rect.top)
                // Layers from the outside in: a darker ring 8% larger than the wheel, the tyre, a
                // shaded rim at 62% of the radius and a hub at 18%; each later circle covers the
                // centre of the one before.
                drawCircle(Color(0xFF0A0C10), radius = wheelRadius * 1.08f, center = center)
                drawCircle(Color(0xFF111827), radius = wheelRadius, center = center)
                val rimRadius = 0.62f * wheelRadius
                drawCircle(
                    brush = Brush.radialGradient(listOf(Color(0xFFE2E8F0), Color(0xFF64748B)), center, rimRadius),
                    radius = rimRadius,
                    center = center,
                )
                drawCircle(Color(0xFF334155), radius = wheelRadius * 0.18f, center = center)
            }
        }
    }
}

/**
 * A state.value of 0 leaves only the faint track visible, and 1 fills the whole 270° sweep.
 */
class GaugePainter(
    private val color: Color,
    private val state: Animatable<Float, AnimationVector1D>,
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        with(scope) {
            val inset = 18.dp.toPx()
            // The arc box is inset by 18 dp on every side; a 300 px square at density 1 gives a
            // 264 px box at (18, 18).
            val arcSize = Size(size.width - inset * 2, size.height - inset * 2)
            // Arcs start at 135°, measured clockwise from three o'clock, which is the lower left,
            // and sweep 270° to 45° at the lower right, leaving the gap at the bottom; a value of
            // 0.5 sweeps 135° and ends straight up.
            val offset = Offset(inset, inset)

            // Arc de fundo
            drawArc(
                color = color.copy(alpha = 0.28f),
                startAngle = 135f,
                sweepAngle = 270f,
                useCenter = false,
                topLeft = offset,
                size = arcSize,
                alpha = 1f,
                style = Stroke(width = 3.dp.toPx(), cap = StrokeCap.Round),
            )

            // Arc de progresso
            drawArc(
                color = color,
                startAngle = 135f,
                sweepAngle = state.value * 270f,
                useCenter = false,
                topLeft = offset,
                size = arcSize,
                alpha = 1f,
                style = Stroke(width = 5.dp.toPx(), cap = StrokeCap.Round),
            )

            // Marcas
            val cx = size.width / 2f
            val cy = size.height / 2f
            // Ticks sit on a circle centred on the canvas, with half the arc box width as its
            // radius.
            val radius = arcSize.width / 2f
            // 25 ticks spaced 11.25° apart span 24 × 11.25 = 270°, so the first tick lies at the
            // arc start and the last at its end.
            for (i in 0 until 25) {
                val angle = Math.toRadians(i * 11.25 + 135.0)
                // Every fourth tick (0, 4, …, 24, seven in all) is major, making it longer and
                // thicker.
                val major = i % 4 == 0
                // Ticks run inward from 2 dp inside the radius, ending 14 dp inside for major
                // ticks and 8 dp inside for minor ones.
                val inner = radius - (if (major) 14.dp else 8.dp).toPx()
                // A tick is lit when its position along the sweep, i / 24, is at most the value;
                // at 0.5, ticks 0 to 12 are lit.
                val tickColor = if (i / 24f <= state.value) color else Color.White.copy(alpha = 0.25f)
                // cos and sin work in screen coordinates with y pointing down, which matches
                // drawArc's clockwise angles.
                val start = Offset((cos(angle) * inner).toFloat() + cx, cy + (inner * sin(angle)).toFloat())
                val outer = radius - 2.dp.toPx()
                val end = Offset((outer * cos(angle)).toFloat() + cx, cy + (sin(angle) * outer).toFloat())
                // These stroke widths are raw pixels, not dp.
                drawLine(tickColor, start, end, strokeWidth = if (major) 2.5f else 1.5f)
            }
        }
    }
}
