package media

/** Nomes que o tier passivo usa para os tipos de `app.media`. */
typealias PlaybackStatus = app.media.PlaybackState3

typealias TrackSource = app.media.SourceKind

typealias TrackMetadata = app.media.MediaMetadataFields

/** What the home screen observes: the repository's [app.car.MediaInfo] flow. */
typealias ObserveMedia = app.media.MediaRepositoryHolder

/** What the home screen's music buttons go through. */
typealias MediaControl = app.media.MediaRepositoryHolder2
