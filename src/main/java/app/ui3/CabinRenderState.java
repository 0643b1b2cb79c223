package app.ui3;

import app.car.GlassBox;

import br.app.vrum.launcher.domain.model.CarRender3D$Meta;

/**
 * Bundle of bitmaps, a scale and two timed sources for one cabin render.
 */
public final class CabinRenderState {
    public final CarRender3D$Meta meta;
    public final n0.g_2 gradient;
    public final n0.g_2 glass;
    public final n0.g_2 glassBitmap;
    public final n0.g_2 logoBitmap;
    public final n0.g_2 logo;
    public final n0.g_2 glassBox;
    public final n0.g_2 overlayBitmap;
    public final float scale;
    public final TimedSource glassSource;
    public final TimedSource logoSource;
    public final GlassBox image;

    public CabinRenderState(CarRender3D$Meta name, n0.g_2 bitmap, n0.g_2 bitmap1, n0.g_2 bitmap2, n0.g_2 logo1, n0.g_2 bitmap3, n0.g_2 bitmap4, n0.g_2 bitmap5, float f, TimedSource timed, TimedSource timed1) {
        meta = name;
        gradient = bitmap;
        glass = bitmap1;
        glassBitmap = bitmap2;
        logoBitmap = logo1;
        logo = bitmap3;
        glassBox = bitmap4;
        overlayBitmap = bitmap5;
        scale = f;
        glassSource = timed;
        logoSource = timed1;
        // image is taken from meta.width() once, at construction. A null meta throws here.
        image = name.width();
    }
}
