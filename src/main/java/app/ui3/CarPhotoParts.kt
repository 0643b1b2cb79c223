package app.ui3

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Canvas as ComposeCanvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.graphics.vector.PathParser
import androidx.compose.ui.platform.InfiniteAnimationPolicy
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import app.car.BodyType
import app.car.CarArt
import app.car.CarCatalog
import app.car.GaugeState
import app.car.GarageCar
import app.car.LauncherEvent
import app.car.WheelMath
import app.car.WindowTint
import br.app.vrum.launcher.domain.model.CarRender3D
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import kotlin.math.min

/** The catalogue art drawn by [DrawSpinner]: the car look under the name the car photo uses. */
internal typealias SpinnerParams = CarLook

/** Whether the car has its layered render (assets/cars3d/<id>), the photo's first choice. */
fun hasVectorArt(carId: String?): Boolean = carId != null && CarCatalog.models.containsKey(carId)

/** Largest centred 2.4:1 rectangle of [size] (the photo area without a bitmap). */
@JvmName("centeredSquareOf")
internal fun centeredSquare(size: Size): Rect = size.centeredSquare()

/** The exterior's visibility, 1 (shown) to 0, easing to 0 while [trigger] (the side view) is above zero. */
@Composable
internal fun rememberVisibility(trigger: Int): State<Float> =
    animateFloatAsState(if (trigger > 0) 0f else 1f, tween(600), label = "visibility")

/** Draws a body profile (outline, windows, wheels) filling the scope, painted [color]. */
fun DrawScope.drawBodyType(body: BodyType, color: Color) {
    val w = size.width
    val h = size.height
    fun path(points: List<app.car.FloatPoint>) = Path().apply {
        points.forEachIndexed { i, p -> if (i == 0) moveTo(p.pointX * w, p.pointY * h) else lineTo(p.pointX * w, p.pointY * h) }
        close()
    }
    drawPath(path(body.outline), color)
    drawPath(path(body.windows), Color(0xFF1E293B))
    val r = body.wheelRadius * min(w, h)
    for (x in listOf(body.frontWheelX, body.rearWheelX)) {
        drawCircle(Color(0xFF0F172A), r, Offset(x * w, body.wheelY * h))
        drawCircle(Color(0xFF94A3B8), r * 0.55f, Offset(x * w, body.wheelY * h))
    }
}


/**
 * The image behind [url]: a web address is downloaded once into the cache, a content or file uri
 * or a path is read; null when it can't be had.
 */
suspend fun loadLogoBitmap(context: Context, url: String): ImageBitmap? = withContext(Dispatchers.IO) {
    runCatching {
        val bitmap = when {
            url.startsWith("http://") || url.startsWith("https://") -> {
                val dir = File(context.cacheDir, "car_photos").apply { mkdirs() }
                val file = File(dir, Integer.toHexString(url.hashCode()) + ".img")
                if (!file.exists() && !downloadToFile(url, file)) null else BitmapFactory.decodeFile(file.path)
            }
            url.startsWith("content:") || url.startsWith("file:") ->
                LocalImageStore.decodeScaled { context.contentResolver.openInputStream(Uri.parse(url)) }
            else -> LocalImageStore.decodeScaled { File(url).takeIf { it.isFile }?.inputStream() }
        }
        bitmap?.asImageBitmap()
    }.getOrNull()
}

/** One layer of the car render: its image, where it goes (image pixels) and its tint. */
class CarLayer(val name: String, val image: ImageBitmap, val topLeft: IntOffset, val size: IntSize, val tint: Color?)

/**
 * The layers drawn for a car render, bottom first: the paint layer tinted [paint], the rest of
 * the body, the wheels, the rims of [rimStyle] and [rimInch] over each wheel (factory rims show
 * the wheels layer alone), and the head and tail glow when [lightsOn].
 */
internal fun carLayerPlan(
    data: CarRenderData,
    paint: Color,
    rimStyle: LauncherEvent,
    rimInch: Int,
    rims: Pair<ImageBitmap?, ImageBitmap?>,
    lightsOn: Boolean,
): List<CarLayer> {
    val full = IntSize(data.meta.width, data.meta.height)
    val layers = arrayListOf(
        CarLayer("paint", data.paint, IntOffset.Zero, full, paint),
        CarLayer("rest", data.rest, IntOffset.Zero, full, null),
        CarLayer("wheels", data.wheels, IntOffset.Zero, full, null),
    )
    if (rimStyle != LauncherEvent.FABRICA) {
        data.meta.wheels.take(2).forEachIndexed { i, wheel ->
            val rim = (if (i == 0) rims.first else rims.second) ?: return@forEachIndexed
            val r = rimRadius(wheel.r, rimInch)
            layers.add(CarLayer("rim", rim, IntOffset((wheel.cx - r).toInt(), (wheel.cy - r).toInt()), IntSize(2 * r, 2 * r), null))
        }
    }
    if (lightsOn) {
        layers.add(CarLayer("glow_head", data.glowHeadDark, IntOffset.Zero, full, null))
        layers.add(CarLayer("glow_tail", data.glowTailDark, IntOffset.Zero, full, null))
    }
    return layers
}

private fun ComposeCanvas.drawLayers(layers: List<CarLayer>) {
    for (layer in layers) {
        val paint = Paint()
        layer.tint?.let { paint.colorFilter = ColorFilter.tint(it, BlendMode.Modulate) }
        drawImageRect(layer.image, IntOffset.Zero, IntSize(layer.image.width, layer.image.height), layer.topLeft, layer.size, paint)
    }
}

/** Transmission of the window film: G70 lets 70% of the light through; the default is a light film. */
internal fun glassAlpha(tint: WindowTint): Float = when (tint) {
    WindowTint.DEFAULT, WindowTint.G70 -> 0.3f
    WindowTint.G50 -> 0.5f
    WindowTint.G35 -> 0.65f
    WindowTint.G20 -> 0.8f
    WindowTint.G5 -> 0.95f
}

private fun loadRims(context: Context, style: LauncherEvent, inch: Int): Pair<ImageBitmap?, ImageBitmap?> {
    fun rim(rear: Boolean) = WheelMath.rimAssetPath(style, inch, rear)?.let { path ->
        runCatching { loadAssetBitmap(context, path) }.getOrNull()
    }
    return rim(false) to rim(true)
}

/** The car render under the name its delayed recolouring (StateUpdateCoroutine) reads. */
internal typealias CarRenderState = CarRenderData

/** A recoloured car render: its layers in one bitmap. */
internal typealias SheetValue = ImageBitmap

/** The render's factory layers in one bitmap, the paint layer tinted [argb]. */
internal fun CarRenderData.withColor(argb: Long): ImageBitmap {
    val out = ImageBitmap(meta.width, meta.height)
    ComposeCanvas(out).drawLayers(carLayerPlan(this, Color(argb), LauncherEvent.FABRICA, 17, null to null, false))
    return out
}

/** The car's bundled render painted [colorHex] (its layers in one bitmap), or null without one. */
suspend fun renderCarBitmap(context: Context, car: GarageCar, colorHex: Long?): ImageBitmap? {
    var failed = false
    val state = mutableStateOf<CarRenderData?>(null)
    loadCarState(context, car.carId, mutableStateOf({ failed = true }), state)
    val data = state.value
    if (failed || data == null) return null
    return withContext(Dispatchers.Default) { data.withColor(getCarColorOrDefault(car, colorHex)) }
}

/**
 * The car's layered render ([carLayerPlan]) fitted into the box: painted [color], with the rims of
 * [type] at [rimSize] inches, the lamps lit while [flash] or [animate]; drawn at [exterior]'s
 * opacity. In its glass box the cabin shows (CarCabinStateLoader loads the interior and seat
 * layers, CarRenderLoader composes them with the seats in [glassHex]), kept while [interior] rises,
 * behind the window film [glass]. [onMissing] runs when the layers can't be loaded;
 * [customContent] draws over the car.
 */
@Composable
fun CarWheels(
    carId: String,
    color: Color,
    type: LauncherEvent,
    rimSize: Int,
    tint: Color?,
    accent: Color,
    animate: Boolean,
    flash: Boolean,
    modifier: Modifier,
    glass: WindowTint,
    glassHex: Long,
    exterior: () -> Float,
    interior: () -> Float,
    onMissing: () -> Unit,
    customContent: ((DrawScope) -> Unit)?,
) {
    val context = LocalContext.current
    val failure = remember { mutableStateOf(onMissing) }
    failure.value = onMissing
    val data = remember(carId) { mutableStateOf<CarRenderData?>(null) }
    LaunchedEffect(carId) { loadCarState(context, carId, failure, data) }
    val rims = produceState<Pair<ImageBitmap?, ImageBitmap?>>(null to null, type, rimSize) {
        value = withContext(Dispatchers.IO) { loadRims(context, type, rimSize) }
    }.value
    val glassBox = data.value?.meta?.glassRect()
    val cabinLayers = remember(carId) { mutableStateOf<CarCabinLayers?>(null) }
    val cabin = remember(carId) { mutableStateOf<ImageBitmap?>(null) }
    LaunchedEffect(carId, glassBox != null) { CarCabinStateLoader(glassBox != null, context, carId, cabinLayers).run() }
    LaunchedEffect(glassBox, glassHex, cabinLayers.value) {
        CarRenderLoader(data.value != null, glassBox, glassHex, carId, cabinLayers, cabin).run()
    }
    val car = data.value ?: return
    val layers = remember(car, color, type, rimSize, rims, flash, animate) {
        carLayerPlan(car, color, type, rimSize, rims, flash || animate)
    }
    // Described like the photo's bitmap, so the layered car reads as the car picture.
    Canvas(modifier.semantics { contentDescription = "Seu carro" }) {
        val fit = WheelMath.fitInside(car.meta.width, car.meta.height, size.width, size.height)
        val alpha = exterior().coerceIn(0f, 1f)
        translate(fit.offsetX, fit.offsetY) {
            withTransform({ scale(fit.scale, fit.scale, Offset.Zero) }) {
                for (layer in layers) {
                    drawImage(
                        layer.image, IntOffset.Zero, IntSize(layer.image.width, layer.image.height), layer.topLeft, layer.size,
                        alpha = alpha, colorFilter = layer.tint?.let { ColorFilter.tint(it, BlendMode.Modulate) }
                    )
                }
                glassBox?.let { box ->
                    val topLeft = Offset(box.x.toFloat(), box.y.toFloat())
                    val boxSize = Size(box.width.toFloat(), box.height.toFloat())
                    cabin.value?.let { drawImage(it, topLeft = topLeft, alpha = maxOf(alpha, interior().coerceIn(0f, 1f))) }
                    drawRect(Color.Black, topLeft, boxSize, alpha = glassAlpha(glass) * alpha)
                }
            }
        }
        customContent?.invoke(this)
    }
}

/** A car render's wheels as they turn: its meta, the wheels layer and the rims over them (front, rear) at [rimInch]. */
class WheelSpinParts(val meta: CarRender3D.Meta, val wheels: ImageBitmap, val rims: Pair<ImageBitmap?, ImageBitmap?>, val rimInch: Int)

/** The wheels of [carId]'s render (assets/cars3d) with the rims of [rimStyle] at [rimInch]; null without a render. */
@Composable
fun rememberWheelSpinParts(carId: String?, rimStyle: LauncherEvent, rimInch: Int): WheelSpinParts? {
    val context = LocalContext.current
    return produceState<WheelSpinParts?>(null, carId, rimStyle, rimInch) {
        value = carId?.let { id ->
            withContext(Dispatchers.IO) {
                runCatching {
                    WheelSpinParts(
                        WheelMath.decodeMeta(CarAssets.readAsset(context, "cars3d/$id/meta.json")),
                        loadAssetBitmap(context, "cars3d/$id/wheels.webp"), loadRims(context, rimStyle, rimInch), rimInch
                    )
                }.getOrNull()
            }
        }
    }.value
}

/**
 * The wheels' turn at [speedKmh]: GaugeAnimator eases the speed and turns the angle (and its blur) frame by frame while
 * the car moves, an animation without end as far as the frame clock knows, so it runs as one under the composition's
 * [InfiniteAnimationPolicy] where there is one.
 */
@Composable
fun rememberWheelTurn(speedKmh: Int): State<GaugeState> {
    val turn = remember { mutableStateOf(GaugeState()) }
    val rate = remember { mutableStateOf(speedKmh) }.apply { value = speedKmh }
    LaunchedEffect(speedKmh > 0) {
        val policy = coroutineContext[InfiniteAnimationPolicy]
        if (policy == null) GaugeAnimator(turn, rate).run() else policy.onInfiniteOperation { GaugeAnimator(turn, rate).run() }
    }
    return turn
}

/**
 * Draws [parts]' wheels turned by [turn] over the car render fitted into this scope (the render's
 * customContent): each wheel, or its rim, through SpunBlurDrawer at the angle, then fainter copies
 * back over the blur's arc. Nothing while the wheels stand at rest.
 */
fun DrawScope.drawSpunWheels(parts: WheelSpinParts, turn: GaugeState) {
    if (turn.angle == 0f && turn.blur == 0f) return
    val fit = WheelMath.fitInside(parts.meta.width, parts.meta.height, size.width, size.height)
    translate(fit.offsetX, fit.offsetY) {
        withTransform({ scale(fit.scale, fit.scale, Offset.Zero) }) {
            parts.meta.wheels.take(2).forEachIndexed { i, wheel ->
                val rim = if (i == 0) parts.rims.first else parts.rims.second
                if (rim == null) {
                    val centre = Offset(wheel.cx, wheel.cy)
                    clipPath(Path().apply { addOval(Rect(centre, wheel.r)) }) { drawSpunBlurred(parts.wheels, centre, turn) }
                } else {
                    val r = rimRadius(wheel.r, parts.rimInch).toFloat()
                    withTransform({
                        translate(wheel.cx - r, wheel.cy - r)
                        scale(2 * r / rim.width, 2 * r / rim.height, Offset.Zero)
                    }) { drawSpunBlurred(rim, Offset(rim.width / 2f, rim.height / 2f), turn) }
                }
            }
        }
    }
}

private fun DrawScope.drawSpunBlurred(layer: ImageBitmap, pivot: Offset, turn: GaugeState) {
    SpunBlurDrawer(layer, null, pivot)(this, turn.angle)
    if (turn.blur > 0f) {
        val trail = SpunBlurDrawer(layer, ColorFilter.tint(Color.White.copy(alpha = 0.3f), BlendMode.DstIn), pivot)
        for (step in 1..3) trail(this, turn.angle - turn.blur * step / 3f)
    }
}

/** A rim's radius in render px over a wheel of radius [wheelR]: 17 inches fill it, each inch more or less is 4% of it. */
private fun rimRadius(wheelR: Float, rimInch: Int): Int = (wheelR * (1f + (rimInch.coerceIn(14, 20) - 17) * 0.04f)).toInt()

/**
 * The catalogue vector art of a car (SpinnerKt.drawSpinner, the spinning-wheel form), its parts
 * filled from [look], fitted into the box; [bitmapExterior] turns the wheels.
 */
@Composable
internal fun DrawSpinner(art: CarArt, look: SpinnerParams, modifier: Modifier, bitmapExterior: () -> Float) {
    SpinnerKt.drawSpinner(art, look, modifier, true, bitmapExterior, currentComposer, 0, 0)
}
