package dragshadow;

import M3.l_2;

import a1.k_2;

import android.graphics.Canvas;
import android.graphics.Point;
import android.view.View;

import n0.r;

/**
 * A [View.DragShadowBuilder] that draws [content] into the drag shadow
 * at [size] with [density].
 */
public final class CardDragShadow extends View.DragShadowBuilder {

    public final a1.c_2 density;
    public final long size;
    public final l_2 content;

    public CardDragShadow(a1.c_2 density, long size, l_2 content) {
        this.density = density;
        this.size    = size;
        this.content = content;
    }

    @Override
    public final void onDrawShadow(Canvas canvas) {
        // Drives an off-screen draw pass into the shadow canvas.
        p0.b_2 scope   = new p0.b_2();
        k_2 dir = k_2.Ltr;
        Canvas stub = n0.d_2.a;
        n0.c_2 wrapper = new n0.c_2();
        wrapper.a = canvas;
        p0.a_2 p          = scope.d;
        // All four fields of p are saved before they are overwritten and put back after content
        // runs, so the scope's earlier draw state survives this pass.
        a1.b_2 savedD     = p.a;
        k_2 savedDir      = p.b;
        r savedC          = p.c;
        long savedS       = p.d;
        p.a = density;
        p.b = dir;
        p.c = wrapper;
        p.d = size;
        // content runs between wrapper.e() and wrapper.a(), with the shadow canvas set on the
        // wrapper and size set on p.
        wrapper.e();
        content.invoke(scope);
        wrapper.a();
        // Restore the previous draw parameters.
        p.a = savedD;
        p.b = savedDir;
        p.c = savedC;
        p.d = savedS;
    }

    @Override
    public final void onProvideShadowMetrics(Point outShadowSize, Point outTouchPoint) {
        // Each dimension is divided by density.d(), then passed with density to Z0.l_2.d to get
        // the int shadow size.
        float widthDp  = m0.f_2.d(size) / density.d();
        int shadowWidth  = Z0.l_2.d(widthDp, density);
        float heightDp = m0.f_2.b(size) / density.d();
        int shadowHeight = Z0.l_2.d(heightDp, density);
        outShadowSize.set(shadowWidth, shadowHeight);
        // Touch point at the center of the shadow.
        outTouchPoint.set(outShadowSize.x / 2, outShadowSize.y / 2);
    }
}
