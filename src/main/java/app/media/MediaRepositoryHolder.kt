package app.media

import app.media.control.MediaRepository

/**
 * Holds one MediaRepository, fixed at construction.
 */
internal class MediaRepositoryHolder(
    internal val repository: MediaRepository,
)
