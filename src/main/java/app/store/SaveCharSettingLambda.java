package app.store;

/**
 * Edit block that stores one char setting as a one-character string under the key from
 * ProtocolStore.protocolKey.
 */
public final class SaveCharSettingLambda extends F3.i_2 implements M3.p_2 {

    public final ProtocolStore store;
    public final String key;
    public final char charValue;


    public SaveCharSettingLambda(ProtocolStore store, String key, char charValue, D3.d_2 continuation) {
        super(2, continuation);
        this.store = store;
        this.key = key;
        this.charValue = charValue;
    }

    @Override
    public final D3.d_2 create(Object value, D3.d_2 completion) {
        SaveCharSettingLambda lambda = new SaveCharSettingLambda(store, key, charValue, completion);
        // The editor received at invocation is kept here for invokeSuspend to use.
        lambda.value = value;
        return lambda;
    }

    @Override
    public final Object invoke(Object editor, Object continuation) {
        return ((SaveCharSettingLambda) create((F1.b_2) editor, (D3.d_2) continuation)).invokeSuspend(z3.B_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        E3.a_2 coroutineSingletons = E3.a_2.COROUTINE_SUSPENDED;
        z3.n_2.c(result);
        F1.b_2 editor = (F1.b_2) this.value;
        // Throws NullPointerException if the store is null, before anything is written.
        store.getClass();
        // For example, charValue '6' is stored as the string "6".
        editor.e(ProtocolStore.protocolKey(key), String.valueOf(charValue));
        return z3.B_2.a;
    }

    public Object value;
}
