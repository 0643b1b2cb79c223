/*
 * Pairs an ImageBitmap with a long delay; the constructor takes the delay first.
 */
package app.ui3;

public final class TimedSource {
    public final androidx.compose.ui.graphics.ImageBitmap image;
    public final long delay;

    public TimedSource(long l, androidx.compose.ui.graphics.ImageBitmap bitmap) {
        image = bitmap;
        delay = l;
    }
}
