package app.ui3;

import app.car.GlassBox;

import br.app.vrum.launcher.domain.model.CarRender3D$Meta;

/**
 * Bundle of bitmaps, a scale and two timed sources for one cabin render.
 */
public final class CabinRenderState {
    public final CarRender3D$Meta meta;
    public final androidx.compose.ui.graphics.ImageBitmap gradient;
    public final androidx.compose.ui.graphics.ImageBitmap glass;
    public final androidx.compose.ui.graphics.ImageBitmap glassBitmap;
    public final androidx.compose.ui.graphics.ImageBitmap logoBitmap;
    public final androidx.compose.ui.graphics.ImageBitmap logo;
    public final androidx.compose.ui.graphics.ImageBitmap glassBox;
    public final androidx.compose.ui.graphics.ImageBitmap overlayBitmap;
    public final float scale;
    public final TimedSource glassSource;
    public final TimedSource logoSource;
    public final GlassBox image;

    public CabinRenderState(CarRender3D$Meta name, androidx.compose.ui.graphics.ImageBitmap bitmap, androidx.compose.ui.graphics.ImageBitmap bitmap1, androidx.compose.ui.graphics.ImageBitmap bitmap2, androidx.compose.ui.graphics.ImageBitmap logo1, androidx.compose.ui.graphics.ImageBitmap bitmap3, androidx.compose.ui.graphics.ImageBitmap bitmap4, androidx.compose.ui.graphics.ImageBitmap bitmap5, float f, TimedSource timed, TimedSource timed1) {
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
