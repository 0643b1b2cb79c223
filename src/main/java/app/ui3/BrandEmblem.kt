/*
 * Draws a brand's emblem. Brand logo paths are read once from the brands/logos.json asset into
 * BrandLogoCache, the brand's entry is parsed into a Path, and a Canvas draws it through
 * LogoDrawLambda. When the brand has no entry, or its path data fails to parse, the uppercased
 * brand name is shown as styled text instead. Both branches carry the brand name as the content
 * description.
 */
package app.ui3

import android.util.Log
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.PathParser
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.car.CarPaint
import app.theme.BrandFontFamily
import java.util.Locale

val colorWhite = Color(0xFFFFFFFF)
val colorGrey = Color(0xFFC9D2DC)
val colorLight = Color(0xFFF1F4F8)

@Composable
fun showBrandEmblem(brand: String, color: Color, modifier: Modifier) {
    val context = LocalContext.current
    val logos = remember {
        // The fallback from a failed read is cached too, so the asset is not read again while the
        // cache holds a value.
        BrandLogoCache.value ?: run {
            val parsed = runCatching {
                context.assets.open("brands/logos.json").use { input ->
                    CarPaint.parseBrandLogos(input.readBytes().toString(Charsets.UTF_8))
                }
            }.onFailure { throwable ->
                Log.w("BrandEmblem", "Could not read brands/logos.json", throwable)
            }.getOrDefault(CarPaint.defaultPaint)
            BrandLogoCache.value = parsed
            parsed
        }
    }
    val logoPath = remember(logos, brand) {
        // Brands with no entry under their normalized key fall through to the text fallback.
        val data = logos.colors[CarPaint.normalizeKey(brand)] ?: return@remember null
        runCatching {
            PathParser().parsePathString(data).toPath()
        }.onFailure { throwable ->
            Log.w("BrandEmblem", "Bad logo path", throwable)
        }.getOrNull()
    }

    val semanticsModifier = modifier.semantics { contentDescription = brand }
    // Locale.ROOT keeps the casing independent of the device language.
    val fallback = brand.uppercase(Locale.ROOT)
    if (logoPath == null) {
        Box(modifier = semanticsModifier, contentAlignment = Alignment.Center) {
            Text(
                text = fallback,
                modifier = Modifier.padding(12.dp),
                color = colorWhite,
                fontSize = 40.sp,
                fontStyle = FontStyle.Italic,
                fontWeight = FontWeight.Bold,
                fontFamily = BrandFontFamily,
                letterSpacing = 2.sp,
                textAlign = TextAlign.Center,
            )
        }
    } else {
        // logos.width is the logo viewport size that LogoDrawLambda fits into the canvas.
        val scale = logos.width
        Canvas(
            modifier = semanticsModifier,
            onDraw = remember(scale, logoPath, color) {
                LogoDrawLambda(
                    scale = scale,
                    logoPath = logoPath,
                    logoColor = color
                )
            },
        )
    }
}
