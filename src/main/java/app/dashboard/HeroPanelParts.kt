package app.dashboard

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import app.car.CarAnchors
import app.car.CarHeadlight
import app.car.CarWheel
import app.car.DrivingSettings
import app.car.RenderFitter
import app.launcher.ui.LauncherUiState
import app.launcher.ui.carOffsetXDp
import app.launcher.ui.carOffsetYDp
import app.metrics.Metric
import app.model.AppItem
import br.app.vrum.launcher.domain.model.CarRender3D
import carimage.CarRender

// The hero car panel's parts (CarPanel.kt) under the names the panel calls them by.

/** The readout columns of the hero, left and right. */
typealias ReadoutColumn = Side

/** The home's handler of a readout slot's swap (long press): null where the readouts can't be swapped. */
val LocalReadoutClick = compositionLocalOf<((ReadoutPick) -> Unit)?> { null }

/** The hero's geometry under the names the panel reads: columns' inner edge, width, row centres, car scale and top (dp). */
val HeroLayout.sideInset: Float get() = panelWidth
val HeroLayout.sheetWidth: Float get() = widthDp
val HeroLayout.rowYs: List<Float> get() = cellCenters.map { (it as Number).toFloat() }
val HeroLayout.scale: Float get() = k
val HeroLayout.topOffset: Float get() = carTop

/** The readout starts of the three leader lines (body, front wheel, rear wheel), as offsets. */
fun LeaderStarts(body: Offset, frontWheel: Offset, rearWheel: Offset): LeaderStarts =
    LeaderStarts(OffsetMath.of(body.x, body.y), OffsetMath.of(frontWheel.x, frontWheel.y), OffsetMath.of(rearWheel.x, rearWheel.y))

val LeaderStarts.body: Long get() = motor
val LeaderStarts.frontWheel: Long get() = speed
val LeaderStarts.rearWheel: Long get() = economy

/** The car's anchors under the names the panel reads: the body's leader line ends at the hood's, the rear wheel's at the rear's. */
val CarAnchors.body: app.car.DriveMode? get() = hood
val CarAnchors.rearWheel: app.car.DriveMode? get() = rear

/** A render wheel's centre and radius under the panel's names. */
val CarRender3D.Wheel.x: Float get() = cx
val CarRender3D.Wheel.y: Float get() = cy
val CarRender3D.Wheel.radius: Float get() = r

/** The car body's box in render px, from the meta's glass box when it has one (the body's top ends where the wheels' tops are); null without. */
fun CarRender3D.Meta.bodyBounds(): Rect? {
    val glass = glassRect() ?: return null
    val wheelTop = wheels.minOfOrNull { it.cy - it.r } ?: return null
    val left = wheels.minOf { it.cx - it.r }
    val right = wheels.maxOf { it.cx + it.r }
    return Rect(left, glass.y.toFloat(), right, maxOf(wheelTop, glass.y.toFloat() + glass.height))
}

/** The speed the hero shows (see [LauncherUiState.displaySpeedKmh]). */
fun LauncherUiState.speed(): Int = displaySpeedKmh()

/** The car's wheel and lamp geometry for the road-mode picture. */
val LauncherUiState.vehicleFrames: List<CarWheel> get() = carWheels
val LauncherUiState.lightFrames: List<CarHeadlight> get() = carHeadlights

/** The road-mode car's settings under the names the panel reads. */
val DrivingSettings.carModel: String get() = selectedCarId
val DrivingSettings.overlayTranslateX: Float get() = carOffsetXDp.toFloat()
val DrivingSettings.overlayTranslateY: Float get() = carOffsetYDp.toFloat()
val DrivingSettings.overlayScale: Float get() = carScale
val DrivingSettings.firstCarToggle: Boolean get() = headlightsOn
val DrivingSettings.secondCarToggle: Boolean get() = underglow

/** One readout column of the hero; [onSwap] gets the slot's index in the set (right column 3..5). */
@Composable
fun ReadoutGroup(
    column: ReadoutColumn,
    layout: HeroLayout,
    readouts: ArrayList<Metric>,
    inputs: ReadoutInputs,
    roadMode: Boolean,
    accent: Color,
    onOpen: () -> Unit,
    onSwap: ((Int) -> Unit)?,
    modifier: Modifier?,
) {
    val onPick: ((Pair<Side, Int>) -> Unit)? = onSwap?.let { swap -> { (side, row) -> SideActionLambda(swap, side, row).invoke() } }
    ReadoutColumn(column, layout, readouts, inputs, roadMode, accent, onOpen, onPick, modifier ?: Modifier)
}

/** Stores the car's render as it reports it ([kind] 0) and hands on the line where its wheels meet the road (root px). */
class CarRenderCallback(
    private val geometry: MutableState<CarRender?>,
    private val onWheelLine: State<(String) -> Unit>,
    private val kind: Int,
) : (CarRender?) -> Unit {
    override fun invoke(render: CarRender?) {
        geometry.value = render
        if (kind == 0 && render != null && render.meta.wheels.isNotEmpty()) {
            onWheelLine.value(OffsetMath.y(WheelOffsetHelper.wheelPosition(render.meta.wheels, render, 0L, 0)).toString())
        }
    }
}

/** The ghost car card's size for a car box of [width] x [height] dp (a 724 dp box gives the full card). */
internal object GhostCardSizes {
    fun card(width: Float, height: Float, fontScale: Float): GhostCardLayout {
        val k = (width / 724f).coerceAtLeast(0.4f)
        return GhostCardLayout(300f * k, 120f * k, height * 0.62f, 15f * k, 11f * k, 2, 28f * k, 12f * k, 8f * k, width >= 600f, fontScale)
    }
}

/**
 * Without road mode the car is the ghost car's card ("Seu carro aqui", locked to Pro); where it stands goes to
 * [onRender] as a render, so the leader lines still find the car.
 */
@Composable
fun CarLabelsStub(modifier: Modifier, car: CarFitOnScreen, onRender: (CarRender?) -> Unit, onOpenPro: () -> Unit) {
    val density = LocalDensity.current
    val card = remember(car, density) { with(density) { GhostCardSizes.card(car.bounds.width, car.bounds.height, fontScale) } }
    CarFitCard(modifier, card, { item: AppItem ->
        val meta = item.data.meta
        val box = item.bounds.bounds
        val fit = RenderFitter.fit(meta.width, meta.height, box.width.toInt(), box.height.toInt())
        onRender(CarRender(fit.scale, box.left + fit.left, box.top + fit.top, meta))
    }, onOpenPro)
}

/** The road under the car in road mode, from [leftX] to [rightX] px at its wheels' line; lane dashes while it moves. */
@Composable
fun CarRoad(render: CarRender?, origin: Offset, leftX: Float, rightX: Float, alpha: State<Float>, moving: State<Boolean>, modifier: Modifier) {
    Canvas(modifier) {
        val a = alpha.value
        if (render == null || a <= 0f || render.meta.wheels.isEmpty()) return@Canvas
        val packedOrigin = OffsetMath.of(origin.x, origin.y)
        val y = render.meta.wheels.indices.maxOf { OffsetMath.y(WheelOffsetHelper.wheelPosition(render.meta.wheels, render, packedOrigin, it)) }
        val band = 18f * density
        drawRect(Color(0xFF1B2433).copy(alpha = a), Offset(leftX, y), Size(rightX - leftX, band))
        val lane = y + band / 2f
        if (moving.value) {
            var x = leftX
            while (x < rightX) {
                drawLine(Color.White.copy(alpha = 0.7f * a), Offset(x, lane), Offset(minOf(x + 24f * density, rightX), lane), 2f * density)
                x += 48f * density
            }
        } else {
            drawLine(Color.White.copy(alpha = 0.4f * a), Offset(leftX, lane), Offset(rightX, lane), 1f * density)
        }
    }
}

/**
 * Draws behind the hero: in road mode the speed arc (IconDrawer: the upper half of the ring of [radius] px at [center],
 * [progress] of it swept in [accent]), then the leader lines in [style], faded by [alpha].
 */
class LeaderLinesDrawer(
    private val progress: Float?,
    private val style: LineStyle,
    private val lines: List<LeaderLine>,
    private val center: Offset,
    private val radius: Float,
    private val accent: Color,
    private val alpha: State<Float>,
    private val layout: HeroLayout,
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) = with(scope) {
        if (progress != null) {
            val topLeft = center - Offset(radius, radius)
            IconDrawer(topLeft, Size(radius * 2, radius * 2), Stroke(4f * density), SolidColor(accent), 180f * progress).invoke(this)
        }
        val a = alpha.value
        if (a <= 0f || lines.isEmpty()) return@with
        val stroke = Stroke(style.stroke.toPx(), pathEffect = style.dash)
        for (line in lines) {
            val path = Path().apply {
                moveTo(OffsetMath.x(line.start), OffsetMath.y(line.start))
                lineTo(OffsetMath.x(line.elbow), OffsetMath.y(line.elbow))
                lineTo(OffsetMath.x(line.end), OffsetMath.y(line.end))
            }
            drawPath(path, style.color.copy(alpha = style.color.alpha * a), style = stroke)
            drawCircle(style.color.copy(alpha = style.color.alpha * a), 2.5f * density * layout.kr, Offset(OffsetMath.x(line.end), OffsetMath.y(line.end)))
        }
    }
}
