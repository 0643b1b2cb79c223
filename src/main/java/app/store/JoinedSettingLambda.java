package app.store;

import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import app.vehicle.LastTank;

/**
 * Edit block that saves a LastTank as a single string value under TripRepository.tripsKey.
 */
public final class JoinedSettingLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object value;
    public final LastTank settings;

    public JoinedSettingLambda(LastTank lastTank, Continuation continuation) {
        super(2, continuation);
        settings = lastTank;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        JoinedSettingLambda lambda = new JoinedSettingLambda(settings, continuation);
        lambda.value = obj;
        return lambda;
    }

    @Override
    public final Object invoke(Object b2, Object continuation) {
        return ((JoinedSettingLambda) create((MutablePreferences) b2, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        MutablePreferences editor = (MutablePreferences) this.value;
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
        editor.d(tripsKey, A3.q_2.l0(CollectionsKt.listOf(valueString, lastTank.rangeKm, lastTank.source.name(), lastTank.atMillis), ";", null, null, null, 62));
        return Unit.INSTANCE;
    }
}
