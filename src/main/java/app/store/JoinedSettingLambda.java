/*
 * Saves a LastTank record under TripRepository.tripsKey as one ";"-joined string inside a
 * DataStore edit block. create binds the preferences being edited, and invoke builds a new lambda
 * and runs it at once. invokeSuspend then writes the fuel level, range, source name and timestamp
 * in that order. A reader of tripsKey must split on ";" and take the fields in this same order.
 */
package app.store;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import app.vehicle.LastTank;

public final class JoinedSettingLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Holds the MutablePreferences bound by create. invokeSuspend casts it, so the lambda must be
     * run through create or invoke.
     */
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
        // Rethrows if the lambda was resumed with a failure, before any preference is touched.
        ResultKt.throwOnFailure(result);
        MutablePreferences editor = (MutablePreferences) this.value;
        TripRepository.Companion.getClass();
        Preferences.Key<String> tripsKey = TripRepository.tripsKey;
        LastTank lastTank = settings;
        Float gauge = lastTank.getLevelPct();
        String valueString;
        // A missing level becomes an empty first field. For example, level 42.5 gives "42.5;…",
        // while null gives a record that starts with ";".
        if (gauge != null) {
            valueString = gauge.toString();
        } else {
            valueString = null;
        }
        if (valueString == null) {
            valueString = "";
        }
        // Stored as one ";"-separated string
        editor.set(tripsKey, CollectionsKt.joinToString(CollectionsKt.listOf(valueString, lastTank.getRangeKm(), lastTank.getSource().name(), lastTank.getAtMillis()), ";", "", "", -1, "...", null));
        // Nothing here suspends, so the edit block finishes in a single pass.
        return Unit.INSTANCE;
    }
}
