/*
 * Checks several pieces of WheelMath. decodeMeta reads the render's size and wheel circles from
 * JSON, and computeWheelTransform fits a kit view over one wheel. rotatedInverse builds the matrix
 * that turns a rim about its pivot, and the rim asset paths and labels are checked too. The file
 * also covers BrandLogoParser and CarPaint key folding.
 */
package app.car

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** Rims placed over the car render from its meta, and the rim labels and assets. */
class WheelMathTest {
    /**
     * The first wheel carries pivot and axisZ, and the second only its circle. The unknown extra
     * key does not stop decoding.
     */
    private val meta = WheelMath.decodeMeta(
        """{"size":[800,400],"wheels":[{"cx":200,"cy":300,"r":40,"pivot":[100,60],"axisZ":[40,0]},{"cx":600,"cy":300,"r":40}],"extra":1}""",
    )

    @Test fun metaWheelsAndTheirKitTransforms() {
        assertEquals(800, meta.width)
        val viaPivots = WheelMath.computeWheelTransform(
            meta.wheels[0], br.app.vrum.launcher.domain.model.CarRender3D.KitView(0f, 0f, 1f, listOf(10f, 5f), axisZ = listOf(20f, 0f)),
        )
        // The expected frame agrees with scale 40 / 20 = 2 from the two axisZ lengths. It also
        // agrees with offsets 100 − 2·10 = 80 and 60 − 2·5 = 50 from the pivots.
        assertEquals(KitFrame(2f, 80f, 50f), viaPivots)
        val viaCentres = WheelMath.computeWheelTransform(meta.wheels[1], br.app.vrum.launcher.domain.model.CarRender3D.KitView(50f, 50f, 20f))
        // Without pivots the frame agrees with the radii, 40 / 20 = 2, and the centres, 600 − 2·50
        // = 500 and 300 − 2·50 = 200.
        assertEquals(KitFrame(2f, 500f, 200f), viaCentres)
    }

    @Test fun rotationTurnsAboutThePivot() {
        val m = WheelMath.rotatedInverse(Spin(10f, 0f, 1f, 0f, 0f, 1f), 90f)
        // The point (11, 0), one unit right of (10, 0), maps to (10, 1), a quarter turn about that
        // point, using x' = a·x + c·y + tx.
        assertEquals(10f, m.a * 11f + m.c * 0f + m.tx, 1e-4f)
        assertEquals(1f, m.b * 11f + m.d * 0f + m.ty, 1e-4f)
        // Parallel axes give the identity.
        assertEquals(AffineTransform(1f, 0f, 0f, 1f, 0f, 0f), WheelMath.rotatedInverse(Spin(0f, 0f, 1f, 0f, 1f, 0f), 45f))
    }

    @Test fun rimAssetsAndLabels() {
        assertNull(WheelMath.rimAssetPath(LauncherEvent.FABRICA, 17, false))
        // Size 22 resolves to the 20 rear asset.
        assertEquals("cars3d/rims/esportivo_20_rear.webp", WheelMath.rimAssetPath(LauncherEvent.ESPORTIVO, 22, true))
        assertEquals("de fábrica +3", wheelLabel(LauncherEvent.FABRICA, 22))
        // The negative offset uses the minus sign U+2212, not a hyphen.
        assertEquals("de fábrica −2", wheelLabel(LauncherEvent.FABRICA, 15))
        assertEquals("aro 14", wheelLabel(LauncherEvent.TURBINA, 13))
    }

    @Test fun brandLogoKeysAreFoldedAndBadFilesGiveTheDefault() {
        val paint = BrandLogoParser.parseBrandLogos("""{"viewBox":32,"logos":{"Citroën ":"M0 0"}}""")
        assertEquals(32f, paint.width)
        assertEquals(mapOf("citroen" to "M0 0"), paint.colors)
        assertEquals("citroen", CarPaint.normalizeKey(" CITROËN"))
        // Unparseable text gives the default paint instead of throwing.
        assertEquals(CarPaint.defaultPaint, BrandLogoParser.parseBrandLogos("not json"))
    }
}
