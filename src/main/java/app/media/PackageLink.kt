/*
 * Internal value pairing a package name with a start time and an optional playback status.
 */
package app.media

@ConsistentCopyVisibility
internal data class PackageLink internal constructor(
    val packageName: String,
    val sinceMillis: Long,
    val status: PlaybackStatus?
) {
    override fun toString(): String =
        "Link(packageName=$packageName, sinceMillis=$sinceMillis, status=$status)"
}
