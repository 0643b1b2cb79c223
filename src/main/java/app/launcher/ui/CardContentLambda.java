/*
 * Captures the arguments of one DashboardContent.SpeedGauge call and replays them each time invoke
 * runs with a composer, returning B_2.a.
 */
package app.launcher.ui;

import M3.a_2;
import M3.p_2;
import U.d_2;
import U.m_2;
import app.coroutine.o_2;
import z3.B_2;

public final class CardContentLambda implements p_2 {

    public final float speed;

    public final float maxSpeed;

    public final a_2 onClick;

    public final o_2 modifier;

    public final int changed;

    public CardContentLambda(float speed, float maxSpeed, a_2 onClick, o_2 modifier, int changed) {
        this.speed = speed;
        this.maxSpeed = maxSpeed;
        this.onClick = onClick;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        ((Integer) flags).intValue();
        // The composer argument must be an m_2 and flags must be an Integer, yet the gauge
        // receives changed | 1 (4 becomes 5, for example) rather than the passed flags.
        DashboardContent.SpeedGauge(this.speed, this.maxSpeed, this.onClick, this.modifier, (m_2) composer, d_2.c0(this.changed | 1));
        return B_2.a;
    }
}
