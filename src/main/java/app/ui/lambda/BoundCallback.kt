package app.ui.lambda

import app.ui.SettingsPair

/** A callback bound to its argument: kind 23 hands [argument] to [target]; kind 29 previews the greeting of name [argument]. */
class BoundCallback(private val target: Any?, private val kind: Int, private val argument: Any?) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            29 -> (target as SettingsPair).onPreview(argument as String)
            else -> (target as (Any?) -> Unit)(argument)
        }
    }
}
