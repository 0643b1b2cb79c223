/*
 * Holds one MediaRepository, fixed at construction, as a read-only property.
 */
package app.media

import app.media.control.MediaRepository

class MediaRepositoryHolder(
    val repository: MediaRepository,
)
