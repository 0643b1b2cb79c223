/*
 * Pairs a package and playback state with metadata, plus optional label and artwork path.
 */
package app.media

data class MediaSessionSnapshot(
    val packageName: String,
    val status: PlaybackState3,
    val metadata: MediaMetadataFields,
    val appLabel: String? = null,
    val artworkPath: String? = null,
)
