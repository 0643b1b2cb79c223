package app.media

/** De onde veio uma faixa passiva (sem MediaSession). */
enum class SourceKind {
    VENDOR_SERVICE,
    NOTIFICATION,
    BROADCAST,
}
