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

        long vector = m0.c_2.i(_target, _origin);
        // speed is the straight-line length of the difference between target and origin.
        this.speed = (float) Math.hypot(m0.c_2.e(vector), m0.c_2.f(vector));
        this.target = m0.c_2.j(_origin, m0.c_2.k(6.0f, vector));
        long normal = U0.l_2.r(-m0.c_2.f(vector), m0.c_2.e(vector));

        // Flips both components' signs when the normal's y is not non-negative.
        long x = normal;
        this.drift = m0.c_2.b((float) Math.hypot(m0.c_2.e(x), m0.c_2.f(x)),
                !(m0.c_2.f(x) >= 0.0f) ? x ^ 0x8000000080000000L : x);
    }

    public final long offsetAt(float t) {
        long f = m0.c_2.k(0.07f * this.speed, this.drift);
        long origin = m0.c_2.j(this.origin, f);
        long point = origin;
        // t / (13 + t) is 0 at t = 0, 0.5 at t = 13, and approaches 1 as t grows.
        float timeProgress = t / (13.0f + t);
        long target = m0.c_2.i(this.target, origin);
        long overshoot = m0.c_2.k(timeProgress, target);
        return m0.c_2.j(point, overshoot);
    }
}
