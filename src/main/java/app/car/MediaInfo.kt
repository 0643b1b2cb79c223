package app.car

/**
 * Snapshot do que está tocando. [EMPTY] representa "nada tocando / sem app
 * ativo".
 */
data class MediaInfo(
    val packageName: String,
    val title: String,
    val artist: String?,
    val album: String?,
    val isPlaying: Boolean,
    /** Caminho do arquivo com a capa (pode ser null). */
    val artworkPath: String?,
) {
    /** The player the card shows (the last one playing), as the card's tap reads it (ViewModelAction 26). */
    val lastPackage: String? get() = packageName

    companion object {
        /**
         * The EMPTY check uses data-class equality, so all six fields must match.
         */
        val EMPTY = MediaInfo(
            "", "", null, null,
            false, null,
        )
    }
}
