/*
 * Value type holding class name, file name, state text, duration and position.
 */
package app.media

@ConsistentCopyVisibility
data class HcnMusicInfo internal constructor(
    val className: String?,
    val fileName: String?,
    val state: String?,
    val duration: Long,
    val position: Long
)
