package app.ui3

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.vector.PathParser
import app.car.CarArt

/**
 * The paths of one car's catalogue art that [SpinnerKt.drawSpinnerFrame] draws, parsed once per
 * car: each part's path from its string in [CarArt], the boxes of the glass and lamps, the beam in
 * front of the headlight, and [spoke], a scratch path the rim drawing reuses.
 */
class SpinnerCallback(art: CarArt) {
    @JvmField val arc: Path = parse(art.body)
    @JvmField val rim: Path = parse(art.glass)
    @JvmField val rimShadow: Path = parse(art.pillars)
    @JvmField val hub: Path = parse(art.trim)
    @JvmField val spokeA: Path = parse(art.lines)
    @JvmField val tyre: Path = parse(art.crease)
    @JvmField val spokeB: Path = parse(art.details)
    @JvmField val seam: Path = parse(art.mirror)
    @JvmField val lightHousing: Path = parse(art.headlight)
    @JvmField val headlight: Path = parse(art.drl)
    @JvmField val frontIndicator: Path = parse(art.signalFront)
    @JvmField val sideIndicator: Path = parse(art.signalSide)
    @JvmField val tailLight: Path = parse(art.taillight)
    @JvmField val rearIndicator: Path = parse(art.signalRear)

    /** The glass's box, which its gradient spans. */
    @JvmField val frame: Rect = rim.getBounds()

    /** The sheen over the upper two fifths of the glass. */
    @JvmField val rimGloss: Path = Path().apply { addRect(Rect(frame.left, frame.top, frame.right, frame.top + frame.height * 0.4f)) }

    @JvmField val headlightRect: Rect = lightHousing.getBounds()
    @JvmField val tailLightRect: Rect = tailLight.getBounds()
    @JvmField val indicatorRects: List<Rect> = listOf(frontIndicator, sideIndicator, rearIndicator).map { it.getBounds() }.filter { !it.isEmpty }

    /** The headlight's beam: a wedge from the beam point 230 units forward (to the left). */
    @JvmField val lightBeam: Path = Path().apply {
        moveTo(art.beam.pointX, art.beam.pointY)
        lineTo(art.beam.pointX - 230f, art.beam.pointY - 28f)
        lineTo(art.beam.pointX - 230f, art.beam.pointY + 36f)
        close()
    }

    @JvmField val spoke: Path = Path()

    private fun parse(d: String): Path =
        if (d.isBlank()) Path() else runCatching { PathParser().parsePathString(d).toPath() }.getOrElse { Path() }
}
