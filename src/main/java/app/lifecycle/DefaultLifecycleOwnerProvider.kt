/*
 * Default for the lifecycle-owner composition local, so reading that local without a provider
 * throws.
 */
package app.lifecycle

internal object DefaultLifecycleOwnerProvider : () -> Nothing {
    override fun invoke(): Nothing =
        throw IllegalStateException("CompositionLocal LocalLifecycleOwner not present")
}
