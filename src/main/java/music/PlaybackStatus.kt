/*
 * Names app.media.PlaybackState3 PlaybackStatus in the music package, the same type
 * media.PlaybackStatus names.
 */
package music

typealias PlaybackStatus = app.media.PlaybackState3
