/*
 * Builds composable content lambdas: two button-label builders and a release-notes list. The notes
 * list reads Changelog, hides entries newer than the installed version, and stacks one header per
 * version with a divider between entries. Each entry can be toggled open; only the installed
 * version starts open. Open entries render as a single row when the available width is wide, or
 * otherwise as one section per note kind.
 */
package app.mibetor.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.license2.Changelog
import app.license2.LabelSizes
import app.license2.NoteKind
import app.license2.NoteSection
import androidx.compose.runtime.currentComposer
import app.ui.compose2.ChangeList
import app.ui.compose2.ChangeRow
import app.ui.compose2.VersionHeader
import app.ui.theme.AppColors
import app.ui.theme.AppFonts

/**
 * Uses a fixed 12 sp size, while buttonLabel below takes its size from LabelSizes.Button.
 */
fun outlinedButtonLabel(label: String): @Composable RowScope.() -> Unit =
    {
      Text(
          text = label,
          fontSize = 12.sp,
          fontWeight = FontWeight.Medium,
          fontFamily = AppFonts.Body
      )
    }

/**
 * Must run as BoxWithConstraints content, since maxWidth comes from that scope; a width of 600 dp
 * or more counts as wide.
 */
fun ReleaseNotesRenderer(currentVersion: String): @Composable BoxWithConstraintsScope.() -> Unit =
    {
      val wide = maxWidth >= 600.dp
      Column(modifier = Modifier.fillMaxWidth()) {
        val notes = Changelog.notes
        val current = Changelog.parseVersion(currentVersion)
        // Notes newer than the installed version are not listed
        val visibleNotes =
            if (current == null) {
              // If the installed version can't be parsed, no notes are shown at all.
              emptyList()
            } else {
              notes.filter { note ->
                val version = Changelog.parseVersion(note.version)
                // Notes with an unparsable version are kept. For example, with current 2.1, a 2.2
                // note is dropped, while 2.1 and 2.0 stay.
                !(version != null && Changelog.compareVersions(version, current) > 0)
              }
            }
        visibleNotes.forEachIndexed { index, note ->
          if (index > 0) {
            Box(Modifier.fillMaxWidth().height(1.dp).background(AppColors.Divider))
          }
          val expanded =
              rememberSaveable(note.version) {
                mutableStateOf(Changelog.isSameVersion(note.version, currentVersion))
              }
          VersionHeader(
              note.version,
              Changelog.isSameVersion(note.version, currentVersion),
              expanded.value,
              { expanded.value = !expanded.value },
              currentComposer,
              0
          )
          if (expanded.value) {
            if (wide) {
              ChangeRow(note, currentComposer, 0)
            } else {
              // Kinds with no items are dropped, and the remaining sections keep NoteKind
              // declaration order.
              val sections =
                  NoteKind.entries
                      .map { kind -> NoteSection(kind, note.itemsFor(kind)) }
                      .filter { it.items.isNotEmpty() }
              ChangeList(ArrayList(sections), currentComposer, 0)
            }
            Spacer(Modifier.height(12.dp))
          }
        }
      }
    }

fun buttonLabel(label: String): @Composable RowScope.() -> Unit =
    {
      Text(
          text = label,
          fontSize = LabelSizes.Button,
          fontWeight = FontWeight.Medium,
          fontFamily = AppFonts.Body
      )
    }
