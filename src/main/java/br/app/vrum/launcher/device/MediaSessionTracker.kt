/*
 * Keeps a live set of media-session controllers, merges their snapshots with passive now-playing
 * tracks, picks one entry for the now-playing card and sends card buttons to that entry's
 * controller. Sessions arrive through the MediaSessionManager listener when a listener component
 * is given, or through onBrowsedSessions otherwise. Both paths end in sync, which registers or
 * drops per-session callbacks and then calls publishCurrent. publishCurrent alone recomputes the
 * chosen entry, the active controller, the audio fallback trace and the artwork, then emits
 * through onNowPlaying and onChosen. Nothing is tracked or published until start sets started, and
 * stop clears that state.
 */
package br.app.vrum.launcher.device

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.media.MediaMetadata
import android.media.session.MediaController
import android.media.session.MediaSession
import android.media.session.MediaSessionManager
import android.media.session.PlaybackState
import android.os.Handler
import android.os.Looper
import android.util.Log
import app.media.FallbackTrace
import app.media.MediaMetadataFields
import app.media.MediaSessionSnapshot
import app.media.PassiveTrack
import app.media.PlaybackStatus
import app.media.SourceKind
import app.media.control.PlaybackControls
import app.car.MediaInfo
import app.ui.VrumUtils
import app.ui.compose2.nonEmpty

/**
 * Acompanha as sessões de mídia do aparelho e as fontes passivas de
 * [PassiveNowPlayingStore], escolhe o player exibido no card e repassa a ele
 * os comandos de play/pause e troca de faixa.
 *
 * Sem sessão controlável, o comando cai em [onCommandWithoutPlayer] (teclas de
 * mídia), e o card pode imitar o player de fábrica quando só há áudio tocando.
 */
class MediaSessionTracker(
    private val context: Context,
    /** null quando as sessões chegam por [onBrowsedSessions] em vez do listener de notificações. */
    private val listenerComponent: ComponentName?,
    /** Fontes passivas: reprodução anunciada sem MediaSession. */
    private val passive: PassiveNowPlayingStore,
    private val artwork: NowPlayingArtwork,
    private val isMusicActive: () -> Boolean,
    private val onNowPlaying: (MediaInfo) -> Unit,
    private val onChosen: (MediaSessionSnapshot?) -> Unit = {},
    /** Botão do card acionado sem player conhecido. */
    private val onCommandWithoutPlayer: () -> Unit = {},
    /** Pacote do player de fábrica, exibido quando só há áudio sem sessão. */
    private val stockPlayer: () -> String? = { null },
    private val clock: () -> Long = { System.currentTimeMillis() },
) : PlaybackControls {

    // Main-looper handler that receives the session callbacks, the active-sessions change events
    // and the delayed passiveCheck reruns.
    private val handler = Handler(Looper.getMainLooper())
    // Null when the service is missing or is not a MediaSessionManager; start then returns false
    // in listener mode, and refresh does nothing.
    private val sessionManager =
        context.getSystemService(Context.MEDIA_SESSION_SERVICE) as? MediaSessionManager

    // Gate for sync and publishCurrent: before start and after stop they return without touching
    // any state.
    private var started = false
    // True only while sessionsListener is registered, so stop removes the listener only when it
    // was actually added.
    private var sessionsListening = false

    /** Sessões acompanhadas, por token. */
    private var tracked: Map<MediaSession.Token, TrackedSession> = emptyMap()

    // Keeps the controller paired with the exact callback registered on it, so unregister can
    // remove that same callback later.
    class TrackedSession(
        val controller: MediaController,
        val callback: MediaController.Callback,
    )

    /** Pacote exibido no card cujo serviço do fabricante não tem sessão controlável. */
    @Volatile
    private var shownWithoutSession: String? = null

    // Controller and the snapshot read from it in the same publishCurrent pass; publishCurrent
    // compares snapshots by identity to find which controller backs the chosen entry.
    class ActiveSession(
        val controller: MediaController,
        val snapshot: MediaSessionSnapshot,
    )

    /** Sessão do player escolhido a cada atualização; alvo dos comandos. */
    @Volatile
    private var active: ActiveSession? = null

    // A null list from the system is treated as empty, so sync then drops every tracked session.
    private val sessionsListener = MediaSessionManager.OnActiveSessionsChangedListener { controllers ->
        sync(controllers.orEmpty())
    }

    /** Desde quando há música tocando e quando ela passou a contar como tocando. */
    private var fallback = FallbackTrace(audioSince = null, lastPlayingAt = null)

    // Delayed rerun of publishCurrent; each publishCurrent removes any pending copy first, so at
    // most one is queued.
    private val passiveCheck = Runnable { publishCurrent() }

    // Only used when there is no listener component; in listener mode the call is ignored, so
    // tracked reflects only the manager's list.
    fun onBrowsedSessions(controllers: List<MediaController>) {
        // Com listener de notificações, as sessões vêm do MediaSessionManager.
        if (listenerComponent != null) return
        sync(controllers)
    }

    // Returns true once tracking runs. In listener mode it registers the listener and reads the
    // current list right away instead of waiting for the first change event; any failure undoes
    // the setup through stop and returns false.
    fun start(): Boolean {
        val component = listenerComponent
        if (component == null) {
            started = true
            // No sessions exist yet in this mode; publishing at once lets passive tracks and the
            // stock-player fallback appear.
            publishCurrent()
            return true
        }

        val manager = sessionManager ?: run {
            Log.w(TAG, "MediaSessionManager indisponível neste aparelho")
            return false
        }

        try {
            manager.addOnActiveSessionsChangedListener(sessionsListener, component, handler)
            sessionsListening = true
            // Must be set before sync, which returns early while started is false.
            started = true
            sync(manager.getActiveSessions(component).orEmpty())
            return true
        } catch (error: SecurityException) {
            Log.w(TAG, "Sem acesso às sessões de mídia (acesso a notificações revogado?)", error)
            // stop also removes the listener if addOnActiveSessionsChangedListener had already
            // succeeded.
            stop()
        } catch (error: RuntimeException) {
            Log.e(TAG, "Falha ao começar a acompanhar as sessões de mídia", error)
            stop()
        }
        return false
    }

    // Re-reads the list only in listener mode and only after start. A SecurityException drops
    // every session; any other failure keeps the previous tracked set.
    fun refresh() {
        val manager = sessionManager ?: return
        val component = listenerComponent ?: return
        if (!started) return
        try {
            sync(manager.getActiveSessions(component).orEmpty())
        } catch (error: SecurityException) {
            Log.w(TAG, "Acesso às sessões de mídia revogado", error)
            sync(emptyList())
        } catch (error: RuntimeException) {
            Log.w(TAG, "Falha ao reler as sessões de mídia; mantendo o estado atual", error)
        }
    }

    /** Reemite o estado atual. */
    fun republish() {
        publishCurrent()
    }

    // Works from any state. It cancels the pending recheck, removes the listener if registered,
    // unregisters every callback and clears the chosen session, the vendor-only package and the
    // last cover. fallback and the appLabels cache are kept.
    fun stop() {
        handler.removeCallbacks(passiveCheck)
        if (sessionsListening) {
            try {
                sessionManager?.removeOnActiveSessionsChangedListener(sessionsListener)
            } catch (error: RuntimeException) {
                Log.w(TAG, "Falha ao remover o listener de sessões de mídia", error)
            }
        }
        sessionsListening = false
        started = false
        tracked.values.forEach { unregister(it) }
        tracked = emptyMap()
        active = null
        shownWithoutSession = null
        lastArtwork = null
    }

    // Reads the controller's live playback state rather than the stored snapshot. A state that
    // maps to PLAYING pauses; any other or missing state calls play.
    override fun playPause(): Boolean = sendToActive { controller ->
        val state = controller.playbackState?.state
        if (PlaybackStatus.fromCode(state) == PlaybackStatus.PLAYING) {
            controller.transportControls.pause()
        } else {
            controller.transportControls.play()
        }
    }

    override fun next(): Boolean = sendToActive { controller ->
        controller.transportControls.skipToNext()
    }

    override fun previous(): Boolean = sendToActive { controller ->
        controller.transportControls.skipToPrevious()
    }

    /**
     * Envia o comando à sessão exibida. Sem sessão, ou com ela parada enquanto
     * outro áudio toca, devolve false para o chamador usar as teclas de mídia.
     */
    private inline fun sendToActive(send: (MediaController) -> Unit): Boolean {
        val session = active
        val shown = shownWithoutSession
        // A vendor-service package shown without a controllable session returns false without
        // calling onCommandWithoutPlayer, unlike the branch below.
        if (session == null && shown != null) {
            MusicDiagnostics.log("Botão do card: $shown sem sessão: tecla de mídia")
            return false
        }
        val snapshot = session?.snapshot
        val musicActive = musicActiveSafely()
        // Example: the card shows a PAUSED session while isMusicActive reports true; the command
        // goes to onCommandWithoutPlayer instead of starting the shown, stopped player.
        if (snapshot == null || (snapshot.status != PlaybackStatus.PLAYING && musicActive)) {
            MusicDiagnostics.log(
                if (session == null) {
                    "Botão do card sem player conhecido: tecla de mídia"
                } else {
                    "Botão do card: ${session.snapshot.packageName} parado com outro áudio tocando: tecla de mídia"
                },
            )
            onCommandWithoutPlayer()
            return false
        }
        // session is non-null here because snapshot was read from it and checked just above.
        val controller = session!!.controller
        return try {
            send(controller)
            true
        } catch (error: RuntimeException) {
            Log.w(TAG, "Falha ao enviar comando à sessão de ${controller.packageName}; usando teclas de mídia", error)
            false
        }
    }

    // A failing supplier counts as no music, which turns off both the other-audio check in
    // sendToActive and the audio stretch in publishCurrent.
    private fun musicActiveSafely(): Boolean =
        try {
            isMusicActive()
        } catch (error: RuntimeException) {
            Log.w(TAG, "Não foi possível saber se há música tocando", error)
            false
        }

    // Rebuilds tracked in the order of controllers. A known token reuses its existing callback,
    // and a new one is registered. A repeated token keeps its first entry, and a controller whose
    // registration fails is left out. Tokens no longer listed are unregistered. The order matters
    // because publishCurrent picks the first matching entry.
    private fun sync(controllers: List<MediaController>) {
        if (!started) return
        val existing = tracked
        val next = linkedMapOf<MediaSession.Token, TrackedSession>()
        controllers.forEach { controller ->
            val token = controller.sessionToken
            if (token !in next) {
                val session = existing[token] ?: register(controller)
                if (session != null) next[token] = session
            }
        }
        (existing - next.keys).values.forEach { unregister(it) }
        tracked = next
        publishCurrent()
    }

    private fun register(controller: MediaController): TrackedSession? {
        val token = controller.sessionToken
        // The callback carries the token so a later onSessionDestroyed can remove this exact
        // entry.
        val callback = SessionCallback(token)
        return try {
            controller.registerCallback(callback, handler)
            TrackedSession(controller, callback)
        } catch (error: RuntimeException) {
            Log.w(TAG, "Falha ao acompanhar a sessão de ${controller.packageName}", error)
            null
        }
    }

    // Errors are only logged, so one broken controller does not stop sync or stop from releasing
    // the others.
    private fun unregister(session: TrackedSession) {
        try {
            session.controller.unregisterCallback(session.callback)
        } catch (error: RuntimeException) {
            Log.w(TAG, "Falha ao soltar a sessão de mídia", error)
        }
    }

    // Drops a destroyed session at once, without waiting for the next active-sessions list, and
    // republishes; a token that is already gone does nothing.
    private fun forget(token: MediaSession.Token) {
        val session = tracked[token] ?: return
        unregister(session)
        tracked = (tracked - token).let { entries ->
            when {
                entries.isEmpty() -> emptyMap<MediaSession.Token, TrackedSession>()
                entries.size == 1 -> entries.toMap()
                else -> entries
            }
        }
        publishCurrent()
    }

    // Any metadata or playback change recomputes the whole choice, not just this session's entry.
    inner class SessionCallback(
        private val token: MediaSession.Token,
    ) : MediaController.Callback() {
        override fun onMetadataChanged(metadata: MediaMetadata?) = publishCurrent()
        override fun onPlaybackStateChanged(state: PlaybackState?) = publishCurrent()
        override fun onSessionDestroyed() = forget(token)
    }

    private fun publishCurrent() {
        // Cleared first; a new recheck is posted further down only if still needed, and none stays
        // pending when not started.
        handler.removeCallbacks(passiveCheck)
        if (!started) return
        // A controller that throws while being read is skipped for this pass but stays tracked.
        val mapped = tracked.values.mapNotNull { session ->
            snapshotOf(session.controller)?.let { snapshot ->
                ActiveSession(session.controller, snapshot)
            }
        }
        val now = clock()
        val audible = musicActiveSafely()

        // Áudio contínuo por 4 s passa a contar como música tocando.
        val previous = fallback
        // audioSince marks the start of the current audible stretch, as seen by successive passes,
        // and resets to null once audio stops. lastPlayingAt is refreshed on each pass after the
        // stretch reaches 4 s. Example: with audio since t=10 000, a pass at 13 000 is not yet
        // qualified, and a pass at 14 500 sets lastPlayingAt=14 500.
        fallback = if (!audible) {
            FallbackTrace(audioSince = null, lastPlayingAt = previous.lastPlayingAt)
        } else {
            val audioSince = previous.audioSince ?: now
            val qualified = now - audioSince >= 4000L
            FallbackTrace(audioSince = audioSince, lastPlayingAt = if (qualified) now else previous.lastPlayingAt)
        }

        // Passive tracks count as online only while audio is heard; passiveOnline sets the status
        // assumed for tracks that claim none.
        val passiveTracks = passive.tracks()
        val sessionSnapshots = mapped.map { it.snapshot }
        val passiveOnline = passiveTracks.isNotEmpty() && audible

        val merged = if (passiveTracks.isEmpty()) {
            sessionSnapshots
        } else {
            // Pacotes cobertos pelo serviço do fabricante.
            val claimedSupport = passiveTracks
                .filter { it.source == SourceKind.VENDOR_SERVICE }
                .mapTo(HashSet()) { it.packageName }
            // Sessão sem título desses pacotes cede lugar à fonte passiva.
            val effectiveSessions = sessionSnapshots.filter {
                // A session from a vendor-claimed package is kept only if it has a non-empty
                // title; otherwise its package is left to the passive entry.
                it.packageName !in claimedSupport || it.metadata.title.nonEmpty() != null
            }
            // Packages that still have a session; passive tracks for them are discarded, so a kept
            // session wins over passive data for the same package.
            val publishedSessions = effectiveSessions.mapTo(HashSet()) { it.packageName }
            // Gives one entry per remaining package. The latest VENDOR_SERVICE track wins; without
            // one, the latest broadcast and notification are compared. Results are sorted with
            // vendor services first, then packages with any notification, then the most recently
            // updated.
            val fallbacks = passiveTracks
                .filter { it.packageName !in publishedSessions }
                .groupBy { it.packageName }
                .mapNotNull { (_, duplicates) ->
                    val service = duplicates.lastOrNull { it.source == SourceKind.VENDOR_SERVICE }
                    val chosen = if (service != null) {
                        service
                    } else {
                        val broadcast = duplicates.lastOrNull { it.source == SourceKind.BROADCAST }
                        val notification = duplicates.lastOrNull { it.source == SourceKind.NOTIFICATION }
                        // If only one of the two exists it is used; if neither exists the package
                        // yields null and is skipped.
                        if (broadcast == null || notification == null) {
                            broadcast ?: notification
                        } else {
                            val broadcastTitle = broadcast.metadata.title.nonEmpty()
                            val notificationTitle = notification.metadata.title.nonEmpty()
                            // Titles match ignoring case, for example "Song" and "SONG". Without a
                            // match, the more recently updated track wins, and ties go to the
                            // broadcast.
                            val sameMusic = broadcastTitle != null && notificationTitle != null &&
                                broadcastTitle.equals(notificationTitle, ignoreCase = true)
                            if (!sameMusic) {
                                if (notification.updatedAtMillis > broadcast.updatedAtMillis) notification else broadcast
                            } else {
                                // Mesma música: completa o broadcast com o que a notificação traz.
                                PassiveTrack(
                                    packageName = broadcast.packageName,
                                    source = broadcast.source,
                                    metadata = broadcast.metadata.copy(
                                        artist = broadcast.metadata.artist.nonEmpty()
                                            ?: notification.metadata.artist.nonEmpty(),
                                        album = broadcast.metadata.album.nonEmpty()
                                            ?: notification.metadata.album.nonEmpty(),
                                    ),
                                    claimedStatus = broadcast.claimedStatus,
                                    updatedAtMillis = maxOf(broadcast.updatedAtMillis, notification.updatedAtMillis),
                                    appLabel = broadcast.appLabel ?: notification.appLabel,
                                )
                            }
                        }
                    }
                    // Entries without a usable title are dropped. The pair's second value records
                    // whether any track of the package came from a notification; it is used for
                    // ordering and for the staleness rule.
                    chosen
                        ?.takeIf { it.metadata.title.nonEmpty() != null }
                        ?.let { track -> track to duplicates.any { it.source == SourceKind.NOTIFICATION } }
                }
                .sortedWith(
                    compareByDescending<Pair<PassiveTrack, Boolean>> { it.first.source == SourceKind.VENDOR_SERVICE }
                        .thenByDescending { it.second }
                        .thenByDescending { it.first.updatedAtMillis }
                )
                .mapNotNull { (track, notified) ->
                    val assumed = if (passiveOnline) PlaybackStatus.PLAYING else PlaybackStatus.PAUSED
                    val claimed = track.claimedStatus
                    // A vendor-service claim is used as given. For other sources, no claim takes
                    // the assumed status, and a PLAYING claim older than 10 s with passiveOnline
                    // false becomes PAUSED. Any other claim is kept. Example: claimed PLAYING,
                    // updated 12 s ago, no audio gives PAUSED.
                    val status = if (track.source == SourceKind.VENDOR_SERVICE && claimed != null) {
                        claimed
                    } else {
                        when (claimed) {
                            null -> assumed
                            // "Tocando" antigo sem áudio passa a pausado.
                            PlaybackStatus.PLAYING ->
                                if (now - track.updatedAtMillis > 10000L && !passiveOnline) PlaybackStatus.PAUSED
                                else PlaybackStatus.PLAYING
                            else -> claimed
                        }
                    }
                    // Sem notificação, parado há mais de 15 min: descartado.
                    val stale = !notified &&
                        track.source != SourceKind.VENDOR_SERVICE &&
                        status != PlaybackStatus.PLAYING &&
                        now - track.updatedAtMillis > 900000L
                    // Built without artwork; for entries without a controller, artworkPathOf later
                    // looks up the cover by package in the passive store.
                    MediaSessionSnapshot(
                        packageName = track.packageName,
                        status = status,
                        metadata = track.metadata,
                        appLabel = track.appLabel,
                    ).takeIf { !stale }
                }
            // Sessions always come before passive entries, so at equal priority a session is
            // chosen first.
            effectiveSessions + fallbacks
        }
        // Prioridade: tocando com título, tocando, com título.
        val protagonista = merged
            .firstOrNull { it.status == PlaybackStatus.PLAYING && (VrumUtils.displayText(it.metadata.title) ?: VrumUtils.displayText(it.metadata.displayTitle)) != null }
            ?: merged.firstOrNull { it.status == PlaybackStatus.PLAYING }
            ?: merged.firstOrNull { (VrumUtils.displayText(it.metadata.title) ?: VrumUtils.displayText(it.metadata.displayTitle)) != null }

        // Sem player tocando, o player de fábrica aparece: tocando quando há
        // áudio qualificado, ou pausado até 5 min depois do último play.
        val stockPackage = stockPlayerSafely()
        // Imitation happens only when the chosen entry is not PLAYING or is absent. It shows
        // PLAYING once the audio stretch reaches 4 s. It shows PAUSED when silent, within 5 min of
        // lastPlayingAt, and with no chosen title. Example: last qualified play at t=0, silence at
        // t=200 000 and no titled entry give a PAUSED stock card. At t=301 000 there is none.
        val imitated = if (stockPackage != null && protagonista?.status != PlaybackStatus.PLAYING) {
            val audioSince = fallback.audioSince
            val lastPlayingAt = fallback.lastPlayingAt
            when {
                audioSince != null && now - audioSince >= 4000L -> MediaSessionSnapshot(
                    packageName = stockPackage,
                    status = PlaybackStatus.PLAYING,
                    metadata = MediaMetadataFields(title = "Tocando no player da central"),
                )
                lastPlayingAt != null && audioSince == null && now - lastPlayingAt <= 300000L &&
                    protagonista?.metadata?.title.isNullOrBlank() -> MediaSessionSnapshot(
                    packageName = stockPackage,
                    status = PlaybackStatus.PAUSED,
                    metadata = MediaMetadataFields(title = "Tocando no player da central"),
                )
                else -> null
            }
        } else {
            null
        }

        // An imitated entry has no controller, so active becomes null and its buttons go to
        // onCommandWithoutPlayer.
        val selected = imitated ?: protagonista
        // Identity match: only a snapshot built from a tracked controller in this pass finds its
        // session; passive and imitated entries never do.
        val selectedSession = mapped.firstOrNull { it.snapshot === selected }
        active = selectedSession
        // Set only when the chosen entry is the protagonista, has no controller and its package
        // has a VENDOR_SERVICE track; sendToActive then returns false at once.
        shownWithoutSession = selected?.packageName?.takeIf { pkg ->
            selectedSession == null &&
                selected === protagonista &&
                passiveTracks.any {
                    it.source == SourceKind.VENDOR_SERVICE && it.packageName == pkg
                }
        }

        // Sem sessão que avise mudanças, relê periodicamente; senão, revê o
        // estado quando o prazo da vigia de áudio vencer.
        if (selected != null && selectedSession == null) {
            handler.postDelayed(passiveCheck, PASSIVE_CHECK_MILLIS)
        } else {
            val watch = fallback
            val audioStart = watch.audioSince
            val lastPlaying = watch.lastPlayingAt
            // Posts one rerun at the next moment the fallback result can change. That is when the
            // audio stretch reaches 4 s, or when the 5-minute pause window after lastPlayingAt
            // closes. Example: audio since t=1 000, now t=2 500 gives a rerun in 2 500 ms.
            // Deadlines already past post nothing.
            val relevanceDeadline = if (audioStart != null) {
                (audioStart + 4000L).takeIf { it > now }
            } else {
                lastPlaying?.plus(300000L)?.takeIf { it > now }
            }
            relevanceDeadline?.let { handler.postDelayed(passiveCheck, it - now) }
        }

        // The cover is resolved only for the selected entry, using its controller's metadata when
        // one backs it.
        val artworkPath = selected?.let { artworkPathSafely(it, selectedSession) }

        try {
            // If onNowPlaying throws, the error is logged and onChosen is not called for this
            // pass.
            val notification = VrumUtils.buildNowPlayingInfo(selected?.copy(artworkPath = artworkPath))
            onNowPlaying(notification)
            onChosen(selected)
        } catch (error: RuntimeException) {
            Log.e(TAG, "Falha ao publicar o estado de mídia", error)
        }
    }

    private fun stockPlayerSafely(): String? =
        try {
            stockPlayer()
        } catch (error: RuntimeException) {
            Log.w(TAG, "Não foi possível achar o player de fábrica", error)
            null
        }

    // A null package name throws on the non-null assertion. That error, like any other runtime
    // error while reading, yields null, and publishCurrent skips the controller.
    private fun snapshotOf(controller: MediaController): MediaSessionSnapshot? =
        try {
            val packageName = controller.packageName!!
            val status = PlaybackStatus.fromCode(controller.playbackState?.state)
            MediaSessionSnapshot(
                packageName = packageName,
                status = status,
                metadata = controller.metadata.toFields(),
                appLabel = appLabelOf(packageName),
            )
        } catch (error: RuntimeException) {
            Log.w(TAG, "Sessão de mídia inacessível; ignorando", error)
            null
        }

    // Missing metadata gives empty fields rather than null, so later title checks just see no
    // title.
    private fun MediaMetadata?.toFields(): MediaMetadataFields =
        if (this == null) MediaMetadataFields() else MediaMetadataFields(
            title = getString(MediaMetadata.METADATA_KEY_TITLE),
            displayTitle = getString(MediaMetadata.METADATA_KEY_DISPLAY_TITLE),
            artist = getString(MediaMetadata.METADATA_KEY_ARTIST),
            albumArtist = getString(MediaMetadata.METADATA_KEY_ALBUM_ARTIST),
            displaySubtitle = getString(MediaMetadata.METADATA_KEY_DISPLAY_SUBTITLE),
            album = getString(MediaMetadata.METADATA_KEY_ALBUM),
        )

    // The cover comes from the session's metadata when a controller backs the entry, otherwise
    // from the passive store. With neither, there is no cover. source identifies the track: "s"
    // for a session or "p" for passive, then the package, title or display title, artist and
    // album, with nulls skipped. The cache key adds the descriptor, so a different image for the
    // same track gives a different key.
    private fun artworkPathOf(snapshot: MediaSessionSnapshot, session: ActiveSession?): String? {
        val metadata = (
            if (session != null) ArtworkSource.of(session.controller.metadata)
            else passive.artworkOf(snapshot.packageName)
            ) ?: return null
        val source = listOfNotNull(
            if (session != null) "s" else "p",
            snapshot.packageName,
            snapshot.metadata.title ?: snapshot.metadata.displayTitle,
            snapshot.metadata.artist,
            snapshot.metadata.album,
        ).joinToString("|")
        val cacheKey = "$source|${metadata.descriptor}"

        val path = artwork.pathFor(cacheKey) { metadata.load(context) }
        // lastArtwork changes only when a path is produced, so a failed load keeps the previous
        // track's key and path.
        if (path != null) {
            lastArtwork = Pair(source, path)
            return path
        }

        // Sem capa nova, reaproveita a última se ainda for da mesma faixa.
        return lastArtwork?.takeIf { it.first == source }?.second
    }

    /** Última capa publicada: chave da faixa e caminho do arquivo. */
    private var lastArtwork: Pair<String, String>? = null

    private fun artworkPathSafely(snapshot: MediaSessionSnapshot, session: ActiveSession?): String? =
        try {
            artworkPathOf(snapshot, session)
        } catch (error: RuntimeException) {
            Log.w(TAG, "Falha ao obter a capa do álbum", error)
            null
        }

    // Looks up each package once: found labels and misses, stored as null, are both cached, which
    // is why containsKey is checked instead of a plain get. Only NameNotFoundException is caught
    // here; other errors reach snapshotOf, which then skips the session.
    private fun appLabelOf(packageName: String): String? {
        if (appLabels.containsKey(packageName)) {
            return appLabels[packageName]
        }
        val label = try {
            val packageManager = context.packageManager
            packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 0)).toString()
        } catch (error: PackageManager.NameNotFoundException) {
            Log.d(TAG, "App da sessão de mídia não encontrado: $packageName")
            null
        }
        appLabels[packageName] = label
        return label
    }

    /** Nome do app por pacote; null quando o app não foi encontrado. */
    private val appLabels = HashMap<String, String?>()

    companion object {
        /** ActionInvoker kind 3: the cover of [source], decoded with [tracker]'s context. */
        @JvmStatic
        fun loadArtwork(source: ArtworkSource, tracker: MediaSessionTracker) = source.load(tracker.context)

        // Interval between re-reads while the card shows an entry that has no controller to report
        // changes.
        const val PASSIVE_CHECK_MILLIS = 3000L
        const val TAG = "MediaSessionTracker"
    }
}
