/*
 * Works out which app package a media broadcast belongs to. For system player entries it first
 * tries string values under the listed source keys, then packages named by alias keys present in
 * the extras, and it takes the first candidate the caller's isRunning check accepts. Otherwise it
 * falls back to the entry's own package name.
 */
package app.media

import app.ui.AppUtils

internal object PackageResolver {
    val knownPackages = MediaPlayerRegistry.picks.keys.toList()
    val sourceKeys = listOf(
        "com.maxmpz.audioplayer.source",
        "scrobbling_source",
        "app-package",
        "app",
        "package",
    )

    /**
     * Only the presence of an alias key is checked, never its value; the matching map value is the
     * candidate package.
     */
    val packageAliases = mapOf(
        "gonemad.gmmp" to "gonemad.gmmp",
        "com.mixzing.basic.mediaSource" to "com.mixzing.basic",
    )

    fun resolvePackageName(
        player: PlayerEntry,
        metadata: Map<Any?, Any?>,
        isRunning: (String) -> Boolean,
    ): String? {
        // Sequences are lazy, so isRunning is called only until a candidate passes, and key values
        // are always tried before alias packages.
        val sourcePackage = if (player.system) {
            sequenceOf(
                sourceKeys.asSequence()
                    .mapNotNull { key -> AppUtils.truncateNonBlank(metadata[key] as? String) },
                packageAliases.entries.asSequence()
                    .filter { (key, _) -> metadata.containsKey(key) }
                    .map { (_, value) -> value },
            ).flatten().firstOrNull { isRunning(it) }
        } else {
            null
        }
        return sourcePackage ?: player.packageName
    }

    /** The package a broadcast of [player] belongs to, or null when none can be told. */
    fun resolve(player: PlayerEntry, extras: Map<String, Any?>, isRunning: (String) -> Boolean): String? =
        resolvePackageName(player, extras.toMap<Any?, Any?>(), isRunning)

}
