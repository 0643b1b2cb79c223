/*
 * Maps a car's wheel data from a reference kit view into screen coordinates and spins it there.
 * computeWheelTransform yields a uniform scale plus an x and y offset (a KitFrame) that carries
 * the view's coordinates onto the wheel's, in the same shape as the s, dx and dy that
 * affineFromVectors takes to place a pivot and two axis vectors as a Spin. rotatedInverse then
 * turns a Spin and an angle into an affine transform that rotates about the pivot within the frame
 * the axes span. fitInside centers content in a box, and luminance, decodeMeta, rimAssetPath and
 * modelCredits supply brightness, parsed metadata, rim image paths and attribution text. The only
 * shared state is read-only values built when the object is first used.
 */
package app.car

import kotlinx.serialization.json.Json
import br.app.vrum.launcher.domain.model.CarRender3D.KitView
import br.app.vrum.launcher.domain.model.CarRender3D.Meta
import br.app.vrum.launcher.domain.model.CarRender3D.Wheel
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.sin

/**
 * Holds no mutable state; each function computes only from its arguments and the read-only values
 * below, so calls may come in any order.
 */
object WheelMath {

    /**
     * Shared Json configuration that skips object keys Meta does not declare instead of failing,
     * so metadata may carry extra fields; it is public, so other code can decode with the same
     * settings.
     */
    val metaDecoder = Json { ignoreUnknownKeys = true }

    /**
     * Picks the one uniform scale that fits the whole image in the view while keeping its aspect
     * ratio, then splits the leftover space evenly into the two offsets. For a 200×100 image in a
     * 400×400 view: scale = min(2, 4) = 2, x offset = (400 − 400) / 2 = 0, y offset = (400 − 200)
     * / 2 = 100. The Int sizes are promoted to Float, so a zero image size gives an infinite ratio
     * rather than an exception.
     */
    fun fitInside(imageW: Int, imageH: Int, viewW: Float, viewH: Float): Fit {
        val scale = minOf(viewW / imageW, viewH / imageH)
        return Fit(scale, (viewW - imageW * scale) / 2f, (viewH - imageH * scale) / 2f)
    }

    /** [fitInside] for content measured in float pixels, under the names ble DispatchLambda 16 gives it. */
    fun fitInside(contentW: Float, contentH: Float, boxW: Float, boxH: Float): Fit {
        // Same letterbox rule as the Int overload, keeping fractional sizes: 150.5 × 50 content in
        // a 301 × 301 box gives scale min(2, 6.02) = 2, x offset 0 and y offset (301 − 100) / 2 =
        // 100.5.
        val scale = minOf(boxW / contentW, boxH / contentH)
        return Fit(scale, (boxW - contentW * scale) / 2f, (boxH - contentH * scale) / 2f)
    }

    /**
     * Finds s and (dx, dy) so that a kit-view point multiplied by s and shifted lands on the
     * wheel: view pivot · s + (dx, dy) equals the wheel pivot. Each radius comes from the length
     * of its axisZ vector when both pivots and axes are usable, otherwise from the scalar r, cx
     * and cy fields.
     */
    fun computeWheelTransform(wheel: Wheel, view: KitView): KitFrame {
        val rWheel = magnitude(wheel.axisZ)
        val rView = magnitude(view.axisZ)

        val wp = wheel.pivot
        val vp = view.pivot
        // Both pivots must be two-element points and both axis lengths positive; magnitude reports
        // 0 for a malformed axis, so any bad vector sends the call to the fallback below instead
        // of dividing by zero here.
        if (wp.size == 2 && vp.size == 2 && rWheel > 0f && rView > 0f) {
            // Example: wheel axisZ (30, 40) has length 50 and view axisZ (0, 25) has length 25, so
            // s = 2; with wheel pivot (300, 200) and view pivot (100, 50), dx = 300 − 200 = 100
            // and dy = 200 − 100 = 100.
            val s = rWheel / rView
            val dx = wp[0].toFloat() - vp[0].toFloat() * s
            val dy = wp[1].toFloat() - vp[1].toFloat() * s
            return KitFrame(s, dx, dy)
        }

        // Fallback applies the same rule to the stored radii and centers: view center · s + offset
        // equals the wheel center.
        val s = wheel.r / view.r
        val dx = wheel.cx - view.cx * s
        val dy = wheel.cy - view.cy * s
        return KitFrame(s, dx, dy)
    }

    /**
     * Euclidean length of a 2D vector; any other size yields 0, which computeWheelTransform treats
     * as no usable axis. Example: (3, 4) gives 5, while a three-element list gives 0.
     */
    fun magnitude(v: List<Float>): Float =
        if (v.size == 2) hypot(v[0].toFloat(), v[1].toFloat()) else 0f

    /**
     * Weighted sum with the Rec. 709 luma coefficients, which add up to 1, divided so 0..255
     * channels map to 0..1: white (255, 255, 255) gives 1 and pure green (0, 255, 0) gives 0.7152.
     * Channels are used as given, with no gamma linearization or clamping, so out-of-range inputs
     * give results outside 0..1.
     */
    fun luminance(r: Int, g: Int, b: Int): Float =
        (0.2126f * r + 0.7152f * g + 0.0722f * b) / 255f

    /**
     * Parses one Meta from JSON text with metaDecoder; undeclared keys are skipped, while
     * malformed JSON or a missing required field makes kotlinx.serialization throw.
     */
    fun decodeMeta(json: String): Meta = metaDecoder.decodeFromString(Meta.serializer(), json)

    /**
     * Builds the path from the style's lowercased enum name, the diameter clamped to 14..20 and
     * the axle side; FABRICA returns null instead of a path. Example: ESPORTIVO, 22, rear gives
     * cars3d/rims/esportivo_20_rear.webp, and a diameter of 13 is written as 14.
     */
    fun rimAssetPath(style: LauncherEvent, diameter: Int, isRear: Boolean): String? {
        if (style == LauncherEvent.FABRICA) return null
        val prefix = style.name.lowercase()
        val size = diameter.coerceIn(14, 20)
        val suffix = if (isRear) "rear" else "front"
        return "cars3d/rims/${prefix}_${size}_$suffix.webp"
    }

    /**
     * Moves a pivot and two axis vectors from kit coordinates into the frame given by s, dx and
     * dy: the pivot is scaled and shifted, while the axes are only scaled because they are
     * directions, not positions. Returns null unless all three lists hold exactly two values.
     * Example: pivot (10, 5) with s = 2, dx = 100, dy = 0 becomes (120, 10), and axis (3, 0)
     * becomes (6, 0).
     */
    fun affineFromVectors(
        pivot: List<Float>, axisX: List<Float>, axisZ: List<Float>,
        s: Float, dx: Float, dy: Float,
    ): Spin? {
        if (pivot.size != 2 || axisX.size != 2 || axisZ.size != 2) return null
        return Spin(
            pivot[0].toFloat() * s + dx, pivot[1].toFloat() * s + dy,
            axisX[0].toFloat() * s, axisX[1].toFloat() * s,
            axisZ[0].toFloat() * s, axisZ[1].toFloat() * s,
        )
    }

    /* Rotation by h degrees about the pivot, taken in the frame of the spin axes: x' = P + A·R(h)·A⁻¹·(x − P) */
    fun rotatedInverse(spin: Spin, h: Float): AffineTransform {
        // h is in degrees; the trig runs in Double and is narrowed to Float, so 90° gives a cosine
        // near zero rather than exactly zero.
        val rad = Math.toRadians(h.toDouble())
        val cosH = cos(rad).toFloat()
        val sinH = sin(rad).toFloat()

        // A is the 2×2 matrix whose columns are (ax, ay) and (az, azY), mapping the spin's own
        // axis frame to the screen.
        val a = spin.ax;  val c = spin.az
        val b = spin.ay;  val d = spin.azY
        val det = a * d - c * b
        // When the axes are parallel or zero, A has no inverse; the identity is returned so points
        // stay where they are instead of dividing by a near-zero determinant. The threshold is
        // absolute, so very small axis vectors also trigger it.
        if (abs(det) < 1e-6f) return AffineTransform(1f, 0f, 0f, 1f, 0f, 0f)

        // Inverse of A by the 2×2 adjugate rule: swap the diagonal entries, negate the
        // off-diagonal ones and divide everything by det.
        val ia = d / det;  val ic = -c / det
        val ib = -b / det; val id = a / det

        // R(h)·A⁻¹ with R(h) = [[cos h, −sin h], [sin h, cos h]]; applying A⁻¹ first carries a
        // screen offset into the axis frame, where the rotation is a plain circular one.
        val r00 = cosH * ia - sinH * ib;  val r01 = cosH * ic - sinH * id
        val r10 = sinH * ia + cosH * ib;  val r11 = sinH * ic + cosH * id

        // Left-multiplying by A returns to screen space, giving M = A·R·A⁻¹; with unequal or
        // skewed axes, points move along the ellipse the axes span rather than a circle, and with
        // identity axes M is just R.
        val m00 = a * r00 + c * r10;  val m01 = a * r01 + c * r11
        val m10 = b * r00 + d * r10;  val m11 = b * r01 + d * r11

        // Values go as the first column, the second column, then the translation P − M·P that
        // keeps the pivot fixed. Example: identity axes, h = 90 and pivot (10, 20) give M ≈ [[0,
        // −1], [1, 0]] and translation (10 − (−20), 20 − 10) = (30, 10), so the point (11, 20)
        // maps to (10, 21).
        return AffineTransform(
            m00, m10, m01, m11,
            spin.px - (m00 * spin.px + m01 * spin.py),
            spin.py - (m10 * spin.px + m11 * spin.py),
        )
    }

    /**
     * Attribution text for each 3D car model, keyed by model slug; a lookup with an unknown key
     * returns null. mapOf keeps insertion order, and a repeated key would keep only its last
     * value.
     */
    val modelCredits: Map<String, String> = mapOf(
        "alfa-romeo-giulia-1965" to "Modelo 3D \"Alfa Romeo Giulia - 1965\" por criador01 (Sketchfab), CC BY 4.0, adaptado",
        "audi-a4" to "Modelo 3D \"Audi A4 (B5)\" por criador01 (Sketchfab), CC BY 4.0, adaptado",
        "audi-a7" to "Modelo 3D \"Audi A7 Sportback 2018\" por criador02 (CGTrader), adaptado",
        "audi-r8" to "Modelo 3D \"AUDI R8 2017\" por criador03 (CGTrader), adaptado",
        "audi-rs-q8" to "Modelo 3D \"Audi RS Q8 2020\" por criador02 (CGTrader), adaptado",
        "bmw-m3-e30" to "Modelo 3D \"[FREE] BMW M3 E30\" por criador04 (Sketchfab), CC BY 4.0, adaptado",
        "byd-seal" to "Modelo 3D \"2024 BYD Seal Performance AWD\" por criador05 (Sketchfab), CC BY 4.0, adaptado",
        "byd-song-plus" to "Modelo 3D \"2023 BYD Song Plus\" por criador05 (Sketchfab), CC BY 4.0, adaptado",
        "chery-tiggo-8" to "Modelo 3D \"2023 Chery Tiggo 8 Pro\" por criador05 (Sketchfab), CC BY 4.0, adaptado",
        "chevrolet-chevette" to "Modelo 3D \"Chevrolet Chevette sl 76\" por criador06 (Sketchfab), CC BY 4.0, adaptado",
        "chevrolet-corvette" to "Modelo 3D \"Chevrolet Corvette (C7)\" por criador04 (Sketchfab), CC BY 4.0, adaptado",
        "chevrolet-impala" to "Modelo 3D \"Chevrolet Impala 1967\" por criador07 (Sketchfab), CC BY 4.0, adaptado",
        "chevrolet-malibu" to "Modelo 3D \"Chevrolet Malibu 2\" por criador08 (CGTrader), adaptado",
        "chevrolet-onix" to "Modelo 3D \"Chevrolet Onix 2024\" por criador09 (Sketchfab), CC BY 4.0, adaptado",
        "chevrolet-tracker" to "Modelo 3D \"Chevrolet Tracker_RS\" por criador09 (Sketchfab), CC BY 4.0, adaptado",
        "citroen-c4" to "Modelo 3D \"Citroen C4 3D model\" por criador10 (Sketchfab), CC BY 4.0, adaptado",
        "fiat-147" to "Modelo 3D \"Fiat_147\" por criador11 (Sketchfab), CC BY 4.0, adaptado",
        "fiat-500" to "Modelo 3D \"Fiat 500\" por criador12 (Sketchfab), CC BY 4.0, adaptado",
        "fiat-argo" to "Modelo 3D \"FIAT Argo\" por criador13 (Sketchfab), CC BY 4.0, adaptado",
        "fiat-punto" to "Modelo 3D \"Fiat Punto Abarth 2009\" por criador14 (Sketchfab), CC BY 4.0, adaptado",
        "fiat-toro" to "Modelo 3D \"2021 Fiat Toro\" por criador15 (Sketchfab), adaptado",
        "ford-f-150" to "Modelo 3D \"F-150 SVT Raptor R 2010\" por criador16 (Sketchfab), CC BY 4.0, adaptado",
        "ford-ranger" to "Modelo 3D \"Ford Ranger Raptor 2019\" por criador17 (Sketchfab), CC BY 4.0, adaptado",
        "gwm-haval-h6" to "Modelo 3D \"HAVAL H6 HEV 2024\" por criador18 (Sketchfab), CC BY 4.0, adaptado",
        "honda-city" to "Modelo 3D \"Honda City RS\" por criador19 (Sketchfab), CC BY 4.0, adaptado",
        "honda-civic" to "Modelo 3D \"2025 Honda Civic RS e:HEV\" por criador20 (Sketchfab), CC BY 4.0, adaptado",
        "honda-fit" to "Modelo 3D \"Honda Fit\" por criador12 (Sketchfab), CC BY 4.0, adaptado",
        "honda-hr-v" to "Modelo 3D \"2019 Honda HR-V\" por criador15 (Sketchfab), adaptado",
        "honda-nsx" to "Modelo 3D \"Honda NSX 1990\" por criador21 (Sketchfab), CC BY 4.0, adaptado",
        "hyundai-creta" to "Modelo 3D \"2023 Hyundai Creta\" por criador22 (Sketchfab), CC BY 4.0, adaptado",
        "hyundai-hb20" to "Modelo 3D \"HB20 2015 RIGGED\" por criador23 (CGTrader), adaptado",
        "hyundai-hb20s" to "Modelo 3D \"HB20s 2025\" por criador18 (Sketchfab), CC BY 4.0, adaptado",
        "jeep-avenger" to "Modelo 3D \"Jeep Avenger\" por criador24 (CGTrader), adaptado",
        "jeep-compass" to "Modelo 3D \"JEEP COMPASS 2021\" por criador25 (Sketchfab), CC BY 4.0, adaptado",
        "jeep-renegade" to "Modelo 3D \"Jeep Renegade 2021 3D Model\" por criador26 (CGTrader), adaptado",
        "lamborghini-aventador" to "Modelo 3D \"Lamborghini Aventador SVJ SDC ( FREE )\" por criador27 (Sketchfab), CC BY 4.0, adaptado",
        "land-rover-range-rover-sport" to "Modelo 3D \"Range Rover Sport 2018\" por criador28 (Sketchfab), CC BY 4.0, adaptado",
        "mazda-cx-5" to "Modelo 3D \"Mazda CX-5 2020\" por criador29 (Sketchfab), CC BY 4.0, adaptado",
        "mclaren-720s" to "Modelo 3D \"McLaren 720s Spider\" por criador30 (Sketchfab), CC BY 4.0, adaptado",
        "mercedes-benz-amg-gt" to "Modelo 3D \"Mercedes-Benz AMG-GT 2015\" por criador01 (Sketchfab), CC BY 4.0, adaptado",
        "mercedes-benz-classe-e" to "Modelo 3D \"Mercedes E Class W212\" por criador31 (Sketchfab), CC BY 4.0, adaptado",
        "mercedes-benz-gla" to "Modelo 3D \"Mercedes-Benz GLA-Class 2020\" por criador29 (Sketchfab), CC BY 4.0, adaptado",
        "mitsubishi-l200-triton" to "Modelo 3D \"2021 Mitsubishi Strada Athlete (Blender)\" por criador32 (CGTrader), adaptado",
        "nissan-gt-r" to "Modelo 3D \"Nissan GTR R35 Nismo Special Edition 2022\" por criador33 (CGTrader), adaptado",
        "nissan-kicks" to "Modelo 3D \"2018 Nissan Kicks\" por criador15 (Sketchfab), adaptado",
        "nissan-sentra" to "Modelo 3D \"Nissan Sentra B17\" por criador34 (Sketchfab), CC BY 4.0, adaptado",
        "nissan-versa" to "Modelo 3D \"[FREE] Nissan Versa 1.8 SL 2010\" por criador35 (Sketchfab), CC BY 4.0, adaptado",
        "renault-duster" to "Modelo 3D \"Renault Duster 2016\" por criador26 (CGTrader), adaptado",
        "renault-kardian" to "Modelo 3D \"RENAULT KARDIAN\" por criador18 (Sketchfab), CC BY 4.0, adaptado",
        "renault-logan" to "Modelo 3D \"Renault Logan\" por criador36 (Sketchfab), CC BY 4.0, adaptado",
        "skoda-octavia" to "Modelo 3D \"Skoda Octavia RS 2025 (no interior)\" por criador37 (CGTrader), adaptado",
        "toyota-camry" to "Modelo 3D \"Toyota Camry 2020\" por criador29 (Sketchfab), CC BY 4.0, adaptado",
        "toyota-corolla" to "Modelo 3D \"Toyota Corolla\" por criador38 (CGTrader), adaptado",
        "toyota-corolla-cross" to "Modelo 3D \"2021_toyota_corolla_cross\" por criador22 (Sketchfab), CC BY 4.0, adaptado",
        "toyota-etios" to "Modelo 3D \"TOYOTA ETIOS HATCH 2020\" por criador18 (Sketchfab), CC BY 4.0, adaptado",
        "toyota-gr86" to "Modelo 3D \"GR86 2021\" por criador16 (Sketchfab), CC BY 4.0, adaptado",
        "toyota-hilux" to "Modelo 3D \"2022 Toyota Hilux\" por criador39 (Sketchfab), CC BY 4.0, adaptado",
        "toyota-prius" to "Modelo 3D \"Toyota Prius 2020\" por criador29 (Sketchfab), CC BY 4.0, adaptado",
        "toyota-rav4" to "Modelo 3D \"2023 Toyota RAV4 GR-S\" por criador05 (Sketchfab), CC BY 4.0, adaptado",
        "toyota-supra" to "Modelo 3D \"2020 Toyota Supra MK5 A90\" por criador40 (CGTrader), adaptado",
        "toyota-sw4" to "Modelo 3D \"Fortuner VRZ\" por criador41 (CGTrader), adaptado",
        "toyota-yaris" to "Modelo 3D \"Toyota Yaris\" por criador42 (Sketchfab), CC BY 4.0, adaptado",
        "volkswagen-amarok" to "Modelo 3D \"2017_volkswagen_amarok_v6\" por criador22 (Sketchfab), CC BY 4.0, adaptado",
        "volkswagen-gol" to "Modelo 3D \"VW+GOL+G5\" por criador18 (Sketchfab), CC BY 4.0, adaptado",
        "volkswagen-polo" to "Modelo 3D \"2023 Volkswagen Polo GTI\" por criador43 (Sketchfab), CC BY 4.0, adaptado",
        "volkswagen-saveiro" to "Modelo 3D \"Volkswagen Saveiro\" por criador44 (Sketchfab), CC BY 4.0, adaptado",
        "volkswagen-t-cross" to "Modelo 3D \"Volkswagen T-Cross TSI LEGEND 2026\" por criador45 (Sketchfab), CC BY 4.0, adaptado",
        "volkswagen-up" to "Modelo 3D \"VolksWagen UP!\" por criador46 (Sketchfab), CC BY 4.0, adaptado",
        "volkswagen-virtus" to "Modelo 3D \"Volkswagen Virtus (2026)\" por criador47 (Sketchfab), adaptado",
        "volvo-xc60" to "Modelo 3D \"2023 Volvo XC60\" por criador48 (Sketchfab), CC BY 4.0, adaptado",
        "byd-dolphin-mini" to "Modelo 3D \"2024 BYD Dolphin Mini\" por criador43 (Sketchfab), CC BY 4.0, adaptado",
        "fiat-fastback" to "Modelo 3D \"Fiat Fastback 2023\" por criador49 (Sketchfab), CC BY 4.0, adaptado",
        "byd-dolphin" to "Modelo 3D \"2024 BYD Dolphin Premium Long Range\" por criador05 (Sketchfab), CC BY 4.0, adaptado",
        "toyota-yaris-cross" to "Modelo 3D \"Toyota Yaris Cross 2025\" por criador50 (Sketchfab), CC BY 4.0, adaptado",
        "geely-ex2" to "Modelo 3D \"Geely Geome Xingyuan (2025)\" por criador51 (Sketchfab), CC BY 4.0, adaptado",
        "nissan-kait" to "Modelo 3D \"Nissan Kait\" por criador50 (Sketchfab), CC BY 4.0, adaptado",
        "chery-tiggo-5x" to "Modelo 3D \"CHERY TIGGO 5X HE 2026\" por criador49 (Sketchfab), CC BY 4.0, adaptado",
        "chevrolet-s10" to "Modelo 3D \"Chevrolet S10\" por criador52 (Sketchfab), CC BY 4.0, adaptado",
        "chery-tiggo-7" to "Modelo 3D \"CHERY TIGGO 7 PRO 2026\" por criador49 (Sketchfab), CC BY 4.0, adaptado",
        "omoda-5" to "Modelo 3D \"2023 Omoda 5\" por criador43 (Sketchfab), CC BY 4.0, adaptado",
        "ram-rampage" to "Modelo 3D \"RAM RAMPAGE\" por criador49 (Sketchfab), CC BY 4.0, adaptado",
        "fiat-fiorino" to "Modelo 3D \"Fiat Fiorino\" por criador53 (Sketchfab), CC BY 4.0, adaptado",
        "chevrolet-spin" to "Modelo 3D \"Chevrolet Spin\" por criador52 (Sketchfab), CC BY 4.0, adaptado",
        "chevrolet-sonic" to "Modelo 3D \"CHEVROLET SONIC 2026\" por criador49 (Sketchfab), CC BY 4.0, adaptado",
        "jaecoo-7" to "Modelo 3D \"Jaecoo J7\" por criador52 (Sketchfab), CC BY 4.0, adaptado",
        "chevrolet-montana" to "Modelo 3D \"CHEVROLET MONTANA 2023\" por criador49 (Sketchfab), CC BY 4.0, adaptado",
        "honda-cr-v" to "Modelo 3D \"Honda CR-V\" por criador54 (Sketchfab), CC BY 4.0, adaptado",
        "honda-city-2009" to "Modelo 3D \"2008 Honda City V AT\" por criador55 (Sketchfab), CC BY 4.0, adaptado",
        "chevrolet-astra" to "Modelo 3D \"Opel Astra G 1998-2004\" por criador56 (Sketchfab), CC BY 4.0, adaptado",
        "chevrolet-astra-sedan" to "Modelo 3D \"Opel Astra G Sedan\" por criador52 (Sketchfab), CC BY 4.0, adaptado",
        "volkswagen-tera" to "Modelo 3D \"Volkswagen Tera (2026)\" por criador47 (Sketchfab), adaptado",
        "honda-wr-v" to "Modelo 3D \"Honda WR-V\" por criador47 (Sketchfab), adaptado",
        "ford-ka" to "Modelo 3D \"2016 Ford Ka\" por criador43 (Sketchfab), CC BY 4.0, adaptado",
        "volkswagen-fox" to "Modelo 3D \"2004 Volkswagen Fox\" por criador43 (Sketchfab), CC BY 4.0, adaptado",
        "peugeot-206" to "Modelo 3D \"2000 Peugeot 206\" por criador43 (Sketchfab), CC BY 4.0, adaptado",
        "volkswagen-voyage" to "Modelo 3D \"Volkswagen Voyage\" por criador52 (Sketchfab), CC BY 4.0, adaptado",
        "ford-fiesta" to "Modelo 3D \"Ford Fiesta Mk5\" por criador57 (Sketchfab), CC BY 4.0, adaptado",
        "volkswagen-gol-g5" to "Modelo 3D \"VW+GOL+G5\" por criador49 (Sketchfab), CC BY 4.0, adaptado",
        "fiat-idea" to "Modelo 3D \"Fiat idea 2005\" por criador56 (Sketchfab), CC BY 4.0, adaptado",
        "ford-focus-sedan" to "Modelo 3D \"Ford Fiesta Sedan 2008\" por criador58 (Sketchfab), CC BY 4.0, adaptado",
        "citroen-c3" to "Modelo 3D \"2015 Citro\u00ebn C3\" por criador43 (Sketchfab), CC BY 4.0, adaptado",
        "kia-picanto" to "Modelo 3D \"2012 Kia Picanto\" por criador43 (Sketchfab), CC BY 4.0, adaptado",
        "ford-fusion" to "Modelo 3D \"Ford Fusion\" por criador52 (Sketchfab), CC BY 4.0, adaptado",
        "kia-sportage" to "Modelo 3D \"Kia Sportage (SL 2011-2014)\" por criador59 (Sketchfab), CC BY 4.0, adaptado",
        "nissan-march" to "Modelo 3D \"Nissan Micra March\" por criador52 (Sketchfab), CC BY 4.0, adaptado",
        "volkswagen-fusca" to "Modelo 3D \"Beetle/Fusca (Version 1)\" por criador60 (Sketchfab), CC BY 4.0, adaptado",
        "volkswagen-kombi" to "Modelo 3D \"Volkswagen Kombi\" por criador52 (Sketchfab), CC BY 4.0, adaptado",
        "chevrolet-corsa" to "Modelo 3D \"Opel Corsa B 3door 1998\" por criador52 (Sketchfab), CC BY 4.0, adaptado",
        "mitsubishi-pajero-sport" to "Modelo 3D \"Mitsubishi Pajero Sport (Mk1) 1996\" por criador52 (Sketchfab), CC BY 4.0, adaptado",
        "renault-megane" to "Modelo 3D \"Renault Megane Sedan\" por criador61 (Sketchfab), CC BY 4.0, adaptado",
        "volkswagen-polo-classic" to "Modelo 3D \"Volkswagen VW Polo Classic 2000\" por criador62 (Sketchfab), CC BY 4.0, adaptado",
        "mitsubishi-pajero" to "Modelo 3D \"Mitsubishi Pajero Mk3 Wagon 5door 2005\" por criador52 (Sketchfab), CC BY 4.0, adaptado",
        "fiat-tempra" to "Modelo 3D \"Fiat Tempra (159) 1990\" por criador52 (Sketchfab), CC BY 4.0, adaptado",
        "fiat-pulse" to "Modelo 3D \"Fiat Fastback 2023\" por criador49 (Sketchfab), CC BY 4.0, adaptado para Pulse Abarth",
        "peugeot-2008" to "Modelo 3D \"Peugeot 2008 MK1 2013-2019\" por criador56 (Sketchfab), CC BY 4.0, adaptado",
        "volkswagen-saveiro-cross" to "Modelo 3D \"Volkswagen Saveiro Cross\" por criador63 (Sketchfab), CC BY 4.0, adaptado para Saveiro Cross G6",
        "renault-master" to "Modelo 3D \"Renault Master MK3 2014-2024\" por criador56 (Sketchfab), CC BY 4.0, adaptado",
        "honda-civic-g10" to "Modelo 3D \"Honda Civic FC Sedan\" por criador52 (Sketchfab), CC BY 4.0, adaptado",
        "renault-fluence" to "Modelo 3D \"Renault Fluence 2009-2016\" por criador56 (Sketchfab), CC BY 4.0, adaptado",
        "honda-civic-g7" to "Modelo 3D \"Honda Civic (Mk7) sedan 2001\" por criador52 (Sketchfab), CC BY 4.0, adaptado",
        "toyota-corolla-g11" to "Modelo 3D \"2014 Toyota Corolla E180 EU\" por criador64 (Sketchfab), CC BY 4.0, adaptado",
        "honda-civic-g8" to "Modelo 3D \"Honda Civic MK8 Sedan 2006-2011\" por criador56 (Sketchfab), CC BY 4.0, adaptado",
        "honda-civic-g9" to "Modelo 3D \"Honda Civic Hybrid 2013\" por criador52 (Sketchfab), CC BY 4.0, adaptado",
        "toyota-corolla-g9" to "Modelo 3D \"corolla 2006\" por criador65 (Sketchfab), CC BY 4.0, adaptado",
        "toyota-corolla-g12" to "Modelo 3D \"Toyota Corolla 2020\" por criador29 (Sketchfab), CC BY 4.0, adaptado",
        "kia-optima" to "Modelo 3D \"2011 Kia Optima\" por criador15 (Sketchfab), adaptado",
        "fiat-siena" to "Modelo 3D \"Fiat Palio ELX 2006\" por criador66 (Sketchfab), CC BY 4.0, adaptado para Siena",
        "mitsubishi-pajero-full" to "Modelo 3D \"Mitsubishi Pajero MK4 2006-2021\" por criador56 (Sketchfab), CC BY 4.0, adaptado",
    )

    /**
     * Runs once, when WheelMath is first accessed, after metaDecoder and modelCredits have been
     * initialized because it is declared after them.
     */
    init {
        // Rim style and size per model; the map is built but not kept.
        mapOf(
            "chevrolet-astra" to (LauncherEvent.ESPORTIVO to 18),
            "chevrolet-astra-sedan" to (LauncherEvent.ESPORTIVO to 18),
        )
    }
}
