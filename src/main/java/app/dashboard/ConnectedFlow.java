package app.dashboard;

import app.car.ConnectionStatus;

/**
 * Combines the connection status and the user's toggle: true only while
 * connected and enabled.
 */
public final class ConnectedFlow extends F3.i_2 implements M3.q_2 {

    public ConnectionStatus status;
    public boolean          enabled;

    @Override
    public final Object invoke(Object statusArg, Object enabledArg, Object completion) {
        ConnectionStatus status = (ConnectionStatus) statusArg;
        // Unboxing throws NullPointerException if enabledArg is null.
        boolean isEnabled = (Boolean) enabledArg;
        D3.d_2 continuation = (D3.d_2) completion;
        // Each call gets a fresh instance with the arguments copied in, so calls never share
        // status or enabled.
        ConnectedFlow collect = new ConnectedFlow(3, continuation);
        collect.status  = status;
        collect.enabled = isEnabled;
        return collect.invokeSuspend(z3.B_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        E3.a_2 suspended = E3.a_2.COROUTINE_SUSPENDED;
        z3.n_2.c(result);
        ConnectionStatus status = this.status;
        boolean enabled = this.enabled;
        // Any status other than CONNECTED yields false, whatever enabled is.
        return status == ConnectionStatus.CONNECTED && enabled;
    }

    public ConnectedFlow(int arity, D3.d_2 completion) {
        super(arity, completion);
    }
}
