package app.ui.changelog

import androidx.compose.ui.unit.sp
import app.license2.NoteKind
import app.license2.NoteSection
import app.license2.ReleaseNote

// The release-note views' names (DashboardKt's VersionCard, ChangeRow, ChangeSection, ChangeList) for the
// changelog's own types in app.license2.
typealias ChangeKind = NoteKind
typealias ChangeGroup = NoteSection
typealias ReleaseNotes = ReleaseNote

/** The heading of a kind's column. */
val ChangeKind.label: String
    get() = when (this) {
        NoteKind.ADDED -> "Novidades"
        NoteKind.FIXED -> "Correções"
        NoteKind.IMPROVED -> "Melhorias"
    }

/** Text sizes of the settings cards: body lines and captions. */
val BodySize = 14.sp
val CaptionSize = 12.sp
