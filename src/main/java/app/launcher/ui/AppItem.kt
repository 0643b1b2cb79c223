package app.launcher.ui

/** A launchable app installed on the head unit: its package and the name it shows. */
data class AppItem(val packageName: String, val label: String) {
    /** The shown name under the name the garage's "Abrir" button reads. */
    val title: String get() = label
}
