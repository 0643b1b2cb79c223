package media

/** Nomes que o tier passivo usa para os tipos de `app.media`. */
typealias PlaybackStatus = app.media.PlaybackState3

typealias TrackSource = app.media.SourceKind

typealias TrackMetadata = app.media.MediaMetadataFields
