package app.media

/**
 * Estado de reprodução de um player, como o card o mostra. Os nomes [PlaybackStatus] e
 * [PlaybackState] que o código também usa apontam para este mesmo tipo.
 */
enum class PlaybackState3 {
    PLAYING,
    PAUSED,
    IDLE,
    ;

    companion object {
        /** Converte o código de [android.media.session.PlaybackState.getState]. */
        @JvmStatic
        fun fromCode(code: Int?): PlaybackState3 = PlaybackStateMapper.fromCode(code)
    }
}

typealias PlaybackStatus = PlaybackState3

typealias PlaybackState = PlaybackState3
