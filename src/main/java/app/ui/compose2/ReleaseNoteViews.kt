package app.ui.compose2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.license2.NoteKind
import app.license2.NoteSection
import app.license2.ReleaseNote

// Kotlin source of the release-note rows that DashboardKt.kt holds in compiled form (VersionCard, ChangeRow,
// ChangeList), as ReleaseNotesRenderer names them.

private val NoteKind.heading: String
    get() = when (this) {
        NoteKind.ADDED -> "Novidades"
        NoteKind.FIXED -> "Correções"
        NoteKind.IMPROVED -> "Melhorias"
    }

/** One version's header; a tap opens or closes its notes. The installed version is marked. */
@Composable
fun ExpandableVersionRow(version: String, isCurrent: Boolean, expanded: Boolean, onToggle: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onToggle).padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text("Versão $version", Modifier.weight(1f), fontWeight = FontWeight.Bold)
        if (isCurrent) Text("instalada", fontSize = 12.sp)
        Text(if (expanded) "▲" else "▼", Modifier.padding(start = 8.dp))
    }
}

@Composable
private fun KindItems(kind: NoteKind, items: List<*>, modifier: Modifier = Modifier) {
    Column(modifier, verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text(kind.heading.uppercase(), fontSize = 12.sp, fontWeight = FontWeight.Bold)
        items.forEach { Text("• $it") }
    }
}

/** The notes of one version side by side, a column per kind; a kind without entries keeps its empty column. */
@Composable
fun CategoryColumn(note: ReleaseNote) {
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(20.dp)) {
        for (kind in NoteKind.entries) {
            val items = note.itemsFor(kind)
            if (items.isEmpty()) Column(Modifier.weight(1f)) {} else KindItems(kind, items, Modifier.weight(1f))
        }
    }
}

/** The notes of one version stacked, one block per section. */
@Composable
fun CategoryList(sections: List<NoteSection>) {
    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        sections.forEach { KindItems(it.kind, it.items) }
    }
}
