package app.dashboard;

/** A path from [origin] toward [target], shifted sideways by [drift]. */
public final class Trajectory {

    public static final WheelOffsetHelper Companion = new WheelOffsetHelper();

    public final long origin;

    /** Length of the vector between the two constructor points. */
    public final float speed;

    public final long target;

    public final long drift;

    public Trajectory(long _origin, long _target) {
        this.origin = _origin;

        long vector = OffsetMath.minus(_target, _origin);
        // speed is the straight-line length of the difference between target and origin.
        this.speed = (float) Math.hypot(OffsetMath.x(vector), OffsetMath.y(vector));
        this.target = OffsetMath.plus(_origin, OffsetMath.times(6.0f, vector));
        long normal = OffsetMath.of(-OffsetMath.y(vector), OffsetMath.x(vector));

        // Flips both components' signs when the normal's y is not non-negative.
        long x = normal;
        this.drift = OffsetMath.div((float) Math.hypot(OffsetMath.x(x), OffsetMath.y(x)),
                !(OffsetMath.y(x) >= 0.0f) ? x ^ 0x8000000080000000L : x);
    }

    public final long offsetAt(float t) {
        long f = OffsetMath.times(0.07f * this.speed, this.drift);
        long origin = OffsetMath.plus(this.origin, f);
        long point = origin;
        // t / (13 + t) is 0 at t = 0, 0.5 at t = 13, and approaches 1 as t grows.
        float timeProgress = t / (13.0f + t);
        long target = OffsetMath.minus(this.target, origin);
        long overshoot = OffsetMath.times(timeProgress, target);
        return OffsetMath.plus(point, overshoot);
    }
}
