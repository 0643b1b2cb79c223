package app.media

/** Por que a conexão com o MediaBrowserService de um player foi solta. */
enum class ForgetReason {
    REJECTED,
    IDLE,
    TIMED_OUT,
}
