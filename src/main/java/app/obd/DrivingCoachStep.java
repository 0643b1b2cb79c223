/*
 * Runs a single step, as a one-argument suspend lambda, that resets the driving coach's history on
 * a VehicleDataSync: it fetches the tracker, locks it and installs a fresh ShiftAdvisor.
 */
package app.obd;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

import app.vehicle.ShiftAdvisor;

public final class DrivingCoachStep extends SuspendLambda implements Function1<Object, Object> {
    public DrivingCoachStep(VehicleDataSync $outer, Continuation p1) {
        super(1, p1);
        this.outer = $outer;
    }

    public final Object invoke(Object p1) {
        // Each invocation builds a new instance bound to the given continuation and starts it with
        // Unit, so calls never share state.
        return ((DrivingCoachStep) create((Continuation) p1)).invokeSuspend(Unit.INSTANCE);
    }

    public final Continuation create(Continuation p1) {
        return new DrivingCoachStep(outer, p1);
    }

    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the incoming result carries a failure, before any work is done.
        ResultKt.throwOnFailure($result);
        DrivingScoreTracker drivingScoreTracker = outer.getDrivingCoach();
        // Holding the tracker's own lock keeps the history swap from racing with code that
        // synchronizes on the same lock.
        synchronized (drivingScoreTracker.getLock()) {
            drivingScoreTracker.setHistory(new ShiftAdvisor());
        }
        return Unit.INSTANCE;
    }

    public final VehicleDataSync outer;
}
