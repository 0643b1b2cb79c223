/*
 * Handles a press on a tap target, casting the owner by variant to ClickTarget for 0 or to
 * GhostCardLayoutCompanion otherwise. A PressHandler is run through Scopes.scoped with the press
 * scope, packed position, source and target only when that owner is enabled and its source is
 * non-null.
 */
package app.render

import app.coroutines.Scopes
import app.geometry.Position
import app.gesture.PressScope

class StateUpdateCoroutine(
    val owner: TapTarget,
    val variant: Int,
) {
    suspend operator fun invoke(scope: PressScope, position: Position) {
        val packed = position.packed
        when (variant) {
            0 -> {
                // An owner whose type does not match the variant throws ClassCastException here.
                val target = owner as ClickTarget
                if (target.enabled) {
                    val source = target.source
                    if (source != null) {
                        Scopes.scoped(PressHandler(scope, packed, source, target, null))
                    }
                }
            }
            else -> {
                val target = owner as GhostCardLayoutCompanion
                if (target.enabled) {
                    val source = target.source
                    if (source != null) {
                        Scopes.scoped(PressHandler(scope, packed, source, target, null))
                    }
                }
            }
        }
    }
}
