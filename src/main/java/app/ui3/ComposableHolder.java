package app.ui3;

public abstract class ComposableHolder {

    /**
     * One shared c0.b_2 around ChooseOtherCarContent.INSTANCE, built once when the class loads.
     */
    public static final c0.b_2 CABIN_LAMBDA = new c0.b_2(1689950008, ChooseOtherCarContent.INSTANCE, false);
}
