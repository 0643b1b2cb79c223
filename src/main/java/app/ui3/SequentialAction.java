/*
 * An action that runs $a and then $b, in that order, whatever kind holds; if $a throws, $b does
 * not run.
 */
package app.ui3;

public final class SequentialAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final kotlin.jvm.functions.Function0 $a;
    public final kotlin.jvm.functions.Function0 $b;

    /**
     * kind is stored, but both branches in invoke do the same thing.
     */
    public SequentialAction(kotlin.jvm.functions.Function0 callback, kotlin.jvm.functions.Function0 callback1, int i) {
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
