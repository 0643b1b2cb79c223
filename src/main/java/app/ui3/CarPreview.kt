/*
 * Forwards a call made in the compiled calling style (explicit composer, changed masks and a
 * default mask) to VehiclePhoto. A set bit in the default mask marks an argument the caller left
 * out, and for bits 18 to 23 the function puts VehiclePhoto's own defaults in its place. The
 * colour is turned into a 32-bit ARGB Long, and the point lists are cast to lists of Offset. The
 * composable lambda is then cast to (Composer, Int) -> Unit and called with the given composer and
 * a changed value of 0.
 */
package app.ui3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.toArgb
import app.car.GarageCar
import app.car.LauncherEvent
import app.car.WindowTint

/** The configurator's preview of the configured car: [VehiclePhoto], called the compiled way. */
object CarPreview {
    /**
     * [VehiclePhoto] with these arguments, under [composer]; [default] bits 18 to 23 leave
     * heroSide, hero, carCardPulse, quickReplyGlow, onClick and customContent at VehiclePhoto's
     * defaults.
     */
    @Suppress("UNCHECKED_CAST")
    fun carPreview(
        car: GarageCar?, colorHex: Long?, logoUrl: String?, specs: Boolean, specsAccent: Long, animate: Boolean,
        modelColor: Color, sparklePoints: List<*>, markerPoints: List<*>, type: LauncherEvent, onSurface: Long?,
        accent: Long, glowColor: Long, highlight: Boolean, customSpr: Float, customRimSize: Int,
        customGlassOption: WindowTint, glassHex: Long, heroSide: Int, hero: State<Float>?, carCardPulse: Boolean,
        quickReplyGlow: Boolean, onClick: (() -> Unit)?, customContent: ((DrawScope) -> Unit)?, modifier: Modifier,
        composer: Composer, changed: Int, changed1: Int, changed2: Int, default: Int,
    ) {
        // True when bit [param] of the default mask is set. For example, default = 1 shl 22 gives
        // left(22) true, so onClick becomes null while every other argument keeps its passed
        // value.
        val left = { param: Int -> default and (1 shl param) != 0 }
        (@Composable {
            // The colour's Int ARGB is widened and masked with 0xFFFFFFFF so that an alpha of 0x80
            // or more stays positive. Opaque white, -1 as an Int, becomes 0xFFFFFFFF. Both point
            // lists are cast without checking their elements.
            VehiclePhoto(
                car, colorHex, logoUrl, specs, specsAccent, animate, modelColor.toArgb().toLong() and 0xFFFFFFFFL,
                sparklePoints as List<Offset>, markerPoints as List<Offset>, type, onSurface, accent, glowColor, highlight,
                customSpr, customRimSize, customGlassOption, glassHex,
                heroSide = if (left(18)) 0 else heroSide,
                hero = if (left(19)) null else hero,
                carCardPulse = if (left(20)) true else carCardPulse,
                quickReplyGlow = if (left(21)) false else quickReplyGlow,
                onClick = if (left(22)) null else onClick,
                customContent = if (left(23)) null else customContent,
                modifier = modifier,
            )
        } as (Composer, Int) -> Unit)(composer, 0)
    }
}
