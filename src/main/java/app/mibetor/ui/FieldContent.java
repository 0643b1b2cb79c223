/*
 * Defers a FuelScreenKt.PriceSlider call, handing it the stored label, price, slider value and
 * change handler, with the flags' bit 1 set and passed through U.d_2.c0.
 */
package app.mibetor.ui;

public final class FieldContent implements M3.p_2 {
    public final String label;
    public final Float price;
    public final float sliderValue;
    public final int changedFlags;
    public final M3.l_2 onChange;

    public FieldContent(String str, Float f, float f2, M3.l_2 function1, int i) {
        this.label = str;
        this.price = f;
        this.sliderValue = f2;
        this.onChange = function1;
        this.changedFlags = i;
    }

    @Override // M3.p_2
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        int iUpdateChangedFlags = U.d_2.c0(this.changedFlags | 1);
        FuelScreenKt.PriceSlider(this.label, this.price, this.sliderValue, this.onChange, (U.m_2) obj, iUpdateChangedFlags);
        return z3.B_2.a;
    }
}
