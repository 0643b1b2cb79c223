package app.ui3;

/**
 * Runs $a, then $b, for every kind. An exception from $a means $b never runs.
 */
public final class SequentialAction implements M3.a_2 {
    public final int kind;
    public final M3.a_2 $a;
    public final M3.a_2 $b;

    public SequentialAction(M3.a_2 callback, M3.a_2 callback1, int i) {
        kind = i;
        $a = callback;
        $b = callback1;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
        default:
            $a.invoke();
            $b.invoke();
            return kotlin.Unit.INSTANCE;

        case 0: // '\0'
            $a.invoke();
            $b.invoke();
            break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
