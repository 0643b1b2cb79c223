/*
 * Static text drawing helpers: drawChildren draws a group's children in list order with the same
 * arguments for each, and setPaintAlpha converts a fractional alpha into a paint's integer alpha.
 */
package app.ui.text;

import O0.o_2;

import Z0.j;

import android.text.TextPaint;

import java.util.ArrayList;

import n0.V_2;
import n0.p_2;
import n0.r;

public abstract class TextPaintUtils {
    public static final ValueHolder defaultAlpha = new ValueHolder(false);

    public static final void drawChildren(o_2 group, r canvas, p_2 graphicsLayer, float alpha, V_2 colorFilter, j size, p0.e_2 style, int flags) {
        ArrayList childList = group.h;
        // The count is read once before the loop.
        int childCount = childList.size();
        for (int i = 0; i < childCount; i++) {
            O0.r child = (O0.r) childList.get(i);
            child.a_3.g(canvas, graphicsLayer, alpha, colorFilter, size, style, flags);
            float height = child.a_3.b();
            // Called after every child, the last one included, with that child's b() result.
            canvas.r(0.0f, height);
        }
    }

    /**
     * NaN leaves the paint untouched; other values are clamped to 0..1 and scaled to 0..255, so
     * 0.5 gives round(127.5) = 128, -3 gives 0 and 2 gives 255.
     */
    public static final void setPaintAlpha(TextPaint textPaint, float f) {
        float f2 = f;
        if (Float.isNaN(f2)) {
            return;
        }
        if (f2 < 0.0f) {
            f2 = 0.0f;
        }
        float coerceIn = f2;
        if (coerceIn > 1.0f) {
            coerceIn = 1.0f;
        }
        int roundToInt = Math.round(coerceIn * 255);
        textPaint.setAlpha(roundToInt);
    }
}
