/*
 * Works out what media is playing and publishes it to the media repository by combining several
 * sources: media sessions (MediaSessionTracker), legacy music broadcasts and head-unit (HCN) track
 * data collected in PassiveNowPlayingStore, audio activity, and media browser probes. Each source
 * that changes calls tracker?.republish(), which does nothing while no tracker exists. start()
 * must run first: it builds the tracker, then registers the receivers and watchers. It also
 * launches a background thread that guesses the stock player and reads its broadcast actions, then
 * posts the results to the main looper. report() builds a diagnostic text from the startup log,
 * audio state, PackageManager queries and logged events.
 */
package br.app.vrum.launcher.device

import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.media.AudioAttributes
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import java.io.File
import app.media.AppInfo
import app.media.MediaSessionSnapshot
import app.media.MusicAppHints
import app.media.control.MediaRepository

class NowPlayingMonitor(
    context: Context,
    private val mediaRepository: MediaRepository,
) {
    private val appContext = context.applicationContext

    /**
     * The lambda reads tracker when it is called, not when the store is built, so it picks up the
     * tracker that start() assigns later.
     */
    private val passive = PassiveNowPlayingStore({ tracker?.republish() }, ::isInstalled)
    /**
     * Created here but registered only in start(), so no announcements arrive before then.
     */
    private val legacyReceiver = LegacyMusicReceiver(onAnnounce = passive::onBroadcast)

    private val audio =
        AudioActivityWatcher(appContext.getSystemService(Context.AUDIO_SERVICE) as? AudioManager) {
            tracker?.republish()
        }

    private var tracker: MediaSessionTracker? = null
    // Só diagnóstico: o que o card mostra agora (vai pro relatório).
    @Volatile private var shown: String? = null
    // Player de fábrica adivinhado na partida.
    @Volatile private var stockPlayer: String? = null
    /**
     * Created at most once, in onStockPlayersFound, and only when at least one stock action was
     * found.
     */
    private var stockReceiver: LegacyMusicReceiver? = null
    // Anúncios dos players de fábrica descobertos na partida (pacote -> actions).
    @Volatile private var stockAnnouncements: Map<String, List<String>> = emptyMap()

    /**
     * The watcher asks resolveHcnPlayer which package serves the head-unit source and sends vendor
     * tracks to the passive store.
     */
    private val hcn =
        HcnSourceWatcher(appContext, { resolveHcnPlayer(it) }, onTrack = passive::onVendorTrack)
    /**
     * Browsed sessions are passed to the tracker as a list and are dropped while no tracker
     * exists.
     */
    private val browsers = MediaBrowserProbe(appContext, { tracker?.onBrowsedSessions(it.toList()) })

    private fun isInstalled(packageName: String): Boolean =
        try { appContext.packageManager.getApplicationInfo(packageName, 0); true }
        catch (e: PackageManager.NameNotFoundException) { false }

    fun probeNow() = browsers.probeNow()

    fun refreshHeadUnitService() = hcn.refresh()

    /** Relê as sessões de mídia e reemite o card. */
    fun refresh() {
        // The re-read comes first, so the republished card reflects the fresh sessions.
        tracker?.refresh()
        tracker?.republish()
    }

    /** Abre a tela do sistema que dá ao app o acesso às notificações (e às sessões de mídia). */
    fun openAccessSettings() {
        val intent = Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            appContext.startActivity(intent)
        } catch (e: RuntimeException) {
            Log.w(TAG, "Tela de acesso às notificações indisponível", e)
            // Fallback to the general settings screen when the notification-listener screen cannot
            // be opened.
            appContext.startActivity(Intent(Settings.ACTION_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    fun report(): String {
        // The startup log text comes first, followed by the formatted music snapshot.
        val startup = StartupLog.report(appContext)
        return startup + MusicReport.format(
            MusicReport.Snapshot(
                device = "${Build.MANUFACTURER} ${Build.MODEL} · ${Build.HARDWARE} · Android ${Build.VERSION.RELEASE}",
                musicActive = audio.isActive(),
                playbackUsages = playbackUsages(),
                shown = shown,
                browserApps = appsFor(
                    safely(appContext.packageManager) { pm ->
                        pm.queryIntentServices(Intent("android.media.browse.MediaBrowserService"), 0)
                            .mapNotNull { it.serviceInfo?.packageName }
                    },
                ),
                mediaButtonApps = appsFor(
                    safely(appContext.packageManager) { pm ->
                        pm.queryBroadcastReceivers(Intent(Intent.ACTION_MEDIA_BUTTON), 0)
                            .mapNotNull { it.activityInfo?.packageName }
                    },
                ),
                nameMatches = appsFor(
                    safely(appContext.packageManager) { pm ->
                        installedPackageNames(pm).filter { looksLikeMedia(it) }
                    }?.take(MAX_NAME_MATCHES),
                ),
                events = MusicDiagnostics.events.lines(),
                stockAnnouncements = stockAnnouncements,
                headUnitService = hcn.status,
            ),
        )
    }

    fun start() {
        // Makes repeated calls do nothing once a tracker is running.
        if (tracker != null) return
        // Artwork is cached under cacheDir/nowplaying, and the card is republished when the
        // artwork callback fires.
        val artwork = NowPlayingArtwork(File(appContext.cacheDir, ARTWORK_DIR), { tracker?.republish() })
        val newTracker = MediaSessionTracker(
            appContext,
            null,
            passive,
            artwork,
            isMusicActive = { audio.isActive() },
            onNowPlaying = mediaRepository::publish,
            onChosen = { updateShownCard(it) },
            onCommandWithoutPlayer = { browsers.probeNow() },
            stockPlayer = { if (hcn.answering) null else stockPlayer },
        )
        // Assigned before start() so that callbacks fired during start() already reach this
        // tracker through the tracker?.republish() lambdas.
        tracker = newTracker
        if (!newTracker.start()) {
            Log.w(TAG, "Não foi possível começar o \"tocando agora\"")
            // On failure nothing else is registered, and clearing the field lets a later start()
            // try again.
            tracker = null
            return
        }
        // The repository receives the tracker only after it has started successfully.
        mediaRepository.pendingFix.set(newTracker)
        legacyReceiver.register(appContext)
        audio.start()
        hcn.start()
        listenToStockPlayer()
    }

    /** Registra no diagnóstico só quando o texto do card muda. */
    private fun updateShownCard(snapshot: MediaSessionSnapshot?) {
        // Example: package "p", status s and a null title give "p (s) ", which trim reduces to "p
        // (s)". A null snapshot gives null.
        val next = snapshot?.let { "${it.packageName} (${it.status}) ${it.metadata.title.orEmpty()}".trim() }
        // A null card is logged as "nada". Repeated identical cards are not logged.
        if (next != shown) MusicDiagnostics.log("Card mostra: ${next ?: "nada"}")
        shown = next
        // Runs on every choice, even when the text is unchanged, so the probe always sees the
        // current audio state and player.
        browsers.update(audio.isActive(), snapshot?.packageName, snapshot?.status)
    }

    /** Pacote que atende a fonte do HCN: o informado, se instalado; senão o player de fábrica. */
    private fun resolveHcnPlayer(packageName: String?): String {
        val fallback = stockPlayer
        // Example: "  " trims to empty and is rejected, so the stock player is used. If that is
        // still null, because the search has not finished or found nothing, the fixed package name
        // is returned.
        return packageName?.trim()?.takeIf { it.isNotEmpty() && isInstalled(it) }
            ?: fallback
            ?: "com.hcn.AutoMediaPlayer"
    }

    private fun onStockPlayersFound(found: List<StockPlayerSniffer.Found>) {
        // Replaced on every call. This map feeds the report, not the receiver.
        stockAnnouncements = found.associate { it.packageName to it.actions }
        // Each action keeps the first package that announced it. For example, A with [x, y] and B
        // with [y] give x→A and y→A.
        val byAction = found
            .flatMap { f -> f.actions.map { it to f.packageName } }
            .distinctBy { it.first }
            .toMap()
        // Um único receiver para os anúncios de fábrica, repassados ao passivo.
        if (byAction.isNotEmpty() && stockReceiver == null) {
            // Because of the null check, a later call updates stockAnnouncements but leaves this
            // receiver's actions unchanged.
            stockReceiver = LegacyMusicReceiver(byAction.keys.toList()) { action, extras ->
                byAction[action]?.let { passive.onStockAnnouncement(it, action, extras) }
            }.also { it.register(appContext) }
        }
    }

    /** Usos de áudio tocando agora, para o relatório. */
    @TargetApi(Build.VERSION_CODES.O)
    private fun playbackUsages(): List<String> {
        // activePlaybackConfigurations exists only from API 26.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return emptyList()
        val manager = appContext.getSystemService(Context.AUDIO_SERVICE) as? AudioManager ?: return emptyList()
        return try {
            // distinct lists a usage once even when several streams share it.
            manager.activePlaybackConfigurations.map { usageName(it.audioAttributes.usage) }.distinct()
        } catch (e: RuntimeException) {
            emptyList()
        }
    }

    /**
     * Usages without a label appear as "uso" followed by their number.
     */
    private fun usageName(usage: Int): String = when (usage) {
        AudioAttributes.USAGE_MEDIA -> "música"
        AudioAttributes.USAGE_GAME -> "jogo"
        AudioAttributes.USAGE_ASSISTANT -> "assistente"
        AudioAttributes.USAGE_NOTIFICATION -> "notificação"
        AudioAttributes.USAGE_VOICE_COMMUNICATION -> "chamada"
        AudioAttributes.USAGE_ASSISTANCE_NAVIGATION_GUIDANCE -> "navegação"
        else -> "uso $usage"
    }

    private fun appsFor(packages: List<String>?): List<MusicReport.App> {
        val packageManager = appContext.packageManager
        // Packages with a CATEGORY_APP_MUSIC launcher activity. If the query fails, the set is
        // empty and every app is marked as not a music app.
        val musicApps: Set<String> = safely(packageManager) { pm ->
            pm.queryIntentActivities(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_MUSIC), 0)
                .mapNotNullTo(HashSet()) { it.activityInfo?.packageName }
        } ?: emptySet()
        // A null list gives an empty result. Duplicate names are reported once. The label is
        // looked up only when the package info was found.
        return packages.orEmpty().distinct().map { name ->
            val info = safely(packageManager) { it.getApplicationInfo(name, 0) }
            val label = info?.let { app -> safely(packageManager) { it.getApplicationLabel(app).toString() } }
            MusicReport.App(
                name,
                label,
                info != null && info.flags and ApplicationInfo.FLAG_SYSTEM != 0,
                name in musicApps,
            )
        }
    }

    /**
     * Sorting makes MAX_NAME_MATCHES keep the alphabetically first matches.
     */
    private fun installedPackageNames(manager: PackageManager): List<String> =
        manager.getInstalledApplications(0).map { it.packageName }.sorted()

    /** Consulta ao PackageManager que só loga a falha e devolve null. */
    private inline fun <T> safely(manager: PackageManager, block: (PackageManager) -> T): T? =
        try {
            // Catches Exception only, so Errors still propagate. Callers treat null as "query
            // failed".
            block(manager)
        } catch (e: Exception) {
            Log.w(TAG, "Diagnóstico da música: consulta falhou", e)
            null
        }

    private fun listenToStockPlayer() {
        val main = Handler(Looper.getMainLooper())
        // Runs as a daemon thread at minimum priority, so it never keeps the process alive.
        // stockPlayer is @Volatile because it is written here and read from other threads.
        Thread({
            stockPlayer = try {
                findStockPlayer()
            } catch (e: Exception) {
                Log.w(TAG, "Busca do player de fábrica falhou", e)
                null
            }
            // A failed sniff becomes an empty list, which is still posted, so the report then
            // shows no announcements.
            val foundAnnouncements = runCatching {
                StockPlayerSniffer(appContext).sniff()
            }.onFailure {
                Log.w(TAG, "Leitura do player de fábrica falhou", it)
                MusicDiagnostics.log("Player de fábrica: leitura falhou (${it.javaClass.simpleName})")
            }.getOrDefault(emptyList())
            // onStockPlayersFound runs on the main looper, so stockReceiver is only touched there.
            main.post { onStockPlayersFound(foundAnnouncements) }
        }, "stock-player-sniffer").apply { priority = Thread.MIN_PRIORITY; isDaemon = true }.start()
    }

    /** Adivinha o player de fábrica entre as apps de sistema que abrem pelo launcher. */
    private fun findStockPlayer(): String? {
        val packageManager = appContext.packageManager
        val receivingMedia = safely(packageManager) {
            it.queryBroadcastReceivers(Intent(Intent.ACTION_MEDIA_BUTTON), 0)
        }.orEmpty().mapNotNullTo(HashSet()) { it.activityInfo?.packageName }
        val allApps = safely(packageManager) { it.getInstalledApplications(0) }.orEmpty()
        // Only system apps are considered, and this app is excluded.
        val preloaded = allApps.filter { it.flags and ApplicationInfo.FLAG_SYSTEM != 0 && it.packageName != appContext.packageName }
        val apps = preloaded.map { app ->
            AppInfo(
                app.packageName,
                safely(packageManager) { it.getApplicationLabel(app).toString() }.orEmpty(),
                app.packageName in receivingMedia,
                safely(packageManager) { it.getLaunchIntentForPackage(app.packageName) } != null,
            )
        }
        // A candidate must have a launch intent and no non-music keyword in its search text.
        val launchableMusic = apps
            .filter { it.launchable }
            .filterNot { app -> MusicAppHints.NON_MUSIC_KEYWORDS.any { MusicAppHints.toSearchText(app).contains(it) } }
        // Palavra-chave forte vale 3; "player" soma 2, "media" e receber as teclas de mídia somam 1.
        val candidates = launchableMusic
            .map { app ->
                val id = MusicAppHints.toSearchText(app)
                // Examples: a hard keyword plus "player" scores 5. "player" plus "media" scores 3
                // and qualifies. "media" plus media keys scores 2 and is dropped.
                val hard = MusicAppHints.HARD_KEYWORDS.any { id.contains(it) }
                val soft = (if (id.contains("player")) 2 else 0) +
                    (if (id.contains("media")) 1 else 0) +
                    (if (app.takesMediaKeys) 1 else 0)
                app to (if (hard) 3 else 0) + soft
            }
            .filter { it.second >= 3 }
        // On a tie, maxByOrNull keeps the first candidate, which follows getInstalledApplications
        // order.
        val chosen = candidates.maxByOrNull { it.second }?.first?.packageName
        MusicDiagnostics.log("Player de fábrica para o card: ${chosen ?: "nenhum"}")
        return chosen
    }

    private fun looksLikeMedia(packageName: String): Boolean {
        val name = packageName.lowercase()
        // The match is on the lowercased name, while the own-package check uses the name as given.
        return MEDIA_NAME_HINTS.any { name.contains(it) } && packageName != appContext.packageName
    }

    private companion object {
        const val TAG = "NowPlayingMonitor"
        const val ARTWORK_DIR = "nowplaying"
        /**
         * Maximum number of name matches listed in the report.
         */
        const val MAX_NAME_MATCHES = 30
        val MEDIA_NAME_HINTS = listOf("music", "media", "audio", "player", "usb", "mp3", "musica")
    }
}
