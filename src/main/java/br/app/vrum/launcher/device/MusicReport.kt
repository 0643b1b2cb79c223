/*
 * Builds a multi-line Portuguese text report from a Snapshot: device, whether audio is active with
 * its usages, what the card shows and the optional HCN service, then the stock-player
 * announcements, three app lists and the recorded event lines. The private StringBuilder
 * extensions append to the same builder in that fixed order, and each empty section still gets a
 * placeholder line rather than being left out.
 */
package br.app.vrum.launcher.device

/**
 * Renders the music-source diagnosis as shareable text.
 */
object MusicReport {

    private const val MAX_SHOWN_ACTIONS = 8

    data class Snapshot(
        val device: String,
        val musicActive: Boolean,
        val playbackUsages: List<String>,
        val shown: String?,
        val browserApps: List<App>,
        val mediaButtonApps: List<App>,
        val nameMatches: List<App>,
        val events: List<String>,
        val stockAnnouncements: Map<String, List<String>> = emptyMap(),
        /** The head unit's HCN service from sourceinfo; null if none is known. */
        val headUnitService: String? = null,
    )

    data class App(
        val packageName: String,
        val label: String?,
        val system: Boolean,
        val musicApp: Boolean,
    )

    fun format(snapshot: Snapshot): String = buildString {
        appendLine("Central: ${snapshot.device}")
        /**
         * Usages appear in parentheses only when there are any, e.g. " (a, b)" from two entries;
         * an empty list adds nothing.
         */
        val usages = if (snapshot.playbackUsages.isEmpty()) ""
        else " (${snapshot.playbackUsages.joinToString()})"
        appendLine("Áudio tocando agora: ${if (snapshot.musicActive) "sim" else "não"}$usages")
        appendLine("Card mostra: ${snapshot.shown ?: "nada"}")
        /**
         * The whole line is left out when no service is known.
         */
        snapshot.headUnitService?.let { appendLine("Serviço HCN (sourceinfo): $it") }
        appendStockAnnouncements(snapshot.stockAnnouncements)
        appendApps("Players com serviço de mídia", snapshot.browserApps)
        appendApps("Teclas de mídia", snapshot.mediaButtonApps, emptyText = "nenhum app")
        appendApps("Apps de música/mídia instalados", snapshot.nameMatches)
        /**
         * Uses append rather than appendLine, so the report ends without a trailing newline.
         */
        if (snapshot.events.isEmpty()) append("Eventos: nenhum ainda")
        else {
            appendLine("Eventos:")
            append(snapshot.events.joinToString("\n"))
        }
    }

    /**
     * Lists the actions announced per stock-player source, showing at most
     * [MAX_SHOWN_ACTIONS] of them and counting the rest.
     */
    private fun StringBuilder.appendStockAnnouncements(bySource: Map<String, List<String>>) {
        if (bySource.isEmpty()) {
            appendLine("Avisos do player de fábrica: nenhum achado")
            return
        }
        appendLine("Avisos do player de fábrica:")
        bySource.forEach { (source, actions) ->
            val shown = actions.take(MAX_SHOWN_ACTIONS).joinToString()
            // With 11 actions, the first 8 are listed and " (+3)" is added after them.
            val extra = if (actions.size > MAX_SHOWN_ACTIONS) " (+${actions.size - MAX_SHOWN_ACTIONS})" else ""
            appendLine("  $source: $shown$extra")
        }
    }

    /**
     * Within this file, only the media-button section overrides emptyText.
     */
    private fun StringBuilder.appendApps(title: String, apps: List<App>, emptyText: String = "nenhum") {
        if (apps.isEmpty()) {
            appendLine("$title: $emptyText")
            return
        }
        appendLine("$title:")
        apps.forEach { appendLine("  ${describe(it)}") }
    }

    /**
     * A null label and false flags are dropped, so an app with only a package name renders as just
     * that name.
     */
    private fun describe(app: App): String = listOfNotNull(
        app.packageName,
        app.label,
        "sistema".takeIf { app.system },
        "app de música".takeIf { app.musicApp },
    ).joinToString(" · ")
}
