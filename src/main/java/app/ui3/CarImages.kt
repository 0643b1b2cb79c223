/*
 * Draws a car picture in Compose. The first VehiclePhoto picks one of several sources: an image
 * loaded from a URL, vector wheel art, a rendered bitmap, catalog art, a body panel, or a generic
 * silhouette. It then layers markers, sparkles, a specs background and a white blink over that
 * picture. Its remembered state (the loaded bitmap, the failure flag, the rendered bitmap and the
 * missing-vector flag) is keyed on the URL and the car id, so a new car or URL starts fresh. The
 * second VehiclePhoto maps home settings onto the first one's parameters and adds an offset, a
 * label, a shadow and spinning wheels. fitBitmapRect maps 0..1 point fractions into the drawn
 * image, and downloadToFile saves a URL to disk through a temp file.
 */
package app.ui3

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.car.CarArt
import app.car.GarageCar
import app.car.LauncherEvent
import app.car.ThemeHolder
import app.car.WindowTint
import app.car.MediaInfo
import app.car.VehicleState
import androidx.compose.foundation.layout.offset
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.graphics.toArgb
import scan.ScanIndicator
import app.dashboard.CarDrawBehind
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Brush
import app.draw.DistanceFormat
import app.util.MathUtils
import kotlin.math.min

/**
 * These are the two types for which markers are skipped, unless an onSurface colour is given.
 */
val originalTypes = setOf(LauncherEvent.FABRICA, LauncherEvent.ORIGINAL)

/**
 * Foto do veículo, na ordem:
 * 1) arte vetorial do carro (quando existe e não falhou);
 * 2) bitmap do logo (URL) ou o bitmap renderizado do carro;
 * 3) arte do catálogo desenhada com [SpinnerParams];
 * 4) painel da carroceria;
 * 5) silhueta genérica.
 */
@Composable
fun VehiclePhoto(
    car: GarageCar?,
    colorHex: Long?,
    logoUrl: String?,
    specs: Boolean,
    specsAccent: Long,
    animate: Boolean,
    modelColorHex: Long,
    sparklePoints: List<Offset>,
    markerPoints: List<Offset>,
    type: LauncherEvent,
    onSurface: Long?,
    accent: Long = 0xFFEF4444,
    glowColor: Long,
    highlight: Boolean = false,
    customSpr: Float,
    customRimSize: Int,
    customGlassOption: WindowTint,
    glassHex: Long,
    heroSide: Int = 0,
    hero: State<Float>? = null,
    carCardPulse: Boolean = true,
    quickReplyGlow: Boolean = false,
    onClick: (() -> Unit)? = null,
    customContent: ((DrawScope) -> Unit)? = null,
    modifier: Modifier
) {
    val context = LocalContext.current
    // Both values are keyed on logoUrl, so a new URL resets them to null and false before the
    // effect below loads it again.
    var assetBmp by remember(logoUrl) { mutableStateOf<ImageBitmap?>(null) }
    var assetFailed by remember(logoUrl) { mutableStateOf(false) }
    // A null or blank URL loads nothing. A null load result sets assetFailed, which turns
    // showAsset off so that the other sources can show.
    LaunchedEffect(logoUrl) {
        if (!logoUrl.isNullOrBlank()) {
            val loaded = loadLogoBitmap(context, logoUrl)
            if (loaded != null) assetBmp = loaded else assetFailed = true
        }
    }
    // This is true as soon as a non-blank URL arrives, before loading ends. Until then
    // displayBitmap is null, and every branch except the silhouette needs !showAsset, so the
    // generic silhouette shows.
    val showAsset = !logoUrl.isNullOrBlank() && !assetFailed

    // Escala da foto limitada a 0.6..1.6 (NaN vira 1).
    val sf = if (customSpr.isNaN()) 1f else customSpr.coerceIn(0.6f, 1.6f)

    // The lookup runs once per car id, and the cached result is kept until the id changes. It is
    // non-null only when car is non-null, which is why the catalog branch below can use car!!.
    val skeletonArt: CarArt? = remember(car?.carId) { car?.let { ThemeHolder.lazyTheme.value[it.carId] } }
    // CarWheels is given a callback that sets this flag. Once it is set, hasSkeleton is false for
    // this car id, and the photo falls through to the bitmap, catalog or panel paths.
    var missingVector by remember(car?.carId) { mutableStateOf(false) }
    val hasSkeleton = hasVectorArt(car?.carId) && !missingVector

    var renderedBmp by remember(car?.carId, colorHex) { mutableStateOf<ImageBitmap?>(null) }
    // The effect is also keyed on showAsset and hasSkeleton, so it runs again when the logo fails
    // or the vector art goes missing. It renders only when neither of those is in use, and clears
    // the bitmap otherwise.
    LaunchedEffect(car?.carId, colorHex, showAsset, hasSkeleton) {
        renderedBmp = if (car != null && !showAsset && !hasSkeleton) {
            renderCarBitmap(context, car, colorHex)
        } else {
            null
        }
    }

    // The MutableState holder itself is handed to BlinkLoop, not a copy of its value, while this
    // composable reads it through flashOn.
    val flashState = remember { mutableStateOf(false) }
    val flashOn by flashState
    // flashOn blinks every 420 ms while highlight (the hazard lights) is on, starting hidden, so
    // `highlight && flashOn` is false on the first frame highlight turns on, and false at once when it turns off.
    LaunchedEffect(highlight) {
        BlinkLoop(highlight, flashState).run()
    }

    // rememberVisibility is called even when hero is given, with 0 in that case, so the sequence
    // of composable calls stays the same. A caller's hero always wins.
    val sideState = rememberVisibility(if (hero == null) heroSide else 0)
    val animatedBitmap = hero ?: sideState
    // Each lambda reads the value when it is called, so the drawing code follows the animation.
    // The two are complementary: at 0.25 the exterior is 0.25 and the interior is 0.75.
    val bitmapExterior: () -> Float = remember(animatedBitmap) { { animatedBitmap.value } }
    val bitmapInterior: () -> Float = remember(animatedBitmap) { { 1f - animatedBitmap.value } }

    // When a pulse is turned off it is null, and the scale below uses a factor of 1.
    val wildness = if (carCardPulse) MathUtils.rememberPulse(2200, true) else null
    val blinkAlpha = if (quickReplyGlow) MathUtils.rememberPulse(700, false, 30) else null
    // The final scale is sf times the pulse. For example, sf 1.2 and a pulse of 0.95 give 1.14 on
    // both axes. The pulse is read inside the layer block, so it updates the layer without
    // rebuilding this lambda.
    val ballGraphicsLayerModifier: GraphicsLayerScope.() -> Unit = remember(sf, wildness) {
        {
            val pulse = wildness?.value ?: 1f
            scaleX = sf * pulse
            scaleY = sf * pulse
        }
    }
    val layeredModifier = modifier
        .graphicsLayer(ballGraphicsLayerModifier)
        // `onClick` can be null and must not make Modifier.clickable throw IllegalArgumentException
        .then(
            if (onClick != null) Modifier.clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick
            ) else Modifier
        )

    Box(
        modifier = layeredModifier,
        contentAlignment = Alignment.Center
    ) {
        // This is drawn first in the Box, so it sits behind whichever picture follows.
        if (specs) {
            val backgroundColor = Color(specsAccent)
            Canvas(Modifier.fillMaxSize()) {
                drawRect(backgroundColor)
            }
        }

        // Only one source feeds Image: the loaded logo while showAsset is on, otherwise the
        // rendered bitmap.
        val displayBitmap = if (showAsset) assetBmp else renderedBmp

        // The branches are tried in order: vector art, then a bitmap, then catalog art, then the
        // body panel, then the silhouette. Each source except the bitmap is skipped while
        // showAsset is on.
        if (hasSkeleton && car != null && !showAsset) {
            val color = Color(getCarColorOrDefault(car, colorHex))
            val tint = onSurface?.let { Color(it) }
            val accentMotif = Color(glowColor)
            CarWheels(
                car.carId,
                color,
                type,
                customRimSize,
                tint,
                accentMotif,
                animate,
                highlight && flashOn,
                Modifier.fillMaxSize(),
                customGlassOption,
                glassHex,
                bitmapExterior,
                bitmapInterior,
                { missingVector = true },
                customContent
            )
        } else if (displayBitmap != null) {
            // A car without a display name, or no car at all, gets the fixed fallback label.
            val name = car?.displayName() ?: "Seu carro"
            Image(
                bitmap = displayBitmap,
                contentDescription = name,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Fit
            )
        } else if (skeletonArt != null && !showAsset) {
            // Arte do catálogo com as cores do carro, do acento e do brilho.
            val color = Color(getCarColorOrDefault(car!!, colorHex))
            // A null onSurface falls back to SpinnerParams.DefaultOnSurface here. The vector
            // branch instead passes null through as tint.
            val onSurfaceColor = if (onSurface != null) {
                Color(onSurface)
            } else SpinnerParams.DefaultOnSurface
            val accentColor = Color(accent)
            val glow = Color(glowColor)
            DrawSpinner(
                skeletonArt,
                SpinnerParams(
                    color, type, onSurfaceColor, customRimSize, accentColor, glow, animate,
                    highlight && flashOn
                ),
                Modifier.fillMaxSize(),
                bitmapExterior = bitmapExterior
            )
        } else if (car != null && !showAsset) {
            // This branch is reached only with a car that has no vector art, no bitmap and no
            // catalog art.
            val bodyType = car.bodyTypeOf()
            val vehicleColorOrDefault = getCarColorOrDefault(car, colorHex)
            showBodyPanel(
                bodyType = bodyType,
                vibeHex = vehicleColorOrDefault,
                modifier = Modifier.fillMaxSize()
            )
        } else {
            // Sem carro ou ainda carregando o logo: silhueta genérica.
            DistanceFormat.FallbackCar(
                modelColor = modelColorHex,
                modifier = Modifier.fillMaxSize(0.7f)
            )
        }

        // Marcadores e brilhos só sobre o bitmap ou sobre o carro sem arte do catálogo.
        if (!showAsset && !hasSkeleton && (displayBitmap != null || (car != null && skeletonArt == null))) {
            // Markers are drawn unless the type is in originalTypes with no onSurface colour.
            val usesFactoryPaint = type in originalTypes && onSurface == null
            if (!usesFactoryPaint && markerPoints.isNotEmpty()) {
                // Without onSurface, the badge falls back to a fixed ARGB colour.
                val badgeColor = Color(onSurface ?: 4293060848L)
                Canvas(Modifier.fillMaxSize()) {
                    // With no bitmap (the body panel case), fitBitmapRect uses centeredSquare
                    // instead.
                    val area = fitBitmapRect(size, displayBitmap)
                    // The markers fade as the exterior value drops. At an exterior of 0.3 they are
                    // drawn at alpha 0.3.
                    val alpha = bitmapExterior().coerceIn(0f, 1f)
                    for (point in markerPoints) {
                        // For example, point (0.5, 0.25) in an area with left 10, top 0, width 200
                        // and height 100 lands at (110, 25).
                        val center = Offset(area.left + point.x * area.width, area.top + point.y * area.height)
                        drawCircle(Color(accent), radius = 6.dp.toPx(), center = center, alpha = alpha)
                        drawCircle(badgeColor, radius = 4.dp.toPx(), center = center, alpha = alpha)
                    }
                }
            }
            if (animate || (highlight && flashOn)) {
                val sparkleColor = Color(glowColor)
                // The 4 dp padding shrinks the canvas, so the sparkle area is fitted inside that
                // smaller size.
                Canvas(Modifier.fillMaxSize().padding(4.dp)) {
                    val area = fitBitmapRect(size, displayBitmap)
                    val flash = highlight && flashOn
                    for (point in sparklePoints) {
                        val center = Offset(area.left + point.x * area.width, area.top + point.y * area.height)
                        // Sparkles grow from 2 dp to 3 dp while the hazard flash is on.
                        drawCircle(sparkleColor, radius = (if (flash) 3.dp else 2.dp).toPx(), center = center)
                    }
                }
            }
        }

        // Piscar por cima da foto quando quickReplyGlow está ligado.
        if (blinkAlpha != null) {
            // The pulse value is clamped so that alpha stays within 0..1.
            Canvas(Modifier.fillMaxSize()) {
                drawRect(Color.White, alpha = blinkAlpha.value.coerceIn(0f, 1f))
            }
        }
    }
}

/**
 * The home car card's photo: the same photo as above, fed from the home settings. The car is the
 * selected one; paint, custom photo, wheels, calipers, underglow, headlights (the photo's animate:
 * the lamps lit, the sparkles shown), scale and seat colour are the settings'; with "garagem viva
 * chuva" the sparkles spread over the whole card; background motion pulses the car, the wheels turn
 * at [speedKmh], and the shadow (CarDrawBehind) sits under the car at [shadowStrength].
 */
@Composable
fun VehiclePhoto(
    vehicle: VehicleState,
    colorArgb: Long?,
    customPhotoUri: String?,
    garagemViva: Boolean,
    garagemVivaChuva: Boolean,
    seatColorArgb: Long,
    themeColor: Color,
    mediaInfo: MediaInfo,
    health: ScanIndicator,
    wheelStyle: LauncherEvent,
    wheelColorArgb: Long?,
    brakeCaliperArgb: Long,
    underglowArgb: Long,
    headlightsOn: Boolean,
    carScale: Float,
    wheelSizeInch: Int,
    backgroundMotion: Boolean,
    shadowStrength: Float,
    speedKmh: Int,
    car: GarageCar? = null,
    carOffsetXDp: Int = 0,
    carOffsetYDp: Int = 0,
    onClick: (() -> Unit)? = null,
    modifier: Modifier
) {
    // toArgb gives an Int, and toLong sign-extends it. The mask keeps only the 32 colour bits, so
    // opaque black (-16777216) becomes 0xFF000000L, which is 4278190080.
    val themeArgb = themeColor.toArgb().toLong() and 0xFFFFFFFFL
    // The grid has five columns at x = 1/6..5/6. The rows are either y = 0.2, 0.4, 0.6 and 0.8 (20
    // points) or y = 0.6 only (5 points).
    val sparkles = remember(garagemVivaChuva) {
        val rows = if (garagemVivaChuva) 1..4 else 3..3
        rows.flatMap { r -> (1..5).map { c -> Offset(c / 6f, r / 5f) } }
    }
    val name = car?.displayName() ?: "Seu carro"
    // The shadow alpha is at most 0.45. A strength of 0.5 gives 0.225, and any value of 1 or more
    // gives 0.45.
    val alpha = shadowStrength.coerceIn(0f, 1f) * 0.45f
    // spin may be null, and then customContent draws nothing. turn.value is read inside the draw
    // lambda, so the wheel angle updates during drawing.
    val spin = rememberWheelSpinParts(car?.carId, wheelStyle, wheelSizeInch)
    val turn = rememberWheelTurn(speedKmh)
    Box(
        modifier.offset(carOffsetXDp.dp, carOffsetYDp.dp).semantics { contentDescription = name }.drawBehind {
            // A soft oval 70% of the card wide and 12% high, its centre at 84% of the height.
            if (alpha > 0f) {
                // The first argument is 0.35 of the width divided by the radius. A 400×200 card
                // gives a radius of 12 and a ratio of 140/12 ≈ 11.7.
                val radius = size.height * 0.06f
                val center = Offset(size.width * 0.5f, size.height * 0.84f)
                val brush = Brush.radialGradient(listOf(Color.Black.copy(alpha = alpha), Color.Transparent), center, radius)
                CarDrawBehind(size.width * 0.35f / radius, center, null, brush, radius, Offset.Zero)(this)
            }
        },
        contentAlignment = Alignment.Center
    ) {
        // The positional arguments map as follows: specs is off; themeArgb is both specsAccent and
        // modelColorHex; headlightsOn is animate; there are no markers; wheelStyle is type;
        // wheelColorArgb is onSurface; the caliper colour is accent; underglow is glowColor.
        // highlight and hero keep their defaults.
        VehiclePhoto(
            car, colorArgb, customPhotoUri, false, themeArgb, headlightsOn, themeArgb, sparkles, emptyList(),
            wheelStyle, wheelColorArgb, brakeCaliperArgb, underglowArgb, customSpr = carScale, customRimSize = wheelSizeInch,
            customGlassOption = WindowTint.DEFAULT, glassHex = seatColorArgb, carCardPulse = backgroundMotion,
            onClick = onClick, customContent = { scope -> spin?.let { scope.drawSpunWheels(it, turn.value) } },
            modifier = Modifier.fillMaxSize()
        )
    }
}

// Área útil da foto quando a imagem está centrada em contain.
fun fitBitmapRect(size: Size, bitmap: ImageBitmap?): Rect {
    // When there is no bitmap, a centered square is used instead of the image bounds.
    if (bitmap == null) return centeredSquare(size)
    val androidBitmap = bitmap.asAndroidBitmap()
    // The smaller ratio keeps the whole image inside the box. A 300×200 box with a 600×200 bitmap
    // gives min(0.5, 1) = 0.5, a 300×100 image, a left of 0 and a top of 50.
    val scaled = min(size.width / androidBitmap.width, size.height / androidBitmap.height)
    val width = androidBitmap.width * scaled
    val height = androidBitmap.height * scaled
    val left = (size.width - width) / 2f
    val top = (size.height - height) / 2f
    return Rect(left, top, left + width, top + height)
}

// Baixa a URL num arquivo temporário e o renomeia para o destino.
fun downloadToFile(urlStr: String, out: java.io.File): Boolean = runCatching {
    (java.net.URL(urlStr).openConnection() as java.net.HttpURLConnection).run {
        // Connecting and reading each time out after 6 seconds.
        connectTimeout = 6000; readTimeout = 6000
        setRequestProperty("User-Agent", "VrumLauncher/1.0")
        val renamed = try {
            // A status outside 2xx returns false without creating the temp file.
            if (responseCode !in 200..299) {
                false
            } else {
                // The temp file sits in the same directory as out, under out's name plus ".tmp".
                val tmp = java.io.File(out.parentFile, out.name + ".tmp")
                inputStream.use { i -> tmp.outputStream().use { o -> i.copyTo(o) } }
                // The result of renameTo is what the function returns, so a failed rename yields
                // false.
                tmp.renameTo(out)
            }
        } catch (e: Throwable) {
            // The connection is closed on both paths. The rethrown error, like a failed cast for a
            // non-HTTP URL, ends up as false through runCatching.
            disconnect()
            throw e
        }
        disconnect()
        renamed
    }
}.getOrDefault(false)
