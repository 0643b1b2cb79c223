/*
 * Holds a track's optional text fields, each null when not supplied.
 */
package app.media

data class MediaMetadataFields(
    val title: String? = null,
    val displayTitle: String? = null,
    val artist: String? = null,
    val albumArtist: String? = null,
    val displaySubtitle: String? = null,
    val album: String? = null,
)
