/*
 * Value type pairing a package name with music and system flags.
 */
package app.media

@ConsistentCopyVisibility
data class Candidate internal constructor(
    val packageName: String,
    val isMusicApp: Boolean,
    val isSystemApp: Boolean
)
