package app.media

/** Botões do card de música. */
enum class PlayerCommand {
    PREVIOUS,
    PLAY_PAUSE,
    NEXT,
}
