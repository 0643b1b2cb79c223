package app.tutorial

/** What the tutorial video is doing. OFFLINE: a remote video with no network; ERROR: it could not play. */
enum class PlayerState { LOADING, PLAYING, PAUSED, ENDED, ERROR, OFFLINE }

typealias TutorialPlayerState = PlayerState

/** The tutorial screen's player is [VideoPlayer]. */
typealias TutorialVideoPlayer = VideoPlayer
