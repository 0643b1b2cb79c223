/*
 * Nullable title, artist, album and playback status read for one track.
 */
package app.media

data class Reading(
	val title: String?, val artist: String?, val album: String?, val status: PlaybackState?)
