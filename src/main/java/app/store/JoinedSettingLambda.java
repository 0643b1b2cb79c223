package app.store;

import app.vehicle.LastTank;

/**
 * Edit block that saves a LastTank as a single string value under TripRepository.tripsKey.
 */
public final class JoinedSettingLambda extends F3.i_2 implements M3.p_2 {
    public Object value;
    public final LastTank settings;

    public JoinedSettingLambda(LastTank lastTank, D3.d_2 continuation) {
        super(2, continuation);
        settings = lastTank;
    }

    @Override
    public final D3.d_2 create(Object obj, D3.d_2 continuation) {
        JoinedSettingLambda lambda = new JoinedSettingLambda(settings, continuation);
        lambda.value = obj;
        return lambda;
    }

    @Override
    public final Object invoke(Object b2, Object continuation) {
        return ((JoinedSettingLambda) create((F1.b_2) b2, (D3.d_2) continuation)).invokeSuspend(z3.B_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        E3.a_2 coroutineSingletons = E3.a_2.COROUTINE_SUSPENDED;
        z3.n_2.c(result);
        F1.b_2 editor = (F1.b_2) this.value;
        TripRepository.getCompanion().getClass();
        F1.d_2 tripsKey = TripRepository.tripsKey;
        LastTank lastTank = settings;
        Float gauge = lastTank.levelPct;
        String valueString;
        // A null levelPct is written as an empty first field, not as "null", so the other fields
        // keep their positions.
        if (gauge != null) {
            valueString = gauge.toString();
        } else {
            valueString = null;
        }
        if (valueString == null) {
            valueString = "";
        }
        // Stored as one ";"-separated string
        editor.d(tripsKey, A3.q_2.l0(A3.r.N(valueString, lastTank.rangeKm, lastTank.source.name(), lastTank.atMillis), ";", null, null, null, 62));
        return z3.B_2.a;
    }
}
