/*
 * Compose helpers and drawing utilities for the car UI: a cached image loader, a QR code view, a
 * themed background, an animated welcome screen, plus geometry, bitmap and launcher helpers. The
 * image loader first shows whatever ImageMemoryCache already holds, then loads asynchronously.
 * Once the image is laid out, it picks a size bucket from imageSizes, and the new bucket restarts
 * the load at that size. The background and welcome screen layer Canvas drawing, images and
 * gradients in a Box, so later children paint over earlier ones. The remaining functions are
 * stateless conversions that callers use when drawing.
 */
@file:JvmName("ComposeUiHelpersKt")

package app.ui3

import android.content.ActivityNotFoundException
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas as AndroidCanvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.Log
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Canvas as ComposeCanvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.ImageBitmapConfig
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.effects.SmokeLayer
import app.effects.rememberLoopingProgress
import app.model.AppSettings
import app.model.CarBody
import app.model.CarConfig
import app.model.RelativePoint
import app.model.RenderBox
import app.model.Ui3ImageLoader
import app.model.VisibilityState
import app.style.AppColors
import app.style.AppFonts
import app.themes.BackgroundEffect
import app.vehicle.theme.ThemeCatalog
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.google.zxing.qrcode.encoder.Encoder
import kotlin.math.max
import kotlin.math.min

/**
 * Bucket sizes must stay in ascending order, because the bucket choice in loadCachedImage takes
 * the first entry that is at least as large as the laid-out image.
 */
internal val imageSizes = intArrayOf(96, 144, 192, 288, 384)
/**
 * Volatile makes a write from one thread visible to reads on any other thread.
 */
@Volatile
internal var sharedInstance: Ui3ImageLoader? = null

@Composable
internal fun loadCachedImage(url: String?, label: String, size: Modifier, onError: @Composable () -> Unit = {}) {
    val context = LocalContext.current
    // Keyed on url, so a new url starts again at the 144 bucket instead of keeping the previous
    // image's size.
    val targetSize = remember(url) { mutableIntStateOf(144) }
    // Prefer the entry cached for the current size, then the default 144 entry
    val cached = if (url != null) {
        ImageMemoryCache.cache.get(ImageMemoryCache.key(targetSize.value, url))
            ?: ImageMemoryCache.cache.get(ImageMemoryCache.key(144, url))
    } else {
        null
    }
    // The cached bitmap shows right away as the initial value, and the producer restarts whenever
    // url or the bucket changes. A null url leaves the value null, and so does a null load result,
    // so either case falls through to onError.
    val loaded = produceState(cached, url, targetSize.value) {
        if (url != null) value = ImageMemoryCache.load(context, url, targetSize.intValue)
    }.value
    if (loaded != null) {
        Image(
            bitmap = loaded,
            contentDescription = label,
            modifier = size.onSizeChanged {
                val longest = max(it.width, it.height)
                // Example: a 200×150 layout gives longest 200, so bucket 288. A 500-pixel layout
                // matches no bucket and uses the last one, 384.
                targetSize.intValue = imageSizes.firstOrNull { bucket -> bucket >= longest } ?: imageSizes.last()
            },
            contentScale = ContentScale.Fit
        )
    } else {
        onError()
    }
}

@Composable
internal fun showBodyPanel(bodyType: CarBody, vibeHex: Long, modifier: Modifier) {
    Canvas(modifier) { drawCarBody(bodyType, vibeHex) }
}

@Composable
internal fun generateQrCode(value: String, colorValue: Dp, modifier: Modifier = Modifier) {
    val matrix = remember(value) {
        // Encodes with error-correction level M and an explicit UTF-8 character set, so non-ASCII
        // text is encoded as UTF-8.
        val code = Encoder.encode(value, ErrorCorrectionLevel.M, mapOf(EncodeHintType.CHARACTER_SET to "UTF-8"))
        val modules = code.matrix
        val width = modules.width
        // Flattens row-major: index = y * width + x, and a module is dark when the matrix byte is
        // 1. Keyed on value, so encoding runs again only when the text changes.
        QrMatrix(width, BooleanArray(width * width) { modules.get(it % width, it / width).toInt() == 1 })
    }
    val shape = RoundedCornerShape(14.dp)
    Canvas(
        modifier
            .size(colorValue)
            .clip(shape)
            .background(Color.White, RectangleShape)
            .border(1.dp, Color(0xFFCBD5E1), shape)
    ) {
        // Each module becomes a square cell, for example a 200-pixel canvas with 25 modules gives
        // 8-pixel cells. The drawing loop below inverts the flattening with index % size for the
        // column and index / size for the row.
        val cell = size.width / matrix.size
        for (index in matrix.modules.indices) {
            if (matrix.modules[index]) {
                drawRect(
                    Color.Black,
                    Offset(index % matrix.size * cell, index / matrix.size * cell),
                    Size(cell, cell)
                )
            }
        }
    }
}

@Composable
internal fun themeBackground(
    themeId: String,
    genreId: Color,
    isDarkTheme: Boolean,
    opacity: Float,
    customBgPath: String? = null,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    // Keyed on the path, so changing it clears the previous image at once instead of showing the
    // old wallpaper while the new one loads.
    val customImage = remember(customBgPath) { mutableStateOf<ImageBitmap?>(null) }
    LaunchedEffect(customBgPath) {
        // A null path stores null, which brings back the theme drawing below.
        customImage.value = customBgPath?.let { loadLogoBitmap(context, it) }
    }
    val theme = ThemeCatalog.findTheme(themeId)
    Box(modifier.fillMaxSize().background(AppColors.Background, RectangleShape)) {
        val image = customImage.value
        if (image != null) {
            Image(
                bitmap = image,
                contentDescription = "Papel de parede personalizado",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
            // A translucent scrim over the custom photo.
            Box(Modifier.fillMaxSize().background(Color(0x8807111F), RectangleShape))
        } else {
            // Only the dark theme asks for a looping progress. In the light theme the background
            // is drawn at phase 0f and does not animate.
            val progress = if (isDarkTheme) rememberLoopingProgress(9000, true) else null
            Canvas(Modifier.fillMaxSize()) {
                drawThemeBackground(theme, progress?.value ?: 0f, opacity)
            }
            if (theme.effect == BackgroundEffect.SMOKE) {
                SmokeLayer(
                    genreId,
                    AppColors.SmokeTint,
                    Modifier.fillMaxSize().graphicsLayer { alpha = if (isDarkTheme) 1f else 0.6f },
                    isDarkTheme
                )
            }
        }
        // The top and bottom fade uses the theme's colour only when the theme replaces the base
        // background and no custom image is shown. Otherwise it blends into AppColors.Background.
        val overlayBase = if (!theme.keepsBaseBackground && image == null) theme.backgroundColor else AppColors.Background
        Box(
            Modifier.fillMaxSize().background(
                Brush.verticalGradient(
                    listOf(overlayBase.copy(alpha = 0.45f), Color.Transparent, overlayBase.copy(alpha = 0.72f))
                )
            )
        )
    }
}

@Composable
internal fun showWelcomeScreen(
    config: CarConfig?, genreColor: Long?, customWelcomeName: String?, welcomeName: String,
    totalCostCents: Color, settings: AppSettings?, trips: List<Offset>, categories: List<Offset>, onDismiss: () -> Unit
) {
    // A null settings argument falls back to AppSettings.DEFAULT for every wheel, light and tint
    // option below.
    val safeSettings = settings ?: AppSettings.DEFAULT
    val glow = remember { Animatable(0f) }
    val fade = remember { Animatable(0f) }
    // Keyed on Unit, so the sequence starts once when the screen enters composition. It is handed
    // onDismiss along with both animatables.
    LaunchedEffect(Unit) {
        PulseSequence(fade, glow, onDismiss).run()
    }
    // Example: "  ana " becomes "ANA". A blank name uses carName, or "VRUM" when config is null,
    // and is then upper-cased.
    val displayName = welcomeName.trim().ifBlank { config?.carName ?: "VRUM" }.uppercase()

    // The clickable with a null indication lets a tap anywhere dismiss early without a ripple. The
    // graphicsLayer alpha fades everything in this Box by fade.value.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.Background, RectangleShape)
            .background(
                Brush.radialGradient(
                    listOf(totalCostCents.copy(alpha = 0.22f), AppColors.Background),
                    radius = 900f
                )
            )
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onDismiss
            )
            .graphicsLayer { alpha = fade.value },
        contentAlignment = Alignment.Center
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Box(Modifier.size(300.dp), contentAlignment = Alignment.Center) {
                Canvas(Modifier.fillMaxSize()) {
                    // The circle's opacity follows the glow animatable, so the halo behind the car
                    // pulses with the sequence.
                    drawCircle(color = totalCostCents, alpha = glow.value)
                }
                // Preview colour as an unsigned ARGB value
                val bodyColor = totalCostCents.toArgb().toLong() and 0xFFFFFFFFL
                // Example: opaque black has toArgb() = 0xFF000000 as a negative Int, and the mask
                // turns it into 4278190080L. The same value is passed as both colour arguments.
                VehiclePhoto(
                    config, genreColor, customWelcomeName, true, bodyColor, true, bodyColor, trips, categories,
                    safeSettings.wheelStyle, safeSettings.wheelColorArgb, safeSettings.brakeCaliperArgb, safeSettings.underglowArgb,
                    highlight = safeSettings.headlightsOn,
                    customSpr = safeSettings.carScale,
                    customRimSize = safeSettings.wheelSizeInch,
                    customGlassOption = safeSettings.windowTint,
                    glassHex = safeSettings.seatColorArgb,
                    modifier = Modifier.size(210.dp)
                )
            }
            Spacer(Modifier.height(10.dp))
            Text(
                "TUDO PRONTO",
                color = AppColors.Subtle,
                fontSize = 13.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = AppFonts.Display,
                letterSpacing = 4.sp
            )
            Spacer(Modifier.height(4.dp))
            Text(
                displayName,
                color = AppColors.Headline,
                fontSize = 30.sp,
                fontWeight = FontWeight.ExtraBold,
                fontFamily = AppFonts.Display,
                letterSpacing = 3.sp
            )
            Spacer(Modifier.height(6.dp))
            Text(
                "BOA ESTRADA",
                color = totalCostCents,
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = AppFonts.Display,
                letterSpacing = 3.sp
            )
        }
    }
}

/**
 * Builds a closed smooth outline. Each point serves as a quadratic control point, and each segment
 * ends at the midpoint of the following edge. Fewer than 3 points returns an empty Path.
 */
internal fun ArrayList<Offset>.buildSmoothPath(): Path {
    val path = Path()
    if (size >= 3) {
        val midpoint = { a: Offset, b: Offset -> Offset((a.x + b.x) / 2f, (a.y + b.y) / 2f) }
        // Starting at the midpoint of the last-to-first edge means the final curve ends exactly
        // where the path began, so close() adds no visible straight edge.
        val start = midpoint(last(), first())
        path.moveTo(start.x, start.y)
        // Curve through each point towards the midpoint of the next edge
        forEachIndexed { index, point ->
            val next = this[(index + 1) % size]
            val mid = Offset((point.x + next.x) / 2f, (point.y + next.y) / 2f)
            path.quadraticBezierTo(point.x, point.y, mid.x, mid.y)
        }
        path.close()
    }
    return path
}

internal fun Drawable.toBitmap(width: Int): Bitmap {
    // An existing, unrecycled bitmap is returned as is and the requested width is ignored.
    if (this is BitmapDrawable && this.bitmap != null && !this.bitmap.isRecycled) return this.bitmap
    // Drawables with no intrinsic size report non-positive values, and those fall back to a
    // square.
    val aspectRatio = if (this.intrinsicWidth > 0 && this.intrinsicHeight > 0) this.intrinsicWidth.toFloat() / this.intrinsicHeight else 1f
    // The longer side gets the requested width. Example: width 96 with a 200×100 drawable gives
    // ratio 2, so 96×48; a 100×200 drawable gives 48×96.
    val w = if (aspectRatio >= 1f) width else (width * aspectRatio).toInt()
    val h = if (aspectRatio >= 1f) (width / aspectRatio).toInt() else width
    // max(1, …) keeps both sides at least one pixel, because Bitmap.createBitmap rejects zero
    // sizes.
    val bitmap = Bitmap.createBitmap(max(1, w), max(1, h), Bitmap.Config.ARGB_8888)
    val canvas = AndroidCanvas(bitmap)
    this.setBounds(0, 0, canvas.width, canvas.height)
    this.draw(canvas)
    return bitmap
}

/**
 * Returns the largest 2.4:1 rectangle that fits, centred in both axes. Example: Size(480, 100)
 * gives s = min(480, 240) = 240, so a 240×100 rectangle at left 120, top 0.
 */
internal fun Size.centeredSquare(): Rect {
    val s = min(width, height * 2.4f)
    return Rect(Offset((width - s) / 2f, (height - s / 2.4f) / 2f), Size(s, s / 2.4f))
}

internal fun Rect.transformOffset(t: RelativePoint): Offset {
    val sx = t.x
    // Treats the point as fractions of the rectangle. In the 240×100 rectangle at (120, 0), the
    // point (0.5, 0.5) maps to Offset(240, 50).
    return Offset(width * sx + left, height * t.y + top)
}

internal fun Ui3RenderedImage.toComposeBitmap(box: RenderBox, opacityPercent: Long): ImageBitmap {
    val width = box.width
    val height = box.height
    val result = ImageBitmap(width, height, ImageBitmapConfig.Argb8888)
    val canvas = ComposeCanvas(result)
    val dstSize = IntSize(width, height)
    val paint = Paint()
    paint.filterQuality = FilterQuality.High
    // The base image is stretched to the box size with high filter quality, even when its aspect
    // ratio differs.
    canvas.drawImageRect(base, IntOffset.Zero, IntSize(base.width, base.height), IntOffset.Zero, dstSize, paint)
    val mask = tintMask
    if (mask != null) {
        // Tint the mask layer with the opaque form of the colour
        val tint = Color(opacityPercent and 0xFFFFFFL or 0xFF000000L)
        // Modulate multiplies mask pixels by the tint, so white areas of the mask take the exact
        // colour and darker areas darken it.
        paint.colorFilter = ColorFilter.tint(tint, BlendMode.Modulate)
        canvas.drawImageRect(mask, IntOffset.Zero, IntSize(mask.width, mask.height), IntOffset.Zero, dstSize, paint)
    }
    return result
}

internal fun getCarColorOrDefault(car: CarConfig, value: Long?): Long {
    // With no stored colour, the body colour named "Prata" (matched case-insensitively) is used,
    // or the fixed constant when the catalogue has no such entry.
    if (value == null) {
        val silver = CarConfig.bodyColors.firstOrNull { it.first.equals("Prata", ignoreCase = true) }
        return silver?.second ?: 4291548641L
    }
    return value
}

internal fun ActivityResultLauncher<String>.openImagePicker(context: Context) {
    try {
        // The launcher input is the MIME filter.
        launch("image/*")
    } catch (e: ActivityNotFoundException) {
        Log.w("LocalImageStore", "No gallery app for image/*", e)
        showToast(context, "Nenhum app de fotos encontrado nesta central")
    }
}

@Composable
internal fun rememberVisibilityState(trigger: Int): MutableState<VisibilityState> {
    // Starts Hidden on first composition and keeps its value across recompositions.
    val visible = remember { mutableStateOf(VisibilityState.Hidden) }
    val latestTrigger = rememberUpdatedState(trigger)
    // Keyed on trigger > 0, so the effect runs again only when the trigger crosses between zero
    // and positive. For example, 0→1 re-runs it but 1→2 does not. rememberUpdatedState makes each
    // run read the newest trigger value.
    LaunchedEffect(trigger > 0) { visible.value = VisibilityState.forTrigger(latestTrigger.value) }
    return visible
}

internal fun showToast(context: Context, message: String?) {
    // Always uses LENGTH_LONG, and the toast is shown immediately on the given context.
    Toast.makeText(context, message, Toast.LENGTH_LONG).show()
}
