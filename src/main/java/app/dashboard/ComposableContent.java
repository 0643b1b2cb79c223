package app.dashboard;

public final class ComposableContent implements M3.p_2 {

    public final String    title;

    public final long      caption;

    public final c0.b_2    trailing;

    public final c0.b_2    value;

    public ComposableContent(String title, long caption, c0.b_2 trailing, c0.b_2 value) {
        this.title    = title;
        this.caption  = caption;
        this.trailing = trailing;
        this.value    = value;
    }

    @Override
    public final Object invoke(Object o, Object count) {
        U.m_2 composer = (U.m_2) o;
        U.q_2 composerImpl;
        // When the low two bits of count equal 2 and D() returns true, R() runs instead of the
        // panel. The cast to U.q_2 happens only when the bit check passes.
        if ((((Number) count).intValue() & 3) == 2 && (composerImpl = (U.q_2) composer).D()) {
            composerImpl.R();
        } else {
            DialogComponents.showTitledPanel(
                    this.title, this.caption, this.trailing, this.value, composer, 0);
        }
        return z3.B_2.a;
    }
}
