/*
 * A no-argument action that feeds a fixed long, boxed as Long, to a one-argument callback. Every
 * kind takes the same path, so kind does not change the call.
 */
package app.ui3;

public final class LongValueAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final kotlin.jvm.functions.Function1 $callback;
    public final long $value;

    /**
     * The arguments come in the order callback, value, kind.
     */
    public LongValueAction(kotlin.jvm.functions.Function1 function1, long l, int i) {
        kind = i;
        $callback = function1;
        $value = l;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
        default:
            Long long0 = Long.valueOf($value);
            $callback.invoke(long0);
            return kotlin.Unit.INSTANCE;

        case 2: // '\002'
            Long long1 = Long.valueOf($value);
            $callback.invoke(long1);
            return kotlin.Unit.INSTANCE;

        case 1: // '\001'
            Long long3 = Long.valueOf($value);
            $callback.invoke(long3);
            return kotlin.Unit.INSTANCE;

        case 0: // '\0'
            Long long2 = Long.valueOf($value);
            $callback.invoke(long2);
            break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
