package app.ui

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
}
