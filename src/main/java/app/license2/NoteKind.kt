package app.license2

/** The sections of a version's release notes, in the order they are shown. */
enum class NoteKind { ADDED, FIXED, IMPROVED }
