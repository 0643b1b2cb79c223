/*
 * Writes one character under the key that ProtocolStore.protocolKey derives from the given name,
 * inside a DataStore edit block. The character is saved as a one-character string. create binds
 * the preferences being edited into value, and invoke builds a fresh lambda and runs it at once.
 */
package app.store;

import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SaveCharSettingLambda extends SuspendLambda implements Function2<Object, Object, Object> {

    public final ProtocolStore store;
    public final String key;
    public final char charValue;


    public SaveCharSettingLambda(ProtocolStore store, String key, char charValue, Continuation continuation) {
        super(2, continuation);
        this.store = store;
        this.key = key;
        this.charValue = charValue;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Each call gets its own lambda carrying the same store, key and character, with only the
        // bound preferences differing.
        SaveCharSettingLambda lambda = new SaveCharSettingLambda(store, key, charValue, completion);
        lambda.value = value;
        return lambda;
    }

    @Override
    public final Object invoke(Object editor, Object continuation) {
        return ((SaveCharSettingLambda) create((MutablePreferences) editor, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed resume before anything is written.
        ResultKt.throwOnFailure(result);
        MutablePreferences editor = (MutablePreferences) this.value;
        // Dereferences the store, so a null store throws here even though the key comes from a
        // static call.
        store.getClass();
        // For example, charValue '6' is stored as "6".
        editor.set(ProtocolStore.protocolKey(key), String.valueOf(charValue));
        return Unit.INSTANCE;
    }

    /**
     * Holds the MutablePreferences bound by create, which invokeSuspend casts and writes into.
     */
    public Object value;
}
