/*
 * Finds and connects to other apps' media browser services while audio is heard but the player on
 * screen is not playing, and hands the resulting controllers to onControllers. update records
 * audio and on-screen state, and probeNow starts a forced 30-second search. Each call funnels into
 * one debounced evaluate runnable on the main looper. evaluate drops stale or idle links, decides
 * whether to try a new batch of up to three packages, and reschedules itself. The links map holds
 * one attempt per package, and records remembers why each package was dropped so that it is
 * skipped for a while. stop ends everything: it disconnects all links, and later posts, schedules
 * and publishes do nothing.
 */
package br.app.vrum.launcher.device

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.media.browse.MediaBrowser
import android.media.session.MediaController
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.service.media.MediaBrowserService
import android.util.Log
import app.media.Candidate
import app.media.ForgetReason
import app.media.OutcomeRecord
import app.media.PackageLink
import app.media.PlaybackStatus
import app.media.AppListLambda
import util.MathUtils

/**
 * Every stored timestamp (sinceMillis, connectedAtMillis, records, silentSince, forcedUntil) comes
 * from clock, so a replacement clock must be on the same time base for the age comparisons to
 * hold.
 */
class MediaBrowserProbe(
    private val context: Context,
    private val onControllers: (Collection<MediaController>) -> Unit,
    private val clock: () -> Long = { SystemClock.elapsedRealtime() },
) {

    /** Uma tentativa de conexão com o serviço de mídia de um pacote. */
    inner class Link(val packageName: String, component: ComponentName, val sinceMillis: Long) {
        /**
         * The callback is bound to this specific Link, so a late callback from a replaced attempt
         * can be recognised by identity and ignored.
         */
        val browser: MediaBrowser = MediaBrowser(context, component, Callback(this), null)
        var controller: MediaController? = null
        /**
         * Once set, it replaces sinceMillis in linkStates and hasPending, so the 2.5-second grace
         * period restarts at connection time.
         */
        var connectedAtMillis: Long? = null
    }

    inner class Callback(private val link: Link) : MediaBrowser.ConnectionCallback() {
        override fun onConnected() = onLinkConnected(link)

        override fun onConnectionFailed() = drop(link, ForgetReason.REJECTED)

        /**
         * A suspended connection is treated like an idle player, so the package only waits the
         * shorter IDLE cooldown.
         */
        override fun onConnectionSuspended() = drop(link, ForgetReason.IDLE)
    }

    private val handler = Handler(Looper.getMainLooper())
    // Holds at most one attempt per package; the map is replaced rather than mutated, so snapshots
    // taken in evaluate stay stable.
    private var links: Map<String, Link> = emptyMap()

    /** Desde quando o áudio está em silêncio. */
    private var silentSince: Long? = null
    /** Último motivo e instante em que cada pacote foi solto. */
    private var records: Map<String, OutcomeRecord> = emptyMap()

    /** Até quando a busca forçada por probeNow continua. */
    private var forcedUntil: Long? = null

    private var audioActive = false
    private var shownPackage: String? = null
    private var shownStatus: PlaybackStatus? = null

    /** Desde quando há áudio e o player na tela não está tocando. */
    private var unexplainedSince: Long? = null

    /** Cache da listagem de serviços de mídia. */
    private var foundAtMillis = 0L
    // Null forces the next candidates call to query the package manager again.
    private var found: Map<String, Found>? = null

    private var stopped = false

    // A single shared Runnable lets schedule cancel any pending evaluation before posting, so many
    // updates collapse into one evaluate.
    private val evaluation = Runnable { evaluate() }

    fun probeNow() {
        handler.post {
            if (stopped) return@post
            forcedUntil = clock() + FORCE_MILLIS
            // Clearing records makes even packages that refused earlier eligible again during the
            // forced search.
            records = emptyMap()
            found = null
            MusicDiagnostics.log("Procurando o player agora")
            schedule(0)
        }
    }

    fun stop() {
        stopped = true
        handler.removeCallbacks(evaluation)
        // evaluate, publish and schedule check stopped, so a probeNow post or connection callback
        // arriving after this does nothing.
        links.values.forEach(::disconnect)
        links = emptyMap()
        unexplainedSince = null
    }

    fun update(audioActive: Boolean, shownPackage: String?, shownStatus: PlaybackStatus?) {
        val now = clock()
        if (audioActive && !this.audioActive) {
            val since = silentSince
            val quietFor = since?.let { now - it }
            // Example: silence begins at 100_000 and audio returns at 112_000, so quietFor is
            // 12_000 and only the REJECTED records survive.
            if (quietFor != null && quietFor >= 10_000L) {
                // Depois de um silêncio longo, só as recusas continuam valendo.
                records = records.filterValues { it.outcome == ForgetReason.REJECTED }
            }
            silentSince = null
        } else if (!audioActive && this.audioActive) {
            silentSince = now
        }
        this.audioActive = audioActive
        this.shownPackage = shownPackage
        this.shownStatus = shownStatus
        schedule(0)
    }

    private fun evaluate() {
        if (stopped) return
        val now = clock()

        // Solta tentativas sem resposta e players parados que não estão na tela.
        val attempts = linkStates()
        val shownPackage = shownPackage
        val discarded = attempts.mapNotNull { attempt ->
            val age = now - attempt.sinceMillis
            val reason = when {
                // A null status means no controller yet. Such an attempt is only dropped after 20
                // s without a connection. A connected link that is not playing and not shown is
                // dropped 2.5 s after connecting.
                attempt.status == null -> if (age > 20_000L) ForgetReason.TIMED_OUT else null
                age >= 2_500L && attempt.status != PlaybackStatus.PLAYING &&
                    attempt.packageName != shownPackage -> ForgetReason.IDLE
                else -> null
            }
            reason?.let { attempt.packageName to it }
        }.toMap()
        for ((pkg, reason) in discarded) links[pkg]?.let { forget(it, reason) }

        // The forced search is active only while now is before forcedUntil; once it has passed,
        // the field is cleared.
        val forcing = forcedUntil?.let { now < it } == true
        if (!forcing) forcedUntil = null

        // Keeps the first instant of the unexplained state, so the 3-second countdown does not
        // restart on each evaluate.
        unexplainedSince =
            if (audioActive && shownStatus != PlaybackStatus.PLAYING) unexplainedSince ?: now
            else null

        val nextCheck = when {
            forcing -> tryNextBatch(now)
            unexplainedSince != null -> {
                val since = unexplainedSince!!
                // Example: unexplained since 10_000 and now 11_200 gives 1_800 ms to wait; from
                // 13_000 onward a batch is tried.
                val remaining = 3_000L - (now - since)
                if (remaining > 0) remaining else tryNextBatch(now)
            }
            else -> null
        }
        if (discarded.isNotEmpty()) publish()
        // Returning here leaves no evaluation scheduled until the next update, probeNow or
        // connection callback.
        val next = when {
            hasPending(now) -> RECHECK_MILLIS
            nextCheck != null -> nextCheck
            else -> return
        }
        schedule(next)
    }

    private fun onLinkConnected(link: Link) {
        // Ignores callbacks for a link that was already forgotten or replaced for this package.
        if (links[link.packageName] !== link) return
        val controller = run {
            try {
                MediaController(context, link.browser.sessionToken)
            } catch (e: RuntimeException) {
                Log.w(TAG, "Player ${link.packageName} conectou sem sessão de mídia", e)
                MusicDiagnostics.log("${link.packageName}: conectou sem sessão de mídia")
                drop(link, ForgetReason.REJECTED)
                return
            }
        }
        link.controller = controller
        link.connectedAtMillis = clock()
        Log.i(TAG, "Conectado ao player ${link.packageName}")
        val status = controller.statusOf()
        val track = controller.trackOf() ?: "sem nome"
        MusicDiagnostics.log("${link.packageName}: conectado, estado $status, música $track")
        publish()
        // Reschedules right away so evaluate can drop this link if it turns out to be idle.
        schedule(0)
    }

    private fun tryNextBatch(now: Long): Long? {
        val found = candidates(now)
        val all = found.values.map { it.candidate }
        val links = linkStates()
        val records = records
        // Any attempt still inside its window blocks a new batch: under 20 s while unconnected, or
        // under 2.5 s after connecting.
        val pending = links.any { link ->
            val age = now - link.sinceMillis
            if (link.status == null) age <= 20_000L else age < 2_500L
        }
        val batch = if (pending) {
            emptyList()
        } else {
            val pkgs = links.mapTo(HashSet()) { it.packageName }
            // Packages are ordered by OfflineRanking, filtered through AppListLambda with the
            // current link packages, records and now, and at most three are kept.
            all
                .sortedWith(OfflineRanking.priority())
                .asSequence()
                .map { it.packageName }
                .filter(AppListLambda(pkgs, records, now) as (String) -> Boolean)
                .take(3)
                .toList()
        }
        if (batch.isEmpty()) {
            // Nada a tentar agora: espera até o primeiro registro liberar o seu pacote.
            return all
                .mapNotNull { candidate ->
                    val record = records[candidate.packageName] ?: return@mapNotNull null
                    // Cooldowns by reason are 30 s for IDLE, 120 s for TIMED_OUT and 600 s for
                    // REJECTED. For example, a refusal at 50_000 checked at 100_000 leaves 550_000
                    // ms. Records already past their cooldown give negative values and are
                    // filtered out. With no records, the result is null and no timed retry is set.
                    val wait = when (record.outcome) {
                        ForgetReason.IDLE -> 30_000L
                        ForgetReason.TIMED_OUT -> 120_000L
                        ForgetReason.REJECTED -> 600_000L
                    }
                    record.atMillis + wait - now
                }
                .filter { it >= 0 }
                .minOrNull()
                ?.let { MathUtils.clamp(it, 5_000L) }
        }
        Log.i(TAG, "Áudio sem player na tela; tentando ${batch.joinToString()}")
        MusicDiagnostics.log("Tentando conectar: ${batch.joinToString()}")
        // Only packages present in the discovered map are connected; each connect adds a new link.
        for (pkg in batch) found[pkg]?.let { connect(pkg, it.component) }
        return RECHECK_MILLIS
    }

    // A link is pending while it has no controller or was connected less than 2.5 s ago; this
    // keeps evaluate polling every second.
    private fun hasPending(now: Long): Boolean = links.values.any { link ->
        link.controller == null || now - (link.connectedAtMillis ?: link.sinceMillis) < 2_500L

    }

    private fun candidates(now: Long): Map<String, Found> {
        val cached = found
        // The listing is reused for five minutes. A failed query returns an empty map without
        // caching it, so the next call tries again.
        if (cached != null && now - foundAtMillis < CANDIDATES_TTL_MILLIS) return cached
        val discovered = queryCandidates() ?: return emptyMap()
        MusicDiagnostics.log("Players com serviço de mídia: ${
            discovered.keys.joinToString().ifEmpty { "nenhum" }
        }")
        found = discovered
        foundAtMillis = now
        return discovered
    }

    private fun queryCandidates(): Map<String, Found>? {
        val pm = context.packageManager
        val services = try {
            pm.queryIntentServices(Intent(MediaBrowserService.SERVICE_INTERFACE), 0)
        } catch (e: RuntimeException) {
            Log.w(TAG, "Não foi possível listar os players", e)
            return null
        }
        val music = musicApps(pm)
        return services
            .mapNotNull { it.serviceInfo }
            .filter { it.packageName != context.packageName && it.exported }
            .distinctBy { it.packageName }
            .associate { info ->
                info.packageName to Found(
                    candidate = Candidate(
                        packageName = info.packageName,
                        isMusicApp = info.packageName in music,
                        isSystemApp = info.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM != 0,
                    ),
                    component = ComponentName(info.packageName, info.name),
                )
            }
    }

    /** Pacotes com atividade da categoria APP_MUSIC. */
    private fun musicApps(pm: PackageManager): Set<String> = try {
        // Packages with an APP_MUSIC launcher activity are flagged as music apps for ranking; a
        // failing query just flags none.
        val query = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_MUSIC)
        pm.queryIntentActivities(query, 0)
            .mapNotNullTo(HashSet()) { it.activityInfo?.packageName }
    } catch (e: RuntimeException) {
        Log.w(TAG, "Não foi possível listar os apps de música", e)
        emptySet()
    }

    private fun connect(packageName: String, component: ComponentName) {
        val link = Link(packageName, component, clock())

        // The link is stored before connect so that a synchronous failure or callback finds it as
        // the current link for the identity checks.
        links = links + (packageName to link)
        try {
            link.browser.connect()
        } catch (e: RuntimeException) {
            Log.w(TAG, "Falha ao conectar no player $packageName", e)
            MusicDiagnostics.log("$packageName: erro ao conectar (${e.javaClass.simpleName})")
            // Uses forget rather than drop, so no publish or reschedule happens here;
            // tryNextBatch's caller schedules the recheck.
            forget(link, ForgetReason.REJECTED)
        }
    }

    private fun disconnect(link: Link) {
        try {
            link.browser.disconnect()
        } catch (e: RuntimeException) {
            Log.w(TAG, "Falha ao desconectar do player ${link.packageName}", e)
        }
    }

    /** Solta o link e avisa a mudança, se ele ainda era o atual do pacote. */
    private fun drop(link: Link, reason: ForgetReason) {
        // Stale links are ignored, so listeners are only notified when the current set of
        // controllers really changed.
        if (!forget(link, reason)) return
        publish()
        schedule(0)
    }

    // Returns true only when the link was still current. It then disconnects the link, removes it,
    // and stamps the reason with the current time for the cooldown.
    private fun forget(link: Link, reason: ForgetReason): Boolean {
        if (links[link.packageName] !== link) return false
        when (reason) {
            ForgetReason.TIMED_OUT -> Log.i(TAG, "Player ${link.packageName} não respondeu a tempo")
            ForgetReason.REJECTED -> Log.i(TAG, "Player ${link.packageName} recusou a conexão")
            ForgetReason.IDLE -> Unit
        }
        MusicDiagnostics.log(
            "${link.packageName}: " + when (reason) {
                ForgetReason.TIMED_OUT -> "não respondeu a tempo"
                ForgetReason.REJECTED -> "recusou a conexão"
                ForgetReason.IDLE -> "solto, não está tocando"
            }
        )
        disconnect(link)
        links = links - link.packageName
        records = records + (link.packageName to OutcomeRecord(reason, clock()))
        return true
    }

    private fun publish() {
        if (stopped) return
        // Only links that reached onConnected have a controller, so attempts still connecting are
        // not reported.
        onControllers(links.values.mapNotNull { it.controller })
    }

    private fun schedule(delayMillis: Long) {
        if (stopped) return
        handler.removeCallbacks(evaluation)
        handler.postDelayed(evaluation, delayMillis)
    }

    /** Estado de cada link como dado puro. */
    private fun linkStates(): List<PackageLink> = links.values.map { link ->
        PackageLink(
            packageName = link.packageName,
            sinceMillis = link.connectedAtMillis ?: link.sinceMillis,
            status = link.controller?.statusOf(),
        )
    }

    // Any failure reading the playback state counts as IDLE, which lets evaluate drop a broken
    // connected player.
    private fun MediaController.statusOf(): PlaybackStatus =
        try {
            PlaybackStatus.fromCode(playbackState?.state)
        } catch (_: RuntimeException) {
            PlaybackStatus.IDLE
        }

    private fun MediaController.trackOf(): String? =
        try {
            metadata?.getString(android.media.MediaMetadata.METADATA_KEY_TITLE)
        } catch (_: RuntimeException) {
            null
        }

    class Found(val candidate: Candidate, val component: ComponentName)

    private companion object {
        const val TAG = "MediaBrowserProbe"

        const val RECHECK_MILLIS = 1_000L

        /** Validade do cache da listagem de serviços. */
        const val CANDIDATES_TTL_MILLIS = 5 * 60_000L

        /** Duração da busca forçada por probeNow. */
        const val FORCE_MILLIS = 30_000L

    }
}
