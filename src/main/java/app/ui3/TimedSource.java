package app.ui3;

public final class TimedSource {
    public final n0.g_2 image;
    public final long delay;

    /**
     * The arguments come as (delay, image), the reverse of the field order.
     */
    public TimedSource(long l, n0.g_2 bitmap) {
        image = bitmap;
        delay = l;
    }
}
