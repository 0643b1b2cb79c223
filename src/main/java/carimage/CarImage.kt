package carimage

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.car.CarHeadlight
import app.car.CarWheel
import app.car.GarageCar
import app.car.LauncherEvent
import app.car.RenderFitter
import app.car.WheelMath
import app.car.WindowTint
import app.ui3.CarLook
import app.ui3.SparkleDrawer
import app.ui3.VehiclePhoto
import app.ui3.drawSpunWheels
import app.ui3.rememberWheelSpinParts
import app.ui3.rememberWheelTurn
import androidx.compose.runtime.mutableStateOf
import br.app.vrum.launcher.domain.model.CarRender3D
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Where the car's render stands on screen: its scale and top-left in root px, with its metadata (wheels, size). */
typealias CarRender = app.ui3.CarFitOnScreen

/** Whether the car moves ([speedKmh] above zero): the road scrolls and the waves show while it does. */
@Composable
fun rememberVisibility(speedKmh: Int): State<Boolean> = rememberUpdatedState(speedKmh > 0)

/**
 * The hero's car picture in road mode: the car [car] (else the model [carModel]) or [customPhotoUri], moved by
 * [translateX]/[translateY] dp and scaled by [scale], inside [padding] dp and the insets [insetLeft], [insetRight],
 * [insetTop] dp; with [headlights] the lamps are lit and glow at [lights] (SparkleDrawer), with [underglow] the car
 * glows in [accent]. While [moving], waves spaced [waveSpacing] dp (moved by [waveOffsetX]/[waveOffsetY] dp) run ahead
 * of the car ([frontDistanceScale] times as far) and behind it ([rearDistanceScale]); the render's wheels turn at
 * [speedKmh] (GaugeAnimator, SpunBlurDrawer). The [wheels] of the body profile are not drawn: the render's own wheels
 * turn. Once placed it hands [onRender] where its render stands (null while the car has no render metadata); a tap
 * calls [onTap].
 */
@Composable
fun CarImage(
    car: GarageCar?,
    carModel: String,
    customPhotoUri: String?,
    translateX: Float,
    translateY: Float,
    scale: Float,
    accent: Color,
    wheels: List<CarWheel>,
    lights: List<CarHeadlight>,
    insetLeft: Float,
    insetRight: Float,
    insetTop: Float,
    frontDistanceScale: Float,
    rearDistanceScale: Float,
    padding: Float,
    waveSpacing: Float,
    waveOffsetX: Float,
    waveOffsetY: Float,
    speedKmh: Int,
    moving: State<Boolean>,
    headlights: Boolean,
    underglow: Boolean,
    onTap: () -> Unit,
    onRender: (CarRender?) -> Unit,
    modifier: Modifier,
) {
    val context = LocalContext.current.applicationContext
    val carId = car?.carId ?: carModel
    val meta by produceState<CarRender3D.Meta?>(null, carId) {
        value = withContext(Dispatchers.IO) {
            runCatching {
                context.assets.open("cars3d/$carId/meta.json").use { WheelMath.decodeMeta(it.readBytes().toString(Charsets.UTF_8)) }
            }.getOrNull()
        }
    }
    val report = rememberUpdatedState(onRender)
    val last = remember { arrayOfNulls<CarRender>(1) }
    LaunchedEffect(meta) { if (meta == null) report.value(null) }
    val accentArgb = accent.toArgb().toLong() and 0xFFFFFFFFL
    val name = car?.displayName() ?: "Seu carro"
    Box(
        modifier
            .semantics { contentDescription = name }
            .padding(padding.dp)
            .graphicsLayer {
                translationX = translateX.dp.toPx()
                translationY = translateY.dp.toPx()
                scaleX = scale
                scaleY = scale
            }
            .onGloballyPositioned { coords ->
                val m = meta ?: return@onGloballyPositioned
                val fit = RenderFitter.fit(m.width, m.height, coords.size.width, coords.size.height)
                val topLeft = coords.localToRoot(Offset(fit.left, fit.top))
                val topRight = coords.localToRoot(Offset(m.width * fit.scale + fit.left, fit.top))
                val placed = CarRender((topRight.x - topLeft.x) / m.width, topLeft.x, topLeft.y, m)
                if (placed != last[0]) {
                    last[0] = placed
                    report.value(placed)
                }
            }
    ) {
        val spacing = waveSpacing.dp
        val shiftX = waveOffsetX.dp
        val shiftY = waveOffsetY.dp
        Canvas(Modifier.fillMaxSize()) {
            if (!moving.value || spacing.toPx() <= 0f) return@Canvas
            val centerY = size.height * 0.6f + shiftY.toPx()
            val step = spacing.toPx()
            // Faster driving draws stronger waves: full strength from 60 km/h.
            val strength = (speedKmh / 60f).coerceIn(0.3f, 1f)
            for (i in 1..3) {
                val alpha = strength * 0.5f / i
                val ahead = step * i * frontDistanceScale
                val behind = step * i * rearDistanceScale
                val h = size.height * 0.3f * (1f + i * 0.2f)
                drawArc(accent.copy(alpha = alpha), -40f, 80f, false, Offset(size.width - h + ahead + shiftX.toPx(), centerY - h / 2f), Size(h, h), style = Stroke(2.dp.toPx()))
                drawArc(accent.copy(alpha = alpha), 140f, 80f, false, Offset(-behind + shiftX.toPx(), centerY - h / 2f), Size(h, h), style = Stroke(2.dp.toPx()))
            }
        }
        val spin = rememberWheelSpinParts(carId, LauncherEvent.FABRICA, 17)
        val turn = rememberWheelTurn(speedKmh)
        // The road-mode car has no hazard lights (the panel hands it none), so the lamps only glow.
        val noHazard = remember { mutableStateOf(false) }
        val lamps = remember(spin, headlights, lights, accent) {
            spin?.let { SparkleDrawer(it.wheels, headlights, lights, CarLook(accent).lightColor, false, noHazard) }
        }
        VehiclePhoto(
            car, null, customPhotoUri, false, accentArgb, headlights, accentArgb, emptyList(), emptyList(),
            LauncherEvent.FABRICA, null, 0xFFEF4444L, if (underglow) accentArgb else 0L, customSpr = 1f, customRimSize = 17,
            customGlassOption = WindowTint.DEFAULT, glassHex = 0xFF1C1C1EL, carCardPulse = false, onClick = onTap,
            customContent = { scope ->
                spin?.let { scope.drawSpunWheels(it, turn.value) }
                lamps?.invoke(scope)
            },
            modifier = Modifier.fillMaxSize().padding(start = insetLeft.dp, end = insetRight.dp, top = insetTop.dp)
        )
    }
}
