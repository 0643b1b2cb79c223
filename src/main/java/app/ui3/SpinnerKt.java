/*
 * Draws a car on a Compose canvas from paths and rects precomputed in a SpinnerCallback, with
 * colours and on/off switches taken from a CarLook. The composable drawSpinner caches that
 * SpinnerCallback and a WheelGaugeDraw lambda, and hands the lambda to Canvas. drawSpinnerFrame
 * paints in a fixed back-to-front order: ground shadow, wheel arches, tyres and rims, body with
 * clipped shading, rim part, seam, lamps, and then glows and beam. drawStyledShape picks a rim
 * pattern by the style's ordinal and uses drawSpokes for spoked patterns, while drawGlow adds soft
 * halos. Each rotation and clip sits between a canvas save and a ComposeWrappers.restore in
 * finally, and each translate is undone by the opposite translate in finally.
 */
package app.ui3;

import androidx.compose.foundation.CanvasKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.geometry.OffsetKt;
import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.geometry.SizeKt;
import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.graphics.Path;
import androidx.compose.ui.graphics.drawscope.DrawContext;
import androidx.compose.ui.graphics.drawscope.DrawScope;
import androidx.compose.ui.graphics.drawscope.Stroke;
import app.car.CarArt;
import app.car.CarArtBounds;
import app.car.FloatPoint;
import app.car.LauncherEvent;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.RangesKt;
import java.util.ArrayList;
import java.util.List;

public abstract class SpinnerKt {
    /**
     * trackColor, glowColor and highlightColor are, in that order, the three stops of the rim
     * part's diagonal gradient in drawSpinnerFrame.
     */
    public static final long trackColor = ColorKt.Color(4282010206L);
    public static final long glowColor = ColorKt.Color(4279047199L);
    public static final long highlightColor = ColorKt.Color(4280167227L);
    /**
     * shadowColor paints geometry.hub inside the body clip; accentColor replaces the dim indicator
     * colours when hazardOn is set.
     */
    public static final long shadowColor = ColorKt.Color(4279441181L);
    public static final long accentColor = ColorKt.Color(4294947610L);

    /**
     * Paints a radial gradient centred on rect, running from tint at alpha intensity, through 0.35
     * of that alpha, to transparent, and filled by drawRing out to the radius. The radius is 90%
     * of the longer side plus 10, so a 20 by 10 rect gets 20 * 0.9 + 10 = 28, and a zero-size rect
     * still gets radius 10.
     */
    public static final void drawGlow(DrawScope scope, Rect rect, long tint, float intensity) {
        float radius = (Math.max(rect.getWidth(), rect.getHeight()) * 0.90f) + 10.0f;
        long glowCenter = OffsetKt.Offset((rect.getLeft() + rect.getRight()) / 2.0f, (rect.getTop() + rect.getBottom()) / 2.0f);
        ComposeWrappers.drawRing(scope, ComposeWrappers.radialGradient(java.util.Arrays.asList(new Object[]{ComposeWrappers.boxColor(ComposeWrappers.withAlpha(intensity, tint)), ComposeWrappers.boxColor(ComposeWrappers.withAlpha(0.35f * intensity, tint)), ComposeWrappers.boxColor(ComposeWrappers.packedTransparent)}), glowCenter, radius, 8), radius, glowCenter);
    }

    /**
     * Composable that builds the cached geometry and drawing lambda and passes them to Canvas;
     * spinning becomes true and callback null when their $default bits are set. $changed and
     * $dirty hold a three-bit slot per parameter, in the order car, look, modifier, spinning,
     * callback, with bit 0 as the force flag.
     */
    public static final void drawSpinner(CarArt car, CarLook look, Modifier modifier, boolean spinning, Function0 callback, Composer $composer, int $changed, int $default) {
        Composer composer = $composer;
        composer.startRestartGroup(447549964);
        int $dirty;
        // If the caller did not already report car's state, the composer is asked: 4 marks it
        // changed, 2 unchanged. look (32 or 16) and modifier (256 or 128) follow the same rule in
        // their own slots.
        if (($changed & 6) == 0) {
            $dirty = (composer.changedInstance(car) ? 4 : 2) | $changed;
        } else {
            $dirty = $changed;
        }
        if (($changed & 48) == 0) {
            $dirty |= composer.changed(look) ? 32 : 16;
        }
        if (($changed & 384) == 0) {
            $dirty |= composer.changed(modifier) ? 256 : 128;
        }
        int spinningDefault = $default & 8;
        // A defaulted parameter gets both state bits set, which counts as unchanged in the skip
        // test below.
        if (spinningDefault != 0) {
            $dirty |= 3072;
        } else if (($changed & 3072) == 0) {
            $dirty |= composer.changed(spinning) ? 2048 : 1024;
        }
        int callbackDefault = $default & 16;
        if (callbackDefault != 0) {
            $dirty |= 24576;
        } else if (($changed & 24576) == 0) {
            $dirty |= composer.changedInstance(callback) ? 16384 : 8192;
        }
        // 9363 selects the force bit plus the low state bit of each of the five slots; 9362 means
        // every slot is unchanged or defaulted and recomposition is not forced, and only then is
        // the body skipped.
        if (($dirty & 9363) == 9362 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (spinningDefault != 0) {
                spinning = true;
            }
            if (callbackDefault != 0) {
                callback = null;
            }
            // SpinnerCallback is rebuilt only when composer.changed(car) reports a new car or
            // nothing is remembered yet, so later redraws reuse the same geometry object.
            composer.startReplaceableGroup(-1254006811);
            boolean invalid$iv2 = composer.changed(car);
            Object value$iv = composer.rememberedValue();
            if (invalid$iv2 || value$iv == Composer.Companion.getEmpty()) {
                value$iv = new SpinnerCallback(car);
                composer.updateRememberedValue(value$iv);
            }
            SpinnerCallback geometry = (SpinnerCallback) value$iv;
            composer.endReplaceableGroup();
            composer.startReplaceableGroup(-1254004893);
            // The lambda is rebuilt when the spinning slot equals 2048, the callback slot 16384 or
            // the look slot 32 (each meaning changed), or when car or the cached geometry is a
            // different instance; otherwise the remembered lambda is reused.
            boolean invalid$iv = (($dirty & 7168) == 2048) | (($dirty & 57344) == 16384) | (($dirty & 112) == 32) | composer.changedInstance(car) | composer.changedInstance(geometry);
            Object value$iv3 = composer.rememberedValue();
            if (invalid$iv || value$iv3 == Composer.Companion.getEmpty()) {
                WheelGaugeDraw function1 = new WheelGaugeDraw(callback, look, car, geometry, spinning);
                composer.updateRememberedValue(function1);
                value$iv3 = function1;
            }
            Function1 draw = (Function1) value$iv3;
            composer.endReplaceableGroup();
            // ($dirty >> 6) & 14 moves modifier's slot from bits 7-9 down to bits 1-3, the slot of
            // Canvas's first parameter, so Canvas can reuse the comparison made here.
            CanvasKt.Canvas(modifier, draw, composer, ($dirty >> 6) & 14);
        }
        // When the group can restart, SpinnerContent keeps the arguments with the original
        // $changed and $default so the composer can call this function again by itself.
        ScopeUpdateScope endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new SpinnerContent(car, look, modifier, spinning, callback, $changed, $default));
        }
    }

    /**
     * Painter's order decides overlap: anything drawn after the wheels, starting with the body
     * fill, covers them where it overlaps. Heights are absolute canvas values: 372 is both the end
     * of the body gradient and the centre line of the ground shadow.
     */
    public static final void drawSpinnerFrame(DrawScope scope, CarArt car, SpinnerCallback geometry, CarLook look) {
        CarArtBounds bounds = car.bounds;
        // Four stops of the paint colour from bounds.top down to 372: halfway to white at 0.12,
        // 12% toward white at 0.38, plain paint at 0.62 and 55% toward black at 0.9. The same
        // brush later fills the seam.
        Brush bodyBrush = ComposeWrappers.verticalGradient(new Pair[]{new Pair(0.12f, ComposeWrappers.boxColor(ComposeWrappers.lerpColor(look.getPaintValue(), ComposeWrappers.packedWhite, 0.5f))), new Pair(0.38f, ComposeWrappers.boxColor(ComposeWrappers.lerpColor(look.getPaintValue(), ComposeWrappers.packedWhite, 0.12f))), new Pair(0.62f, ComposeWrappers.boxColor(look.getPaintValue())), new Pair(0.9f, ComposeWrappers.boxColor(ComposeWrappers.lerpColor(look.getPaintValue(), ComposeWrappers.packedBlack, 0.55f)))}, bounds.top, 372.0f);
        FloatPoint rear = car.rearWheel;
        FloatPoint front = car.frontWheel;
        // Shadow width is the rear minus front wheel x plus 4.4 tyre radii; front x 100, rear x
        // 300 and tyreRadius 40 give 200 + 176 = 376 wide and 20 high, placed at left 200 - 188 =
        // 12 and top 372 - 10 = 362, so it straddles y 372.
        float shadowWidth = (rear.pointX - front.pointX) + (car.tyreRadius * 4.4f);
        float shadowHeight = car.tyreRadius * 0.5f;
        Brush shadowBrush = ComposeWrappers.radialGradient(java.util.Arrays.asList(new Object[]{ComposeWrappers.boxColor(ComposeWrappers.withAlpha(0.55f, ComposeWrappers.packedBlack)), ComposeWrappers.boxColor(ComposeWrappers.packedTransparent)}), OffsetKt.Offset((front.pointX + rear.pointX) / 2.0f, 372.0f), shadowWidth / 2.0f, 8);
        ComposeWrappers.fillRectWithBrush(scope, shadowBrush, OffsetKt.Offset(((front.pointX + rear.pointX) / 2.0f) - (shadowWidth / 2.0f), 372.0f - (car.tyreRadius * 0.25f)), SizeKt.Size(shadowWidth, shadowHeight), null, 120);
        // Both arches are drawn before either tyre, so an arch cannot cover the other wheel's
        // tyre.
        for (FloatPoint wheel : (List<FloatPoint>) java.util.Arrays.asList(new FloatPoint[]{front, rear})) {
            ComposeWrappers.drawCircle(scope, ColorKt.Color(4278585355L), car.archRadius, OffsetKt.Offset(wheel.pointX, wheel.pointY), null, 120);
        }
        for (FloatPoint wheel2 : (List<FloatPoint>) java.util.Arrays.asList(new FloatPoint[]{front, rear})) {
            long center = OffsetKt.Offset(wheel2.pointX, wheel2.pointY);
            Path spoke = geometry.spoke;
            // rimInch is clamped to 14..20 and shifted to 0..6 before scaleRange uses it with
            // tyreRadius, so 10 and 14 inches give the same rim, as do 20 and 22.
            float rimWidth = ComposeWrappers.scaleRange(RangesKt.coerceIn(look.rimInch, 14, 20) - 14, 0.045f, 0.5f, car.tyreRadius);
            ComposeWrappers.drawCircle(scope, ColorKt.Color(4279375129L), car.tyreRadius, center, null, 120);
            ComposeWrappers.drawCircle(scope, ColorKt.Color(4280230955L), car.tyreRadius * 0.93f, center, ComposeWrappers.stroke(car.tyreRadius * 0.06f, 0.0f, 0, 0, null, 30), 104);
            // Translucent ring halfway between rim and tyre edge, half the sidewall wide:
            // tyreRadius 40 and rimWidth 24 put it at radius 32 with width 8, covering radii 28 to
            // 36.
            ComposeWrappers.drawCircle(scope, ComposeWrappers.withAlpha(0.6f, ColorKt.Color(4278848527L)), (rimWidth + car.tyreRadius) / 2.0f, center, ComposeWrappers.stroke((car.tyreRadius - rimWidth) * 0.5f, 0.0f, 0, 0, null, 30), 104);
            // Three stacked discs at 100%, 74% and 50% of rimWidth lie under the rotating pattern.
            ComposeWrappers.drawCircle(scope, ColorKt.Color(4278914321L), rimWidth, center, null, 120);
            ComposeWrappers.drawCircle(scope, ColorKt.Color(4285231744L), 0.74f * rimWidth, center, null, 120);
            ComposeWrappers.drawCircle(scope, ColorKt.Color(4283127139L), 0.5f * rimWidth, center, null, 120);
            // Caliper arc on a circle of 0.66 rimWidth, from -109 degrees sweeping 57; it is drawn
            // before the rotation, so it does not turn with the rim.
            float caliperRadius = rimWidth * 0.66f;
            ComposeWrappers.drawArc(scope, look.getCaliperValue(), -109.0f, 57.0f, OffsetKt.Offset(ComposeWrappers.offsetX(center) - caliperRadius, ComposeWrappers.offsetY(center) - caliperRadius), SizeKt.Size(caliperRadius * 2.0f, caliperRadius * 2.0f), 1.0f, ComposeWrappers.stroke(0.2f * rimWidth, 0.0f, 1, 0, null, 26), null, 3);
            // The rim pattern turns with the wheel around its centre.
            DrawContext canvas = scope.getDrawContext();
            // Pairs with the restore in finally, which runs even if drawing throws; together they
            // bracket the rotation so it reaches only this wheel's pattern.
            long savedSize = ComposeWrappers.contextSize(canvas);
            canvas.getCanvas().save();
            try {
                ComposeWrappers.rotate(canvas.getTransform(), look.wheelRotationDeg, center);
                // geometry.spoke is scratch space: drawStyledShape and drawSpokes reset and refill
                // it for each shape, so both wheels share one Path and afterwards it holds only
                // the last shape drawn.
                drawStyledShape(scope, center, rimWidth, look.wheelStyle, look.getRimColorValue(), spoke);
            } finally {
                ComposeWrappers.restore(canvas, savedSize);
            }
        }
        // The body fill comes after both wheels, so it hides whatever parts of tyres and rims it
        // overlaps.
        ComposeWrappers.fillPath(scope, geometry.arc, bodyBrush, 0.0f, null, 60);
        Path body = geometry.arc;
        DrawContext bodyCanvas = scope.getDrawContext();
        long bodySize = ComposeWrappers.contextSize(bodyCanvas);
        bodyCanvas.getCanvas().save();
        try {
            // Until the restore, drawing is clipped to the body path, so the shading, hub, tyre
            // lines and spokeA/spokeB lines stay inside the body outline.
            ComposeWrappers.clipPath(bodyCanvas.getTransform(), body, 1);
            // A 22% black band from 0.2 tyre radii above the front wheel centre, 160 high, from x
            // -30 with width bounds.width + 80, darkens the lower body; its overshoot on both
            // sides is cut off by the clip.
            ComposeWrappers.fillRect(scope, ComposeWrappers.withAlpha(0.22f, ComposeWrappers.packedBlack), OffsetKt.Offset(-30.0f, front.pointY - (car.tyreRadius * 0.2f)), SizeKt.Size(bounds.width - 20.0f + 100.0f, 160.0f), 120);
            ComposeWrappers.strokePath(scope, geometry.hub, shadowColor, 0.0f, null, 60);
            ComposeWrappers.strokePath(scope, geometry.tyre, ComposeWrappers.withAlpha(0.45f, ComposeWrappers.packedBlack), 0.0f, ComposeWrappers.stroke(2.4f, 0.0f, 0, 0, null, 30), 52);
            // The tyre path is drawn twice: a dark 2.4 line in place, then a faint white 1.2 line
            // shifted 1.6 right, with the opposite translate in finally putting the transform
            // back.
            scope.getDrawContext().getTransform().translate(1.6f, 0.0f);
            try {
                ComposeWrappers.strokePath(scope, geometry.tyre, ComposeWrappers.withAlpha(0.18f, ComposeWrappers.packedWhite), 0.0f, ComposeWrappers.stroke(1.2f, 0.0f, 0, 0, null, 30), 52);
            } finally {
                scope.getDrawContext().getTransform().translate(-1.6f, -0.0f);
            }
            // spokeA gets three passes: a wide soft white band shifted 12 up, a 2.4 white line in
            // place, then a 3-wide dark line shifted 4 down, each shift undone in its own finally.
            scope.getDrawContext().getTransform().translate(0.0f, -12.0f);
            try {
                ComposeWrappers.strokePath(scope, geometry.spokeA, ComposeWrappers.withAlpha(0.1f, ComposeWrappers.packedWhite), 0.0f, ComposeWrappers.stroke(22.0f, 0.0f, 1, 0, null, 26), 52);
            } finally {
                scope.getDrawContext().getTransform().translate(-0.0f, 12.0f);
            }
            ComposeWrappers.strokePath(scope, geometry.spokeA, ComposeWrappers.withAlpha(0.45f, ComposeWrappers.packedWhite), 0.0f, ComposeWrappers.stroke(2.4f, 0.0f, 0, 0, null, 30), 52);
            scope.getDrawContext().getTransform().translate(0.0f, 4.0f);
            try {
                ComposeWrappers.strokePath(scope, geometry.spokeA, ComposeWrappers.withAlpha(0.22f, ComposeWrappers.packedBlack), 0.0f, ComposeWrappers.stroke(3.0f, 0.0f, 0, 0, null, 30), 52);
            } finally {
                scope.getDrawContext().getTransform().translate(-0.0f, -4.0f);
            }
            // spokeB uses the paint darkened by 25%, with a thin dark outline on top.
            ComposeWrappers.strokePath(scope, geometry.spokeB, ComposeWrappers.lerpColor(look.getPaintValue(), ComposeWrappers.packedBlack, 0.25f), 0.0f, null, 60);
            ComposeWrappers.strokePath(scope, geometry.spokeB, ComposeWrappers.withAlpha(0.35f, ComposeWrappers.packedBlack), 0.0f, ComposeWrappers.stroke(1.4f, 0.0f, 0, 0, null, 30), 52);
        } finally {
            ComposeWrappers.restore(bodyCanvas, bodySize);
        }
        // Stroked after the clip is restored, so the whole outline width shows on both sides of
        // the body edge.
        ComposeWrappers.strokePath(scope, body, ComposeWrappers.withAlpha(0.35f, ComposeWrappers.packedBlack), 0.0f, ComposeWrappers.stroke(2.0f, 0.0f, 0, 0, null, 30), 52);
        // The gradient runs from the top-left to the bottom-right corner of geometry.frame; the
        // rim part is filled, outlined, then shaded with rimShadow and rimGloss clipped to the rim
        // path.
        Brush rimBrush = ComposeWrappers.linearGradient(java.util.Arrays.asList(new Object[]{ComposeWrappers.boxColor(trackColor), ComposeWrappers.boxColor(glowColor), ComposeWrappers.boxColor(highlightColor)}), OffsetKt.Offset(geometry.frame.getLeft(), geometry.frame.getTop()), OffsetKt.Offset(geometry.frame.getRight(), geometry.frame.getBottom()));
        Path rim = geometry.rim;
        ComposeWrappers.fillPath(scope, rim, rimBrush, 0.0f, null, 60);
        ComposeWrappers.strokePath(scope, rim, ColorKt.Color(4278519562L), 0.0f, ComposeWrappers.stroke(3.0f, 0.0f, 0, 0, null, 30), 52);
        DrawContext rimCanvas = scope.getDrawContext();
        long rimSize = ComposeWrappers.contextSize(rimCanvas);
        rimCanvas.getCanvas().save();
        try {
            ComposeWrappers.clipPath(rimCanvas.getTransform(), rim, 1);
            ComposeWrappers.strokePath(scope, geometry.rimShadow, ColorKt.Color(4278651148L), 0.0f, null, 60);
            ComposeWrappers.strokePath(scope, geometry.rimGloss, ComposeWrappers.withAlpha(0.07f, ComposeWrappers.packedWhite), 0.0f, null, 60);
        } finally {
            ComposeWrappers.restore(rimCanvas, rimSize);
        }
        // The seam uses the body brush so it matches the body gradient, then gets a 2-wide dark
        // outline.
        ComposeWrappers.fillPath(scope, geometry.seam, bodyBrush, 0.0f, null, 60);
        long clrStroke = ComposeWrappers.withAlpha(0.45f, ComposeWrappers.packedBlack);
        Stroke stokeStroke = ComposeWrappers.stroke(2.0f, 0.0f, 0, 0, null, 30);
        ComposeWrappers.strokePath(scope, geometry.seam, clrStroke, 0.0f, stokeStroke, 52);
        DrawContext lightCanvas = scope.getDrawContext();
        long lightSize = ComposeWrappers.contextSize(lightCanvas);
        lightCanvas.getCanvas().save();
        // Only headlightsOn and hazardOn change the lamps: each lamp path gets one colour and
        // alpha when on and a dimmer fixed colour and alpha when off.
        boolean lightsOn = look.headlightsOn;
        boolean indicatorsOn = look.hazardOn;
        try {
            // Lamps are clipped to the body path, not the rim path.
            ComposeWrappers.clipPath(lightCanvas.getTransform(), body, 1);
            long housingColor = lightsOn ? ComposeWrappers.packedWhite : ColorKt.Color(4291417054L);
            ComposeWrappers.strokePath(scope, geometry.lightHousing, housingColor, 0.0f, null, 60);
            ComposeWrappers.strokePath(scope, geometry.lightHousing, ColorKt.Color(4279968041L), 0.0f, ComposeWrappers.stroke(2.0f, 0.0f, 0, 0, null, 30), 52);
            // Headlight alpha is 1 when on and 0.75 when off; indicators fall to 0.55 or 0.6 when
            // hazardOn is false.
            ComposeWrappers.strokePath(scope, geometry.headlight, ColorKt.Color(lightsOn ? 4294967295L : 4293850104L), lightsOn ? 1.0f : 0.75f, null, 56);
            ComposeWrappers.strokePath(scope, geometry.frontIndicator, indicatorsOn ? accentColor : ColorKt.Color(4290935322L), indicatorsOn ? 1.0f : 0.55f, null, 56);
            ComposeWrappers.strokePath(scope, geometry.sideIndicator, indicatorsOn ? accentColor : ColorKt.Color(4287257116L), indicatorsOn ? 1.0f : 0.6f, null, 56);
            ComposeWrappers.strokePath(scope, geometry.tailLight, ColorKt.Color(lightsOn ? 4294916923L : 4286520605L), 0.0f, null, 60);
            ComposeWrappers.strokePath(scope, geometry.tailLight, ColorKt.Color(4279962379L), 0.0f, ComposeWrappers.stroke(2.0f, 0.0f, 0, 0, null, 30), 52);
            ComposeWrappers.strokePath(scope, geometry.rearIndicator, indicatorsOn ? accentColor : ColorKt.Color(4288295954L), indicatorsOn ? 1.0f : 0.6f, null, 56);
        } finally {
            ComposeWrappers.restore(lightCanvas, lightSize);
        }
        // Glows and beam come after the clip is restored, so they can reach past the body.
        if (lightsOn) {
            long lightColor = look.getLightColorValue();
            drawGlow(scope, geometry.headlightRect, lightColor, 0.85f);
            drawGlow(scope, geometry.tailLightRect, ColorKt.Color(4294912554L), 0.6f);
            float beamEnd = car.beam.pointX;
            // The beam fades from transparent at 230 left of car.beam.pointX to 70% of the light
            // colour at that x; a beam x of 600 gives a gradient from x 370 to 600.
            Brush beamBrush = ComposeWrappers.horizontalGradient(java.util.Arrays.asList(new Object[]{ComposeWrappers.boxColor(ComposeWrappers.withAlpha(0.0f, lightColor)), ComposeWrappers.boxColor(ComposeWrappers.withAlpha(0.7f, lightColor))}), beamEnd - 230.0f, beamEnd, 8);
            ComposeWrappers.fillPath(scope, geometry.lightBeam, beamBrush, 0.0f, null, 60);
        }
        if (indicatorsOn) {
            // One glow per rect in geometry.indicatorRects; an empty list draws none.
            for (Rect rect : (List<Rect>) geometry.indicatorRects) {
                drawGlow(scope, rect, ColorKt.Color(4294946304L), 0.9f);
            }
        }
    }

    /**
     * Draws one rim pattern around center, chosen by style.ordinal(): 0 and 1 share five spokes, 2
     * overlays two thin five-spoke sets turned -6 and +6 degrees, 3 and 4 use ten spokes, 5 draws
     * twelve curved blades over a drawRing of the blade brush, and 6 six wide spokes with a dark
     * band and twelve small circles. The same hub is drawn on top in every case.
     */
    public static final void drawStyledShape(DrawScope scope, long center, float radius, LauncherEvent style, long accent, Path path) {
        // spokeColor is accent 55% toward white and darkColor 45% toward black; the blade brush
        // runs light to dark from a centre moved up-left by 0.1 and 0.15 of the radius, spreading
        // over 1.3 radii.
        long spokeColor = ComposeWrappers.lerpColor(accent, ComposeWrappers.packedWhite, 0.55f);
        long darkColor = ComposeWrappers.lerpColor(accent, ComposeWrappers.packedBlack, 0.45f);
        Brush bladeBrush = ComposeWrappers.radialGradient(java.util.Arrays.asList(new Object[]{ComposeWrappers.boxColor(spokeColor), ComposeWrappers.boxColor(accent), ComposeWrappers.boxColor(darkColor)}), OffsetKt.Offset(ComposeWrappers.offsetX(center) - (0.1f * radius), ComposeWrappers.offsetY(center) - (0.15f * radius)), 1.3f * radius, 8);
        switch (style.ordinal()) {
            case 0:
            case 1:
                drawSpokes(scope, center, radius * 0.94f, 5, radius * 0.11f, bladeBrush, path, 0.24f);
                break;
            case 2:
                // Each set is rotated inside its own save and restore, so the second set starts
                // from the unrotated transform rather than from -6 degrees.
                for (Object item : java.util.Arrays.asList(new Float[]{-6.0f, 6.0f})) {
                    float side = ((Number) item).floatValue();
                    DrawContext canvas = scope.getDrawContext();
                    long savedSize = ComposeWrappers.contextSize(canvas);
                    canvas.getCanvas().save();
                    try {
                        ComposeWrappers.rotate(canvas.getTransform(), side, center);
                        drawSpokes(scope, center, radius * 0.94f, 5, radius * 0.05f, bladeBrush, path, 0.24f);
                    } finally {
                        ComposeWrappers.restore(canvas, savedSize);
                    }
                }
                break;
            case 3:
                drawSpokes(scope, center, radius * 0.94f, 10, radius * 0.045f, bladeBrush, path, 0.24f);
                break;
            case 4:
                drawSpokes(scope, center, radius * 0.94f, 10, radius * 0.035f, bladeBrush, path, 0.2f);
                // Ten pairs at 36-degree steps shifted by 18, halfway between the spokes; each
                // starts at 0.55 radius and ends 0.28 radians either side at 0.92. For index 0 the
                // inner point is at 18 degrees and the outer ends at about 2 and 34 degrees.
                for (int index = 0; index < 10; index++) {
                    float angle = (float) Math.toRadians((index * 36.0d) + 18.0d);
                    long inner = OffsetKt.Offset(ComposeWrappers.offsetX(center) + (((float) Math.cos(angle)) * radius * 0.55f), ComposeWrappers.offsetY(center) + (((float) Math.sin(angle)) * radius * 0.55f));
                    for (Object item : java.util.Arrays.asList(new Float[]{-0.28f, 0.28f})) {
                        float offset = ((Number) item).floatValue();
                        ComposeWrappers.drawDot(scope, accent, inner, OffsetKt.Offset(ComposeWrappers.offsetX(center) + (((float) Math.cos(angle + offset)) * radius * 0.92f), ComposeWrappers.offsetY(center) + (((float) Math.sin(angle + offset)) * radius * 0.92f)), radius * 0.045f, 0, 496);
                    }
                }
                // The ring at 0.55 radius passes through all the inner points above.
                ComposeWrappers.drawCircle(scope, accent, radius * 0.55f, center, ComposeWrappers.stroke(radius * 0.05f, 0.0f, 0, 0, null, 30), 104);
                break;
            case 5:
                ComposeWrappers.drawRing(scope, bladeBrush, 0.96f * radius, center);
                for (int index2 = 0; index2 < 12; index2++) {
                    float base = (float) Math.toRadians(index2 * 30.0d);
                    // The shared path is reset for each blade: a quadratic curve from 0.34 radius
                    // at the base angle, through a control point 0.5 radians ahead at 0.66, to
                    // 0.35 radians ahead at 0.86.
                    path.reset();
                    path.moveTo(ComposeWrappers.offsetX(center) + (((float) Math.cos(base)) * radius * 0.34f), ComposeWrappers.offsetY(center) + (((float) Math.sin(base)) * radius * 0.34f));
                    path.quadraticTo(ComposeWrappers.offsetX(center) + (((float) Math.cos(0.5f + base)) * radius * 0.66f), ComposeWrappers.offsetY(center) + (((float) Math.sin(0.5f + base)) * radius * 0.66f), ComposeWrappers.offsetX(center) + (((float) Math.cos(base + 0.35f)) * radius * 0.86f), ComposeWrappers.offsetY(center) + (((float) Math.sin(base + 0.35f)) * radius * 0.86f));
                    ComposeWrappers.strokePath(scope, path, darkColor, 0.0f, ComposeWrappers.stroke(radius * 0.07f, 0.0f, 1, 0, null, 26), 52);
                }
                break;
            case 6:
                drawSpokes(scope, center, radius * 0.90f, 6, radius * 0.13f, bladeBrush, path, 0.2f);
                // A dark band at 0.92 radius with twelve small circles every 30 degrees on the
                // same circle.
                ComposeWrappers.drawCircle(scope, darkColor, radius * 0.92f, center, ComposeWrappers.stroke(radius * 0.14f, 0.0f, 0, 0, null, 30), 104);
                for (int index3 = 0; index3 < 12; index3++) {
                    float angle2 = (float) Math.toRadians(index3 * 30.0d);
                    ComposeWrappers.drawCircle(scope, spokeColor, radius * 0.035f, OffsetKt.Offset(ComposeWrappers.offsetX(center) + (((float) Math.cos(angle2)) * radius * 0.92f), ComposeWrappers.offsetY(center) + (((float) Math.sin(angle2)) * radius * 0.92f)), null, 120);
                }
                break;
            // Ordinals above 6 have no branch and throw.
            default:
                throw new NoWhenBranchMatchedException();
        }
        // Hub for every style, over the pattern: ring at 0.97 radius, brush disc at 0.2 with a 1.5
        // outline, and a dark centre of 0.07.
        ComposeWrappers.drawCircle(scope, spokeColor, radius * 0.97f, center, ComposeWrappers.stroke(0.07f * radius, 0.0f, 0, 0, null, 30), 104);
        ComposeWrappers.drawRing(scope, bladeBrush, radius * 0.20f, center);
        ComposeWrappers.drawCircle(scope, darkColor, radius * 0.20f, center, ComposeWrappers.stroke(1.5f, 0.0f, 0, 0, null, 30), 104);
        ComposeWrappers.drawCircle(scope, darkColor, radius * 0.07f, center, null, 120);
    }

    /**
     * Fills count tapered quads evenly around center, reusing path; spoke i points at 360 * i /
     * count degrees. tipFraction sets where each spoke starts as a share of outerRadius; the
     * half-widths are 1.25 times thickness at the inner end and 0.8 times at the outer end. count
     * 0 draws nothing, and the division by count only runs inside the loop.
     */
    public static final void drawSpokes(DrawScope scope, long center, float outerRadius, int count, float thickness, Brush brush, Path path, float tipFraction) {
        float tipRadius = outerRadius * tipFraction;
        float baseWide = thickness * 1.25f;
        float baseNarrow = thickness * 0.8f;
        for (int index = 0; index < count; index++) {
            double angle = (360.0d * index) / count;
            float baseAngle = (float) Math.toRadians(angle);
            float cosA = (float) Math.cos(baseAngle);
            float sinA = (float) Math.sin(baseAngle);
            // (-sin, cos) is the unit vector at right angles to the spoke, used to push the
            // corners sideways.
            float perpX = -sinA;
            float perpY = cosA;
            path.reset();
            // Each spoke is a quad: wide near the hub, narrower at the outer radius.
            float innerX = cosA * tipRadius;
            // Radius 20 in the five-spoke style gives outerRadius 18.8, tipRadius 18.8 * 0.24 =
            // 4.512 and thickness 2.2, so half-widths 2.75 and 1.76; spoke 0 has corners (4.512,
            // 2.75), (18.8, 1.76), (18.8, -1.76), (4.512, -2.75) from the centre.
            float wideX = perpX * baseWide;
            float innerY = sinA * tipRadius;
            float wideY = perpY * baseWide;
            // Corners go inner-left, outer-left, outer-right, inner-right, so the outline never
            // crosses itself.
            path.moveTo(ComposeWrappers.offsetX(center) + innerX + wideX, ComposeWrappers.offsetY(center) + innerY + wideY);
            float outerX = cosA * outerRadius;
            float narrowX = perpX * baseNarrow;
            float outerY = sinA * outerRadius;
            float narrowY = perpY * baseNarrow;
            path.lineTo(ComposeWrappers.offsetX(center) + outerX + narrowX, ComposeWrappers.offsetY(center) + outerY + narrowY);
            path.lineTo(ComposeWrappers.offsetX(center) + outerX - narrowX, ComposeWrappers.offsetY(center) + outerY - narrowY);
            path.lineTo(ComposeWrappers.offsetX(center) + innerX - wideX, ComposeWrappers.offsetY(center) + innerY - wideY);
            path.close();
            ComposeWrappers.fillPath(scope, path, brush, 0.0f, null, 60);
        }
    }

}
