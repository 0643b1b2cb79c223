package app.ui.text;

import X3.F_2;

import Y3.d_2;

import c4.n_2;

/**
 * Reading F_2.a first makes F_2 initialize before dispatcher is taken from n_2.
 */
public abstract class SharedDispatcher {
    public static final d_2 dispatcher;

    static {
        // Reading this field initializes its holder class first
        e4.e_2 direct = F_2.a;
        dispatcher = n_2.a;
    }
}
