/*
 * Immutable point holding x, y and a timeOffset; each field is public, final and set once by the
 * constructor.
 */
package app.dashboard;

public final class Anchor {

    public final float x;

    public final float y;

    public final long timeOffset;

    public Anchor(float x, float y, long timeOffset) {
        this.x          = x;
        this.y          = y;
        this.timeOffset = timeOffset;
    }
}
