package app.choice

import app.ordering.KnownFirstOrder
import java.util.Locale

internal object AppChoiceUtils {
    val NAVIGATION_APP_PACKAGES = listOf(
        "com.waze",
        "com.google.android.apps.maps",
        "com.here.app.maps",
        "com.sygic.aura",
        "br.com.maplink.app",
        "net.osmand",
        "net.osmand.plus",
    )

    val MUSIC_APP_PACKAGES = listOf(
        "com.spotify.music",
        "com.google.android.apps.youtube.music",
        "deezer.android.app",
        "com.amazon.mp3",
        "com.apple.android.music",
        "com.aspiro.tidal",
        "com.soundcloud.android",
        "com.google.android.youtube",
    )

    val GOOGLE_SEARCH_PACKAGES = setOf("com.google.android.googlequicksearchbox")

    /**
     * A blank package means nothing was chosen; a package absent from choices is reported as not
     * installed.
     */
    fun labelFor(packageName: String, choices: List<AppChoice>): String =
        if (packageName.isBlank()) "Nenhum escolhido"
        else choices.firstOrNull { it.packageName == packageName }?.label ?: "Não instalado. Toque em Trocar"

    /** [labelFor] over the settings' lists, whose entries are choices or bare package names (labelled by the package). */
    fun displayName(packageName: String, choices: List<*>): String = labelFor(packageName, choices.map(::choiceOf))

    /** A picker entry as a choice: a bare package name stands for itself. */
    fun choiceOf(entry: Any?): AppChoice = entry as? AppChoice ?: AppChoice(entry.toString(), entry.toString())

    // Known packages come first, the remaining ones follow sorted by label.
    fun filterChoices(
        choices: List<AppChoice>,
        prioritizedPackages: List<String>,
        currentPackage: String,
        blockedPackages: Set<String>,
    ): List<AppChoice> = choices
        .filterNot { it.packageName == currentPackage }
        .filterNot { it.packageName in blockedPackages }
        .distinctBy { it.packageName }
        .let { list ->
            val (prioritized, remaining) = list.partition { it.packageName in prioritizedPackages }
            // Duplicates keep their first entry. Locale.ROOT lowercasing keeps label order
            // independent of case and device locale.
            prioritized.sortedWith(KnownFirstOrder(2, prioritizedPackages)) + remaining.sortedBy { it.label.lowercase(Locale.ROOT) }
        }
}
