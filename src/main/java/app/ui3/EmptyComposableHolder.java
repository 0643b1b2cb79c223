package app.ui3;

public abstract class EmptyComposableHolder {

    /**
     * One shared c0.b_2 around EmptyComposable.INSTANCE, built once when the class loads.
     */
    public static final c0.b_2 EMPTY_LAMBDA = new c0.b_2(-1145218169, EmptyComposable.INSTANCE, false);
}
