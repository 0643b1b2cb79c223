package app.ui.lazy

/** What an effect hands back to DisposableEffect ([kind] 10: a location listener's); leaving the composition runs [cleanup]. */
class DisposableEffectResult(val kind: Int, private val cleanup: Any) : androidx.compose.runtime.DisposableEffectResult {
    override fun dispose() {
        @Suppress("UNCHECKED_CAST")
        (cleanup as () -> Any?).invoke()
    }
}
