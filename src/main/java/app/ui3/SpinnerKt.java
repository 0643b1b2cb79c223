package app.ui3;

import app.brush.BrushFactory;
import app.canvas.CanvasWrapper;
import app.car.CarArt;
import app.car.CarArtBounds;
import app.car.FloatPoint;
import app.car.LauncherEvent;
import app.collections.CollectionUtils;
import app.compose.ComposeEmpties;
import app.compose.Composer;
import app.compose.Composer2;
import app.compose.ScopeUpdate;
import app.coroutine.Modifier;
import app.draw.DrawScope;
import app.draw.Stroke;
import app.errors.IllegalCommandException;
import app.functions.Callback;
import app.functions.Function1;
import app.geometry.Offset;
import app.geometry.Size;
import app.graphics.BrushValue;
import app.graphics.Color2;
import app.graphics.ColorOps;
import app.graphics.Path2;
import app.graphics.RadialBrush;
import app.math.MathUtils;
import app.paint.CanvasOps;
import app.render.Canvas2;
import app.tuple.Pair;
import app.ui.AppUtils;
import app.ui.compose2.ComposeScreens;
import app.util.AnimUtil;
import java.util.ArrayList;
import java.util.List;

public abstract class SpinnerKt {
    public static final long trackColor = ColorOps.colorOf(4282010206L);
    public static final long glowColor = ColorOps.colorOf(4279047199L);
    public static final long highlightColor = ColorOps.colorOf(4280167227L);
    public static final long shadowColor = ColorOps.colorOf(4279441181L);
    public static final long accentColor = ColorOps.colorOf(4294947610L);

    public static final void drawGlow(DrawScope scope, Size rect, long tint, float intensity) {
        // A 20 x 12 rect gives a radius of 20 * 0.9 + 10 = 28, so the glow always reaches at least
        // 10 past the rect.
        float radius = (Math.max(rect.width(), rect.height()) * 0.90f) + 10.0f;
        CanvasOps.drawRing(scope, BrushFactory.radialGradient(CollectionUtils.asList(new Color2[]{new Color2(Color2.withAlpha(intensity, tint)), new Color2(Color2.withAlpha(0.35f * intensity, tint)), new Color2(Color2.black)}), rect.topLeft(), radius, 8), radius, rect.topLeft());
    }

    public static final void drawSpinner(CarArt car, CarLook look, Modifier modifier, boolean spinning, Callback callback, Composer $composer, int $changed, int $default) {
        Composer2 composer = (Composer2) $composer;
        composer.startRestartGroup(447549964);
        int $dirty;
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
        if (spinningDefault != 0) {
            $dirty |= 3072;
        } else if (($changed & 3072) == 0) {
            $dirty |= composer.changedBoolean(spinning) ? 2048 : 1024;
        }
        int callbackDefault = $default & 16;
        if (callbackDefault != 0) {
            $dirty |= 24576;
        } else if (($changed & 24576) == 0) {
            $dirty |= composer.changedInstance(callback) ? 16384 : 8192;
        }
        // Mask 9363 tests bit 0 of $changed plus the lower bit of each parameter's slot (2, 16,
        // 128, 1024, 8192); the check passes only when bit 0 is clear and every slot reads
        // unchanged. A changed parameter sets the higher bit instead (4 for car, 32 for look),
        // which fails the match.
        if (($dirty & 9363) == 9362 && composer.skipping()) {
            composer.skipToGroupEnd();
        } else {
            // Defaults are applied only after the skip test, so a defaulted spinning is true and a
            // defaulted callback is null.
            if (spinningDefault != 0) {
                spinning = true;
            }
            if (callbackDefault != 0) {
                callback = null;
            }
            composer.startReplaceableGroup(-1254006811);
            boolean invalid$iv2 = composer.changed(car);
            Object value$iv = composer.rememberedValue();
            // Geometry is rebuilt only when car changes, so its paths are reused across
            // recompositions and serve as scratch paths during drawing.
            if (invalid$iv2 || value$iv == ComposeEmpties.EMPTY) {
                value$iv = new SpinnerCallback(car);
                composer.updateRememberedValue(value$iv);
            }
            SpinnerCallback geometry = (SpinnerCallback) value$iv;
            composer.endReplaceableGroup(false);
            composer.startReplaceableGroup(-1254004893);
            // The draw lambda is rebuilt when spinning changed (7168 slot equals 2048), callback
            // changed (57344 slot equals 16384), look changed (112 slot equals 32), or the car or
            // geometry instance differs. Modifier is left out because the lambda does not capture
            // it.
            boolean invalid$iv = (($dirty & 7168) == 2048) | (($dirty & 57344) == 16384) | (($dirty & 112) == 32) | composer.changedInstance(car) | composer.changedInstance(geometry);
            Object value$iv3 = composer.rememberedValue();
            if (invalid$iv || value$iv3 == ComposeEmpties.EMPTY) {
                WheelGaugeDraw function1 = new WheelGaugeDraw(callback, look, car, geometry, spinning);
                composer.updateRememberedValue(function1);
                value$iv3 = function1;
            }
            Function1 draw = (Function1) value$iv3;
            composer.endReplaceableGroup(false);
            // Shifting right by 6 moves modifier's slot (128/256) down to bits 2/4, and mask 14
            // keeps only that slot as DrawOverlay's first-parameter state.
            ComposeScreens.DrawOverlay(modifier, draw, composer, ($dirty >> 6) & 14);
        }
        ScopeUpdate endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            // The restart block keeps the caller's original $changed and $default, so a re-run
            // resolves the defaults again rather than reusing them.
            endRestartGroup.block = new SpinnerContent(car, look, modifier, spinning, callback, $changed, $default);
        }
    }

    public static final void drawSpinnerFrame(DrawScope scope, CarArt car, SpinnerCallback geometry, CarLook look) {
        CarArtBounds bounds = car.bounds;
        // The gradient runs from bounds.top down to y 372, the same y used for the shadow below.
        BrushValue bodyBrush = BrushFactory.verticalGradient(new Pair[]{new Pair(0.12f, new Color2(ColorOps.blend(look.paint, Color2.neutral, 0.5f))), new Pair(0.38f, new Color2(ColorOps.blend(look.paint, Color2.neutral, 0.12f))), new Pair(0.62f, new Color2(look.paint)), new Pair(0.9f, new Color2(ColorOps.blend(look.paint, Color2.dark, 0.55f)))}, bounds.top, 372.0f);
        FloatPoint rear = car.rearWheel;
        FloatPoint front = car.frontWheel;
        // With rear x 300, front x 100 and tyreRadius 20, the width is 200 + 88 = 288 and the
        // height is 10. The rect spans 56..344 and its top sits at 372 - 5 = 367.
        float shadowWidth = (rear.pointX - front.pointX) + (car.tyreRadius * 4.4f);
        float shadowHeight = car.tyreRadius * 0.5f;
        RadialBrush shadowBrush = BrushFactory.radialGradient(CollectionUtils.asList(new Color2[]{new Color2(Color2.withAlpha(0.55f, Color2.dark)), new Color2(Color2.black)}), ComposeScreens.packFloats((front.pointX + rear.pointX) / 2.0f, 372.0f), shadowWidth / 2.0f, 8);
        CanvasOps.fillRectWithBrush(scope, shadowBrush, ComposeScreens.packFloats(((front.pointX + rear.pointX) / 2.0f) - (shadowWidth / 2.0f), 372.0f - (car.tyreRadius * 0.25f)), AppUtils.packFloats(shadowWidth, shadowHeight), null, 120);
        // Both arches are drawn before either wheel, so the second arch cannot paint over the
        // first wheel.
        for (FloatPoint wheel : (List<FloatPoint>) CollectionUtils.asList(new FloatPoint[]{front, rear})) {
            CanvasOps.drawCircle(scope, ColorOps.colorOf(4278585355L), car.archRadius, ComposeScreens.packFloats(wheel.pointX, wheel.pointY), null, 120);
        }
        for (FloatPoint wheel2 : (List<FloatPoint>) CollectionUtils.asList(new FloatPoint[]{front, rear})) {
            long center = ComposeScreens.packFloats(wheel2.pointX, wheel2.pointY);
            Path2 spoke = geometry.spoke;
            // rimInch is clamped to 14..20, so the first argument is always in 0..6.
            float rimWidth = AnimUtil.scaleRange(MathUtils.clamp(look.rimInch, 14, 20) - 14, 0.045f, 0.5f, car.tyreRadius);
            CanvasOps.drawCircle(scope, ColorOps.colorOf(4279375129L), car.tyreRadius, center, null, 120);
            CanvasOps.drawCircle(scope, ColorOps.colorOf(4280230955L), car.tyreRadius * 0.93f, center, new Stroke(car.tyreRadius * 0.06f, 0.0f, 0, 0, null, 30), 104);
            // The stroke is centred midway between rim and tyre and is half the gap wide. With
            // tyre 20 and rim 10, it is centred at 15 with width 5 and covers 12.5..17.5.
            CanvasOps.drawCircle(scope, Color2.withAlpha(0.6f, ColorOps.colorOf(4278848527L)), (rimWidth + car.tyreRadius) / 2.0f, center, new Stroke((car.tyreRadius - rimWidth) * 0.5f, 0.0f, 0, 0, null, 30), 104);
            CanvasOps.drawCircle(scope, ColorOps.colorOf(4278914321L), rimWidth, center, null, 120);
            CanvasOps.drawCircle(scope, ColorOps.colorOf(4285231744L), 0.74f * rimWidth, center, null, 120);
            CanvasOps.drawCircle(scope, ColorOps.colorOf(4283127139L), 0.5f * rimWidth, center, null, 120);
            float caliperRadius = rimWidth * 0.66f;
            // The caliper arc is drawn before the rotation below, so it stays fixed while the rim
            // pattern turns. Its square box has side 2 * 0.66 * rimWidth and is centred on the
            // wheel.
            scope.drawArc(look.caliper, -109.0f, 57.0f, ComposeScreens.packFloats(Offset.offsetX(center) - caliperRadius, Offset.offsetY(center) - caliperRadius), AppUtils.packFloats(caliperRadius * 2.0f, caliperRadius * 2.0f), 1.0f, new Stroke(0.2f * rimWidth, 0.0f, 1, 0, null, 26), null, 3);
            // The rim pattern turns with the wheel around its centre.
            Canvas2 canvas = scope.canvas();
            long savedSize = canvas.currentSize();
            canvas.clipStack().begin();
            try {
                ((CanvasWrapper) canvas.wrapper).rotate(look.wheelRotationDeg, center);
                drawStyledShape(scope, center, rimWidth, look.rimStyle, look.rimColor, spoke);
            } finally {
                // The restore runs in finally, paired with begin, so the rotation does not carry
                // over to the next wheel or to the body.
                AnimUtil.restore(canvas, savedSize);
            }
        }
        CanvasOps.fillPath(scope, geometry.arc, bodyBrush, 0.0f, null, 60);
        Path2 body = geometry.arc;
        Canvas2 bodyCanvas = scope.canvas();
        long bodySize = bodyCanvas.currentSize();
        bodyCanvas.clipStack().begin();
        try {
            ((Canvas2) ((CanvasWrapper) bodyCanvas.wrapper).context).clipStack().clipPath(body, 1);
            // The band starts at x -30 and is bounds.width + 80 wide. The body clip trims it to
            // the outline.
            CanvasOps.fillRect(scope, Color2.withAlpha(0.22f, Color2.dark), ComposeScreens.packFloats(-30.0f, front.pointY - (car.tyreRadius * 0.2f)), AppUtils.packFloats(bounds.width - 20.0f + 100.0f, 160.0f), 120);
            CanvasOps.strokePath(scope, geometry.hub, shadowColor, 0.0f, null, 60);
            CanvasOps.strokePath(scope, geometry.tyre, Color2.withAlpha(0.45f, Color2.dark), 0.0f, new Stroke(2.4f, 0.0f, 0, 0, null, 30), 52);
            ((CanvasWrapper) scope.canvas().wrapper).translate(1.6f, 0.0f);
            // Each translate is undone in finally by its exact inverse, so the later strokes and
            // the outline start from an unshifted canvas.
            try {
                CanvasOps.strokePath(scope, geometry.tyre, Color2.withAlpha(0.18f, Color2.neutral), 0.0f, new Stroke(1.2f, 0.0f, 0, 0, null, 30), 52);
            } finally {
                ((CanvasWrapper) scope.canvas().wrapper).translate(-1.6f, -0.0f);
            }
            ((CanvasWrapper) scope.canvas().wrapper).translate(0.0f, -12.0f);
            try {
                CanvasOps.strokePath(scope, geometry.spokeA, Color2.withAlpha(0.1f, Color2.neutral), 0.0f, new Stroke(22.0f, 0.0f, 1, 0, null, 26), 52);
            } finally {
                ((CanvasWrapper) scope.canvas().wrapper).translate(-0.0f, 12.0f);
            }
            CanvasOps.strokePath(scope, geometry.spokeA, Color2.withAlpha(0.45f, Color2.neutral), 0.0f, new Stroke(2.4f, 0.0f, 0, 0, null, 30), 52);
            ((CanvasWrapper) scope.canvas().wrapper).translate(0.0f, 4.0f);
            try {
                CanvasOps.strokePath(scope, geometry.spokeA, Color2.withAlpha(0.22f, Color2.dark), 0.0f, new Stroke(3.0f, 0.0f, 0, 0, null, 30), 52);
            } finally {
                ((CanvasWrapper) scope.canvas().wrapper).translate(-0.0f, -4.0f);
            }
            CanvasOps.strokePath(scope, geometry.spokeB, ColorOps.blend(look.paint, Color2.dark, 0.25f), 0.0f, null, 60);
            CanvasOps.strokePath(scope, geometry.spokeB, Color2.withAlpha(0.35f, Color2.dark), 0.0f, new Stroke(1.4f, 0.0f, 0, 0, null, 30), 52);
        } finally {
            AnimUtil.restore(bodyCanvas, bodySize);
        }
        // The outline is stroked after the clip is restored, so its full width shows outside the
        // body edge.
        CanvasOps.strokePath(scope, body, Color2.withAlpha(0.35f, Color2.dark), 0.0f, new Stroke(2.0f, 0.0f, 0, 0, null, 30), 52);
        BrushValue rimBrush = BrushFactory.linearGradient(CollectionUtils.asList(new Color2[]{new Color2(trackColor), new Color2(glowColor), new Color2(highlightColor)}), ComposeScreens.packFloats(geometry.frame.left, geometry.frame.top), ComposeScreens.packFloats(geometry.frame.right, geometry.frame.bottom));
        Path2 rim = geometry.rim;
        CanvasOps.fillPath(scope, rim, rimBrush, 0.0f, null, 60);
        CanvasOps.strokePath(scope, rim, ColorOps.colorOf(4278519562L), 0.0f, new Stroke(3.0f, 0.0f, 0, 0, null, 30), 52);
        Canvas2 rimCanvas = scope.canvas();
        long rimSize = rimCanvas.currentSize();
        rimCanvas.clipStack().begin();
        try {
            ((Canvas2) ((CanvasWrapper) rimCanvas.wrapper).context).clipStack().clipPath(rim, 1);
            CanvasOps.strokePath(scope, geometry.rimShadow, ColorOps.colorOf(4278651148L), 0.0f, null, 60);
            CanvasOps.strokePath(scope, geometry.rimGloss, Color2.withAlpha(0.07f, Color2.neutral), 0.0f, null, 60);
        } finally {
            AnimUtil.restore(rimCanvas, rimSize);
        }
        CanvasOps.fillPath(scope, geometry.seam, bodyBrush, 0.0f, null, 60);
        long clrStroke = Color2.withAlpha(0.45f, Color2.dark);
        Stroke stokeStroke = new Stroke(2.0f, 0.0f, 0, 0, null, 30);
        CanvasOps.strokePath(scope, geometry.seam, clrStroke, 0.0f, stokeStroke, 52);
        Canvas2 lightCanvas = scope.canvas();
        long lightSize = lightCanvas.currentSize();
        lightCanvas.clipStack().begin();
        boolean lightsOn = look.lightsOn;
        boolean indicatorsOn = look.indicatorsOn;
        try {
            ((Canvas2) ((CanvasWrapper) lightCanvas.wrapper).context).clipStack().clipPath(body, 1);
            long housingColor = lightsOn ? Color2.neutral : ColorOps.colorOf(4291417054L);
            CanvasOps.strokePath(scope, geometry.lightHousing, housingColor, 0.0f, null, 60);
            CanvasOps.strokePath(scope, geometry.lightHousing, ColorOps.colorOf(4279968041L), 0.0f, new Stroke(2.0f, 0.0f, 0, 0, null, 30), 52);
            CanvasOps.strokePath(scope, geometry.headlight, ColorOps.colorOf(lightsOn ? 4294967295L : 4293850104L), lightsOn ? 1.0f : 0.75f, null, 56);
            CanvasOps.strokePath(scope, geometry.frontIndicator, indicatorsOn ? accentColor : ColorOps.colorOf(4290935322L), indicatorsOn ? 1.0f : 0.55f, null, 56);
            CanvasOps.strokePath(scope, geometry.sideIndicator, indicatorsOn ? accentColor : ColorOps.colorOf(4287257116L), indicatorsOn ? 1.0f : 0.6f, null, 56);
            CanvasOps.strokePath(scope, geometry.tailLight, ColorOps.colorOf(lightsOn ? 4294916923L : 4286520605L), 0.0f, null, 60);
            CanvasOps.strokePath(scope, geometry.tailLight, ColorOps.colorOf(4279962379L), 0.0f, new Stroke(2.0f, 0.0f, 0, 0, null, 30), 52);
            CanvasOps.strokePath(scope, geometry.rearIndicator, indicatorsOn ? accentColor : ColorOps.colorOf(4288295954L), indicatorsOn ? 1.0f : 0.6f, null, 56);
        } finally {
            AnimUtil.restore(lightCanvas, lightSize);
        }
        // The glows and beam come after the light clip is restored, so they can spread beyond the
        // body outline.
        if (lightsOn) {
            long lightColor = look.lightColor;
            drawGlow(scope, geometry.headlightRect, lightColor, 0.85f);
            drawGlow(scope, geometry.tailLightRect, ColorOps.colorOf(4294912554L), 0.6f);
            float beamEnd = car.lightOrigin.pointX;
            // The beam fades from alpha 0 at 230 units left of lightOrigin's x up to 0.7 at that
            // x.
            BrushValue beamBrush = BrushFactory.horizontalGradient(CollectionUtils.asList(new Color2[]{new Color2(Color2.withAlpha(0.0f, lightColor)), new Color2(Color2.withAlpha(0.7f, lightColor))}), beamEnd - 230.0f, beamEnd, 8);
            CanvasOps.fillPath(scope, geometry.lightBeam, beamBrush, 0.0f, null, 60);
        }
        if (indicatorsOn) {
            for (Size rect : (ArrayList<Size>) geometry.indicatorRects) {
                drawGlow(scope, rect, ColorOps.colorOf(4294946304L), 0.9f);
            }
        }
    }

    public static final void drawStyledShape(DrawScope scope, long center, float radius, LauncherEvent style, long accent, Path2 path) {
        long spokeColor = ColorOps.blend(accent, Color2.neutral, 0.55f);
        long darkColor = ColorOps.blend(accent, Color2.dark, 0.45f);
        RadialBrush bladeBrush = BrushFactory.radialGradient(CollectionUtils.asList(new Color2[]{new Color2(spokeColor), new Color2(accent), new Color2(darkColor)}), ComposeScreens.packFloats(Offset.offsetX(center) - (0.1f * radius), Offset.offsetY(center) - (0.15f * radius)), 1.3f * radius, 8);
        // Ordinals 0 and 1 share one layout. Every style gets the common hub and outer ring drawn
        // after the switch.
        switch (style.ordinal()) {
            case 0:
            case 1:
                drawSpokes(scope, center, radius * 0.94f, 5, radius * 0.11f, bladeBrush, path, 0.24f);
                break;
            case 2:
                // Two passes of thin spokes rotated by -6 and +6 give each spoke a split pair.
                // Each rotation is undone before the next pass.
                for (Object item : CollectionUtils.asList(new Float[]{-6.0f, 6.0f})) {
                    float side = ((Number) item).floatValue();
                    Canvas2 canvas = scope.canvas();
                    long savedSize = canvas.currentSize();
                    canvas.clipStack().begin();
                    try {
                        ((CanvasWrapper) canvas.wrapper).rotate(side, center);
                        drawSpokes(scope, center, radius * 0.94f, 5, radius * 0.05f, bladeBrush, path, 0.24f);
                    } finally {
                        AnimUtil.restore(canvas, savedSize);
                    }
                }
                break;
            case 3:
                drawSpokes(scope, center, radius * 0.94f, 10, radius * 0.045f, bladeBrush, path, 0.24f);
                break;
            case 4:
                drawSpokes(scope, center, radius * 0.94f, 10, radius * 0.035f, bladeBrush, path, 0.2f);
                for (int index = 0; index < 10; index++) {
                    // The ten spokes sit at multiples of 36 degrees, so the +18 degree offset puts
                    // each dot pair midway between two spokes.
                    float angle = (float) Math.toRadians((index * 36.0d) + 18.0d);
                    long inner = ComposeScreens.packFloats(Offset.offsetX(center) + (((float) Math.cos(angle)) * radius * 0.55f), Offset.offsetY(center) + (((float) Math.sin(angle)) * radius * 0.55f));
                    for (Object item : CollectionUtils.asList(new Float[]{-0.28f, 0.28f})) {
                        float offset = ((Number) item).floatValue();
                        // Each pair runs from the inner point at 0.55 radius out to 0.92 radius,
                        // at ±0.28 radians from the midline.
                        CanvasOps.drawDot(scope, accent, inner, ComposeScreens.packFloats(Offset.offsetX(center) + (((float) Math.cos(angle + offset)) * radius * 0.92f), Offset.offsetY(center) + (((float) Math.sin(angle + offset)) * radius * 0.92f)), radius * 0.045f, 0, 496);
                    }
                }
                CanvasOps.drawCircle(scope, accent, radius * 0.55f, center, new Stroke(radius * 0.05f, 0.0f, 0, 0, null, 30), 104);
                break;
            case 5:
                CanvasOps.drawRing(scope, bladeBrush, 0.96f * radius, center);
                for (int index2 = 0; index2 < 12; index2++) {
                    float base = (float) Math.toRadians(index2 * 30.0d);
                    // The path is shared with drawSpokes and the geometry, so it must be reset
                    // before each curve.
                    path.reset();
                    path.moveTo(Offset.offsetX(center) + (((float) Math.cos(base)) * radius * 0.34f), Offset.offsetY(center) + (((float) Math.sin(base)) * radius * 0.34f));
                    path.internalPath.quadTo(Offset.offsetX(center) + (((float) Math.cos(0.5f + base)) * radius * 0.66f), Offset.offsetY(center) + (((float) Math.sin(0.5f + base)) * radius * 0.66f), Offset.offsetX(center) + (((float) Math.cos(base + 0.35f)) * radius * 0.86f), Offset.offsetY(center) + (((float) Math.sin(base + 0.35f)) * radius * 0.86f));
                    CanvasOps.strokePath(scope, path, darkColor, 0.0f, new Stroke(radius * 0.07f, 0.0f, 1, 0, null, 26), 52);
                }
                break;
            case 6:
                drawSpokes(scope, center, radius * 0.90f, 6, radius * 0.13f, bladeBrush, path, 0.2f);
                CanvasOps.drawCircle(scope, darkColor, radius * 0.92f, center, new Stroke(radius * 0.14f, 0.0f, 0, 0, null, 30), 104);
                for (int index3 = 0; index3 < 12; index3++) {
                    float angle2 = (float) Math.toRadians(index3 * 30.0d);
                    CanvasOps.drawCircle(scope, spokeColor, radius * 0.035f, ComposeScreens.packFloats(Offset.offsetX(center) + (((float) Math.cos(angle2)) * radius * 0.92f), Offset.offsetY(center) + (((float) Math.sin(angle2)) * radius * 0.92f)), null, 120);
                }
                break;
            // Any LauncherEvent ordinal above 6 throws, so a new style constant needs its own case
            // here.
            default:
                throw new IllegalCommandException(0);
        }
        // The outer ring and hub are drawn after the style-specific pattern so they always sit on
        // top of it.
        CanvasOps.drawCircle(scope, spokeColor, radius * 0.97f, center, new Stroke(0.07f * radius, 0.0f, 0, 0, null, 30), 104);
        CanvasOps.drawRing(scope, bladeBrush, radius * 0.20f, center);
        CanvasOps.drawCircle(scope, darkColor, radius * 0.20f, center, new Stroke(1.5f, 0.0f, 0, 0, null, 30), 104);
        CanvasOps.drawCircle(scope, darkColor, radius * 0.07f, center, null, 120);
    }

    public static final void drawSpokes(DrawScope scope, long center, float outerRadius, int count, float thickness, RadialBrush brush, Path2 path, float tipFraction) {
        // With outerRadius 10, tipFraction 0.24 and thickness 1, the quad starts at radius 2.4
        // with half-width 1.25 and ends at 10 with half-width 0.8.
        float tipRadius = outerRadius * tipFraction;
        float baseWide = thickness * 1.25f;
        float baseNarrow = thickness * 0.8f;
        for (int index = 0; index < count; index++) {
            // Spokes are spaced evenly: count 5 gives 72 degree steps and count 10 gives 36. A
            // count of 0 draws nothing.
            double angle = (360.0d * index) / count;
            float baseAngle = (float) Math.toRadians(angle);
            float cosA = (float) Math.cos(baseAngle);
            float sinA = (float) Math.sin(baseAngle);
            float perpX = -sinA;
            float perpY = cosA;
            // The caller's path is overwritten on every spoke, so it must not hold anything the
            // caller still needs.
            path.reset();
            // Each spoke is a quad: wide near the hub, narrower at the outer radius.
            float innerX = cosA * tipRadius;
            float wideX = perpX * baseWide;
            float innerY = sinA * tipRadius;
            float wideY = perpY * baseWide;
            path.moveTo(Offset.offsetX(center) + innerX + wideX, Offset.offsetY(center) + innerY + wideY);
            float outerX = cosA * outerRadius;
            float narrowX = perpX * baseNarrow;
            float outerY = sinA * outerRadius;
            float narrowY = perpY * baseNarrow;
            path.lineTo(Offset.offsetX(center) + outerX + narrowX, Offset.offsetY(center) + outerY + narrowY);
            path.lineTo(Offset.offsetX(center) + outerX - narrowX, Offset.offsetY(center) + outerY - narrowY);
            path.lineTo(Offset.offsetX(center) + innerX - wideX, Offset.offsetY(center) + innerY - wideY);
            path.close();
            CanvasOps.fillPath(scope, path, brush, 0.0f, null, 60);
        }
    }

}
