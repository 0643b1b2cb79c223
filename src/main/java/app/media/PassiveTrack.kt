/*
 * Immutable record of one observed track: its package, source kind, metadata, claimed playback
 * state, update time and optional app label.
 */
package app.media

data class PassiveTrack(
	val packageName: String,
	val source: SourceKind,
	val metadata: MediaMetadataFields,
	val claimedStatus: PlaybackState?,
	val updatedAtMillis: Long,
	val appLabel: String?,
)
