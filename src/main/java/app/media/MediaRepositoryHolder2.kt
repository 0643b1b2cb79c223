package app.media

import app.media.control.MediaRepository

/**
 * The repository is fixed at construction and the reference never changes.
 */
class MediaRepositoryHolder2(val mediaRepository: MediaRepository) {
    /** The controls of the card buttons: the repository holding the session and the media keys. */
    val controls: MediaRepository get() = mediaRepository
}
