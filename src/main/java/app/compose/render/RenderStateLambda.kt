/*
 * A one-argument function object that casts its argument to M0.i_2 and makes a fixed sequence of
 * calls on it, using values captured in its constructor. Some calls happen on every invocation.
 * Others depend on enabled and readOnly, combined as editable, and on the result of O0.L_2.b
 * applied to fieldValue.b.
 */
package app.compose.render

import I.X_2
import I.s_2
import I.x_2
import I.y_2
import I.z

class RenderStateLambda(
    val text: U0.K_2,
    val fieldValue: U0.D_2,
    val enabled: Boolean,
    val readOnly: Boolean,
    val options: U0.o_2,
    val state: X_2,
    val mapping: U0.x_2,
    val manager: M.P,
    val focusTarget: l0.n_2,
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        // A null argument, or one of any other type, makes this cast throw before any call is
        // made.
        val receiver = p1 as M0.i_2
        M0.r.x.a(receiver, text.a)
        M0.r.y.a(receiver, O0.L_2(fieldValue.b))
        if (!enabled) {
            receiver.h(M0.r.i, Unit)
        }
        // True only when enabled and not readOnly. For example, enabled true with readOnly true
        // gives false, which skips the two calls below.
        val editable = enabled && !readOnly
        M0.r.F.a(receiver, editable)
        M0.t_2.c(receiver, s_2(state, 2))
        if (editable) {
            receiver.h(M0.h_2.i, M0.a_2(null, s_2(state, receiver)))
            receiver.h(M0.h_2.m, M0.a_2(null, y_2(readOnly, enabled, state, receiver, fieldValue)))
        }
        receiver.h(M0.h_2.h, M0.a_2(null, z(mapping, enabled, fieldValue, manager, state)))
        val imeAction = options.e
        val onImeAction = D.k_2(state, 10, options)
        receiver.h(M0.r.z, U0.n_2(imeAction))
        receiver.h(M0.h_2.n, M0.a_2(null, onImeAction))
        receiver.h(M0.h_2.b, M0.a_2(null, G0.z0_2(state, focusTarget, readOnly)))
        receiver.h(M0.h_2.c, M0.a_2(null, x_2(manager, 1)))
        // This block runs only when O0.L_2.b returns false, and its inner call also needs enabled
        // and not readOnly. The final call re-tests that same pair directly, with the same result
        // as editable.
        if (!O0.L_2.b(fieldValue.b)) {
            receiver.h(M0.h_2.o, M0.a_2(null, x_2(manager, 2)))
            if (enabled && !readOnly) {
                receiver.h(M0.h_2.p, M0.a_2(null, x_2(manager, 3)))
            }
        }
        if (enabled && !readOnly) {
            receiver.h(M0.h_2.q, M0.a_2(null, x_2(manager, 0)))
        }
    }
}
