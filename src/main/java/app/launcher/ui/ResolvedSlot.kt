package app.launcher.ui

/**
 * One resolved slot with its index, title and target package.
 */
data class ResolvedSlot(
    val index: Int,
    val title: String,
    val packageName: String,
    val isCustom: Boolean,
) {
    /** The slot's index, as LauncherCallback 1 reads it. */
    val id: Int get() = index
}
