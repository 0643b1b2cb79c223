/*
 * Routes a one-argument callback, ignoring its argument, to a GhostCardLayoutCompanion action
 * picked by kind; kinds 0 and 1 do nothing when their action is null.
 */
package app.render

class CallbackAction(
    val owner: GhostCardLayoutCompanion,
    val kind: Int,
) : Function1<Any, Unit> {
    override fun invoke(value: Any) {
        when (kind) {
            0 -> {
                owner.alternateAction?.invoke()
            }
            1 -> {
                owner.secondaryAction?.invoke()
            }
            else -> {
                // Any other kind calls onClick only while enabled.
                val target: TapTarget = owner
                if (target.enabled) {
                    target.onClick.invoke()
                }
            }
        }
    }
}
