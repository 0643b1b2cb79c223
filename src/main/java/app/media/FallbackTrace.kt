package app.media

/** A vigia de áudio do [br.app.vrum.launcher.device.MediaSessionTracker] é o [PlaybackState2]. */
typealias FallbackTrace = PlaybackState2
