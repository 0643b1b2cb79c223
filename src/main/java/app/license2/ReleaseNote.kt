/*
 * Holds one version's added, fixed and improved entries, each empty by default, and returns the
 * list matching a NoteKind.
 */
package app.license2

data class ReleaseNote(
    val versionName: String,
    val added: List<String> = emptyList(),
    val fixed: List<String> = emptyList(),
    val improved: List<String> = emptyList(),
) {
    val version: String get() = versionName

    fun itemsFor(kind: NoteKind): List<String> = when (kind) {
        NoteKind.ADDED -> added
        NoteKind.FIXED -> fixed
        NoteKind.IMPROVED -> improved
    }
}
