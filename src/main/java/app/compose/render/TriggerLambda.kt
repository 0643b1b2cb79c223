/*
 * A no-argument function object whose four captured fields are cast to different types depending
 * on switchId, which selects one of three actions. Case 0 returns true, and the other cases return
 * Unit.
 */
package app.compose.render

import I.X_2

class TriggerLambda(
    val owner: Any?,
    val target: Any?,
    val value: Any?,
    val callback: Any?,
    val switchId: Int,
) : () -> Any {

    override fun invoke(): Any {
        when (switchId) {
            0 -> {
                // Pede o foco se ainda não o tem; fora das ações 7 e 8, avisa o canal.
                if (!(owner as X_2).b()) {
                    (target as l0.n_2).a(l0.h_2.h)
                }
                val imeAction = (value as U0.o_2).d
                // The channel call is skipped when U0.r.a matches 7 or 8, and also when i()
                // returns null.
                if (!U0.r.a(imeAction, 7) && !U0.r.a(imeAction, 8)) {
                    val channel = (callback as K.f_2).i()
                    if (channel != null) {
                        (channel as a4.Q_2).b(Unit)
                    }
                }
                return true
            }

            1 -> {
                @Suppress("UNCHECKED_CAST")
                (owner as e1.r).e(target as () -> Any?, value as e1.q_2, callback as a1.k_2)
                return Unit
            }

            else -> {
                val animation = target as v.G_2
                val newTarget = owner as Number
                // Number.equals is type-sensitive, so an Int 1 and a Double 1.0 count as different
                // and trigger a reset.
                val sameTarget = newTarget.equals(animation.d)
                val newInitial = value as Number
                // When both the target and the initial value equal the stored ones, nothing on the
                // animation is touched.
                if (!sameTarget || !newInitial.equals(animation.e)) {
                    animation.d = newTarget
                    animation.e = newInitial
                    animation.h = v.a0_2(callback as v.F_2, animation.f, newTarget, newInitial, null)
                    animation.l.b.value = true
                    animation.i = false
                    animation.j = true
                }
                return Unit
            }
        }
    }
}
