/*
 * Stores a subject, a size and a g0.o_2 value so that invoke can later call one of two composables
 * with them and the first argument. Kind 0 treats the subject as an ObdLinkInfo for
 * showAdapterCard, and every other kind treats it as a String for generateQrCode.
 */
package app.mibetor.ui;

import app.car.ObdLinkInfo;
import app.ui3.ComposeUiHelpersKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FloatComposableLambda implements Function2 {
    public final int kind;
    public final float size;
    public final g0.o_2 modifier;
    /**
     * Typed Object because its real type depends on kind, so pairing a kind with the wrong subject
     * makes invoke throw ClassCastException.
     */
    public final Object subject;
    public final int changed;

    public FloatComposableLambda(Object subject, float size, g0.o_2 modifier, int changed, int kind) {
        this.kind = kind;
        this.subject = subject;
        this.size = size;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        U.m_2 composer = (U.m_2) composerArg;
        ((Integer) flagsArg).getClass();
        switch (this.kind) {
            case 0:
                MigrateContinuation.showAdapterCard((ObdLinkInfo) this.subject, this.size, this.modifier, composer, U.d_2.c0(this.changed | 1));
                return Unit.INSTANCE;
            default:
                ComposeUiHelpersKt.generateQrCode((String) this.subject, this.size, this.modifier, composer, U.d_2.c0(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
