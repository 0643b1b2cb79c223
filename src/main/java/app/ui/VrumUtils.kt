package app.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import app.car.MediaInfo
import app.media.MediaSessionSnapshot
import app.media.PlaybackState3
import java.util.Locale

/** Shared formatting and small building blocks of the scan and settings screens. */
object VrumUtils {
    /** O texto para mostrar: sem espaços nas pontas, ou null se ficar vazio. */
    fun displayText(text: String?): String? = text?.trim()?.takeIf { it.isNotEmpty() }

    /**
     * O card de música a partir do player escolhido: título (ou o título de exibição, ou o nome do
     * app), artista (ou o do álbum, ou o subtítulo), álbum e capa. Sem player, [MediaInfo.EMPTY].
     */
    fun buildNowPlayingInfo(snapshot: MediaSessionSnapshot?): MediaInfo {
        if (snapshot == null) return MediaInfo.EMPTY
        val fields = snapshot.metadata
        return MediaInfo(
            packageName = snapshot.packageName,
            title = displayText(fields.title) ?: displayText(fields.displayTitle)
                ?: displayText(snapshot.appLabel) ?: "",
            artist = displayText(fields.artist) ?: displayText(fields.albumArtist)
                ?: displayText(fields.displaySubtitle),
            album = displayText(fields.album),
            isPlaying = snapshot.status == PlaybackState3.PLAYING,
            artworkPath = snapshot.artworkPath,
        )
    }

    /**
     * A setting's checkbox: [labelPt] over [hintPt], and the whole row toggles. A [locked] row (a Pro setting without
     * Pro) shows a lock, and a tap on it goes to [onLockedClick] instead.
     */
    @Composable
    fun CheckboxRow(
        labelPt: String,
        hintPt: String,
        checked: Boolean,
        locked: Boolean = false,
        onLockedClick: () -> Unit = {},
        onCheckedChange: (Boolean) -> Unit,
    ) {
        Row(
            Modifier.fillMaxWidth().toggleable(checked, role = Role.Checkbox) { if (locked) onLockedClick() else onCheckedChange(it) },
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(Modifier.weight(1f)) {
                Text(labelPt, fontWeight = FontWeight.SemiBold)
                Text(hintPt, style = MaterialTheme.typography.bodySmall)
            }
            if (locked) Icon(Icons.Filled.Lock, "Recurso Pro")
            Checkbox(checked = checked, onCheckedChange = null, enabled = !locked)
        }
    }

    /** A setting's [title] with its [hint] under it, and a lock while [locked]. */
    @Composable
    fun SectionHeader(title: String, hint: String?, locked: Boolean) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(title, fontWeight = FontWeight.SemiBold)
                if (hint != null) Text(hint, style = MaterialTheme.typography.bodySmall)
            }
            if (locked) Icon(Icons.Filled.Lock, "Recurso Pro")
        }
    }

    /** A 0..1 level (a brightness) under its [label]. */
    @Composable
    fun LabeledSlider(label: String, value: Float, onValueChange: (Float) -> Unit) {
        Text(label)
        Slider(value = value, onValueChange = onValueChange, modifier = Modifier.semantics { contentDescription = label })
    }

    /** The space between two settings. */
    @Composable
    fun SpacerBlock() = app.ui.SpacerBlock()

    /** Elapsed time as "m:ss", or "h:mm:ss" from one hour on: 65 000 ms shows "1:05". */
    @JvmStatic
    fun formatDuration(millis: Long): String {
        val totalSeconds = (millis / 1000L).coerceAtLeast(0L)
        val hours = totalSeconds / 3600L
        val minutes = (totalSeconds % 3600L) / 60L
        val seconds = totalSeconds % 60L
        return if (hours > 0L) String.format(Locale.ROOT, "%d:%02d:%02d", hours, minutes, seconds)
        else String.format(Locale.ROOT, "%d:%02d", minutes, seconds)
    }

    /** The home clock: "14:05" on the 24-hour clock, "2:05" on the 12-hour one (midnight and noon read 12). */
    @JvmStatic
    fun formatClockTime(hourOfDay: Int, use24h: Boolean, minute: Int): String {
        val hour = if (use24h) hourOfDay else (hourOfDay % 12).let { if (it == 0) 12 else it }
        return if (use24h) String.format(Locale.ROOT, "%02d:%02d", hour, minute)
        else String.format(Locale.ROOT, "%d:%02d", hour, minute)
    }

    /** A setting's row with its button, under the name ComposeScreenLambda kind 6 calls. */
    @Composable
    fun ActionRow(primary: String, secondary: String, buttonLabel: String, onClick: () -> Any?, enabled: Boolean = true) =
        app.ui.ActionRow(primary, secondary, buttonLabel, onClick, enabled)

    /** The line between two settings rows. */
    @Composable
    fun SectionDivider() = androidx.compose.material3.HorizontalDivider()

    /** Metres as "12,3 km" (the active-trip card, ComposeScreenLambda kind 8). */
    @JvmStatic
    fun formatDistance(meters: Double): String = app.mibetor.ui.TripTexts.formatDistance(meters)
}
