package app.tutorial

/** States of the tutorial video player. */
enum class PlayerState { LOADING, PLAYING, PAUSED, ENDED, ERROR, OFFLINE }
