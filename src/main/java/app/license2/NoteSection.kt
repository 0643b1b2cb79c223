/*
 * Pairs a NoteKind with an untyped list of items belonging to it.
 */
package app.license2

data class NoteSection(val kind: NoteKind, val items: List<*>)
