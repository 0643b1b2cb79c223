/*
 * Suspended state of ConnectionViewModel.verifyConnection, keeping the view model and an ObdLink
 * across suspensions.
 */
package app.obd;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class VerifyConnectionContinuation extends ContinuationImpl {
    public VerifyConnectionContinuation(ConnectionViewModel $outer, ContinuationImpl p1) {
        super(p1);
        this.outer = $outer;
    }

    public ConnectionViewModel L$0;
    public Object result;
    public int label;
    public ObdLink L$1;

    /**
     * Stores the resumed value, sets label's sign bit and re-enters verifyConnection so it
     * continues from the saved step.
     */
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return outer.verifyConnection(null, this);
    }

    public final ConnectionViewModel outer;
}
