/*
 * Composes the car panel: a car overlay, an optional road layer, leader lines drawn behind them,
 * and one readout group per column. DrawCarOverlay reports the rendered car through
 * CarRenderCallback into the geometry state. The leader-line block reads that render together with
 * the panel's root position, which onGloballyPositioned records. It projects body and wheel anchor
 * points to screen and joins them to start points taken from the layout. Speed, with hysteresis,
 * fades the leader lines out and the road in.
 */
package app.dashboard

import actions.ReadoutClickAction
import android.graphics.DashPathEffect
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toComposePathEffect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import carimage.CarImage
import carimage.CarRender
import carimage.rememberVisibility
import display.ReadoutWidth
import app.launcher.ui.LauncherUiState
import model.GeometryPoint
import model.LeaderAnchors
import projection.leaderLine
import projection.projectToScreen

val Spacing10 = 10.dp
val Spacing16 = 16.dp
val Spacing7 = 7.dp
val LeaderLineWidth = 1.dp
val DashLength = 4.dp
val Spacing2 = 2.dp
val DashedLineColor = Color(0xFF23314A)
val DashedLineWidth = 1.2.dp
/**
 * The gap equals the dash length, so the dashed line has dashes and gaps of the same length.
 */
val DashGap = DashLength

@Composable
fun DrawCarPanel(
        state: LauncherUiState,
        accent: Color,
        showRoad: Boolean,
        layout: HeroLayout,
        onTapCar: () -> Unit,
        onOpenMibeTor: () -> Unit,
        onOpenPro: () -> Unit,
        onWheelLine: (String) -> Unit,
        modifier: Modifier
) {
    val carId = state.selectedCar?.carId
    val customPhoto = state.settings.customCarPhotoUri

    // Keyed on car, road mode and custom photo, so any change creates a fresh null state and drops
    // the previous render until a new one arrives.
    val geometry = remember(carId, showRoad, customPhoto) { mutableStateOf<CarRender?>(null) }
    // The callback reads the latest onWheelLine through this state, so a new lambda from the
    // caller does not force the callback to be rebuilt.
    val currentOnWheelLine = rememberUpdatedState(onWheelLine)

    // Rebuilt only when geometry is replaced; this is the onRender passed to DrawCarOverlay.
    val callback = remember(geometry) { CarRenderCallback(geometry, currentOnWheelLine, 0) }

    val panelOrigin = remember { mutableStateOf(Offset.Zero) }
    val density = LocalDensity.current

    // In road mode the line is solid in the accent color; otherwise it uses a fixed color with a
    // dash pattern converted to px for the current density.
    val lineStyle =
            remember(accent, showRoad, density) {
                if (showRoad) {
                    LineStyle(accent, null, LeaderLineWidth)
                } else {
                    val dash = with(density) { DashGap.toPx() }
                    LineStyle(
                            DashedLineColor,
                            DashPathEffect(floatArrayOf(dash, dash), 0f).toComposePathEffect(),
                            DashedLineWidth
                    )
                }
            }

    val carVisibility = rememberVisibility(state.speed())

    val speed = state.speed()
    // Histerese: passa a valer com 5 ou mais e só volta com 1 ou menos.
    val latch = remember { BooleanArray(1) }
    // For example, with the latch off, speeds 3 and 4 stay false and 5 turns it on. Once it is on,
    // 3 and 2 stay true, and only 1 or less turns it off. The array survives recomposition, and
    // writing to it does not trigger a new recomposition.
    val aboveThreshold = if (latch[0]) speed > 1 else speed >= 5
    latch[0] = aboveThreshold

    // Above the threshold the leader lines fade out over 400 ms; below it they fade back in. The
    // road fades in over 700 ms only when it is above the threshold and in road mode.
    val leaderLinesAlpha =
            animateFloatAsState(
                    if (aboveThreshold) 0f else 1f,
                    tween(400),
                    label = "leaderLines"
            )
    val roadAlpha =
            animateFloatAsState(
                    if (aboveThreshold && showRoad) 1f else 0f,
                    tween(700),
                    label = "road"
            )

    // The lambda is remembered so the modifier gets the same instance on every recomposition.
    val onPositioned = remember {
        { coordinates: LayoutCoordinates -> panelOrigin.value = coordinates.positionInRoot() }
    }

    Box(modifier = modifier.onGloballyPositioned(onPositioned)) {
        val pxPerDp = density.density
        // Speed over 200, clamped to the range 0 to 1: 50 gives 0.25 and 250 gives 1. It is null
        // outside road mode.
        val progress: Float? =
                if (showRoad) {
                    (state.speed().toFloat() / 200).coerceIn(0f, 1f)
                } else null

        val sideInset = layout.sideInset
        val width = layout.sheetWidth
        // Pontos de partida das linhas líder, já em px.
        val starts =
                remember(layout, pxPerDp) {
                    // The body starts at the left inset on row 0, and the wheels start on row 2 at
                    // the left and right insets, so rowYs needs at least three entries.
                    val rows = layout.rowYs
                    LeaderStarts(
                            Offset(sideInset, rows[0]) * pxPerDp,
                            Offset(sideInset, rows[2]) * pxPerDp,
                            Offset(width - sideInset, rows[2]) * pxPerDp
                    )
                }

        val render = geometry.value
        // Lines stay computed while the fade-out is still visible and are dropped only once the
        // alpha reaches zero.
        val leaderLinesShown = leaderLinesAlpha.value > 0f
        val origin = panelOrigin.value
        // Linhas líder: da carroceria e do topo de cada roda até os pontos de partida.
        val lines =
                remember(render, origin, starts, showRoad, leaderLinesShown) {
                    var result: List<LeaderLine> = emptyList()
                    if (leaderLinesShown) {
                        val computed =
                                if (render != null) {
                                    val meta = render.meta
                                    // After sorting by x, the leftmost wheel is used as the front
                                    // and the next as the rear; any further wheels are ignored.
                                    // With no wheels, every anchor is null and no line is
                                    // produced.
                                    val wheels = meta.wheels.sortedBy { it.x }
                                    val front = wheels.firstOrNull()
                                    val anchors =
                                            if (front == null) {
                                                LeaderAnchors(null, null, null)
                                            } else {
                                                val rear = wheels.getOrNull(1)
                                                val bounds = meta.bodyBounds()
                                                // With body bounds left 100, width 400, top 50 and
                                                // height 200, the anchor is (120, 250): 5% in from
                                                // the left on the bottom edge. Without bounds, it
                                                // sits one radius left of the front wheel's center
                                                // and 2.2 radii above it.
                                                val body =
                                                        if (bounds != null) {
                                                            GeometryPoint(
                                                                    bounds.width * 0.05f + bounds.left,
                                                                    bounds.top + bounds.height
                                                            )
                                                        } else {
                                                            GeometryPoint(
                                                                    front.x - front.radius,
                                                                    front.y - 2.2f * front.radius
                                                            )
                                                        }
                                                // A wheel's top is its center y minus its radius.
                                                val wheelTop = GeometryPoint(front.x, front.y - front.radius)
                                                val rearTop =
                                                        if (rear != null) {
                                                            GeometryPoint(rear.x, rear.y - rear.radius)
                                                        } else null
                                                LeaderAnchors(body, wheelTop, rearTop)
                                            }
                                    // This is the same position as the origin key, so moving the
                                    // panel recomputes the projections.
                                    val currentOrigin = panelOrigin.value
                                    val bodyLine =
                                            anchors.body?.let {
                                                leaderLine(starts.body, projectToScreen(it, render, currentOrigin))
                                            }
                                    // The front-wheel line appears only in road mode; the body and
                                    // rear lines are not gated by it.
                                    val wheelLine =
                                            anchors.frontWheel?.takeIf { showRoad }?.let {
                                                leaderLine(starts.frontWheel, projectToScreen(it, render, currentOrigin))
                                            }
                                    val rearLine =
                                            anchors.rearWheel?.let {
                                                leaderLine(starts.rearWheel, projectToScreen(it, render, currentOrigin))
                                            }
                                    // Missing anchors are dropped. A null render leaves the list
                                    // empty.
                                    listOfNotNull(bodyLine, wheelLine, rearLine)
                                } else null
                        if (computed != null) {
                            result = computed
                        }
                    }
                    result
                }

        val halfWidth = width / 2f
        val scale = layout.scale
        val topOffset = layout.topOffset
        // Scaled design numbers converted to px. With scale 1, topOffset 20 and density 2, the
        // center y is (326 + 20) × 2 = 692 and the radius is 294 × 2 = 588.
        val center = Offset(halfWidth, 326f * scale + topOffset) * pxPerDp
        val radius = 294f * scale * pxPerDp
        val leaderAlphaValue = leaderLinesAlpha.value
        // The alpha is a key, so a new drawer is built on every animation frame of the fade.
        val drawer =
                remember(progress, center, radius, accent, lines, lineStyle, layout, leaderAlphaValue) {
                    LeaderLinesDrawer(progress, lineStyle, lines, center, radius, accent, leaderLinesAlpha, layout)
                }

        // The car box is 724 dp wide times scale, and its height is a fixed fraction of that
        // width: about 405.8 dp at scale 1.
        val carWidth = 724f * scale
        val fontScale = LocalDensity.current.fontScale

        // drawBehind paints the leader lines under the road and the car.
        Box(modifier = Modifier.fillMaxSize().drawBehind(drawer)) {
            if (showRoad) {
                // The road spans from the left inset to the right inset, in px.
                CarRoad(
                        render,
                        panelOrigin.value,
                        sideInset * pxPerDp,
                        (width - sideInset) * pxPerDp,
                        roadAlpha,
                        carVisibility,
                        Modifier.fillMaxSize()
                )
            }
            // The fit is recomputed only when the layout or font scale changes.
            val car =
                    remember(layout, fontScale) {
                        CarFitOnScreen.compute(layout, carWidth, carWidth * 0.5605469f, fontScale)
                    }
            // The unbounded wrapContentSize lets the fixed-size car box extend past the parent's
            // constraints, placed from its top-start at the offset.
            DrawCarOverlay(
                    state,
                    car,
                    accent,
                    showRoad,
                    carVisibility,
                    onTapCar,
                    onOpenPro,
                    callback,
                    Modifier.offset(x = (scale * -326f + halfWidth).dp, y = topOffset.dp)
                            .wrapContentSize(Alignment.TopStart, unbounded = true)
                            .size(carWidth.dp, (0.5605469f * carWidth).dp)
            )
        }

        // The series and display style are built once and shared by every column.
        val readouts = with(GaugeUtils) { state.buildSeries(ReadoutWidth.WIDE.set) }
        val style = with(GaugeUtils) { state.toDisplayValue() }
        val onReadoutClick = LocalReadoutClick.current
        for (column in ReadoutColumn.entries) {
            val onOpen = if (showRoad) onOpenMibeTor else onOpenPro
            // A click action exists only when LocalReadoutClick provides a handler; otherwise the
            // readouts get null.
            val onClick =
                    if (onReadoutClick == null) {
                        null
                    } else {
                        remember(onReadoutClick, readouts, state) {
                            ReadoutClickAction(onReadoutClick, readouts, state, 5)
                        }
                    }
            ReadoutGroup(column, layout, readouts, style, showRoad, accent, onOpen, onClick, null)
        }
    }
}

/**
 * In road mode, draws the full car image from the settings and vehicle state and forwards onRender
 * so the panel receives the render geometry. Otherwise, it hands the computed fit, onRender and
 * onOpenPro to CarLabelsStub.
 */
@Composable
fun DrawCarOverlay(
        state: LauncherUiState,
        car: CarFitOnScreen,
        accent: Color,
        showRoad: Boolean,
        carVisibility: State<Boolean>,
        onTapCar: () -> Unit,
        onOpenPro: () -> Unit,
        onRender: (CarRender?) -> Unit,
        modifier: Modifier
) {
    if (showRoad) {
        val settings = state.settings
        CarImage(
                state.selectedCar,
                settings.carModel,
                settings.customCarPhotoUri,
                settings.overlayTranslateX,
                settings.overlayTranslateY,
                settings.overlayScale,
                accent,
                state.vehicleFrames,
                state.lightFrames,
                settings.reverseLeft,
                settings.reverseRight,
                settings.reverseUp,
                settings.frontDistanceScale,
                settings.leftDistanceScale,
                settings.padding,
                settings.waveSpacing,
                settings.waveOffsetX,
                settings.waveOffsetY,
                state.speed(),
                carVisibility,
                settings.firstCarToggle,
                settings.secondCarToggle,
                onTapCar,
                onRender,
                modifier
        )
    } else {
        CarLabelsStub(modifier, car, onRender, onOpenPro)
    }
}
