package br.app.vrum.launcher.device

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.media.MediaMetadataRetriever
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.util.Log
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.media.MediaMetadataFields
import app.media.MusicInfoFilter
import app.media.PassiveTrack
import music.PlaybackStatus
import app.media.SongTags
import app.media.SourceKind
import util.orNull

/**
 * Consulta periódica do serviço da central ([HcnSourceInfoReader]) numa thread
 * própria. Publica em [onTrack], na thread principal, a faixa que a central diz
 * estar tocando (ou null), junto da capa lida do arquivo.
 */
class HcnSourceWatcher(
    context: Context,
    private val owner: (String?) -> String,
    private val onTrack: (PassiveTrack?, ArtworkSource?) -> Unit,
    private val reader: HcnSourceInfoReader = HcnSourceInfoReader(),
    /** Relógio injetável. */
    private val clock: () -> Long = { System.currentTimeMillis() },
) {
    private val main = Handler(Looper.getMainLooper())
    private val appContext = context.applicationContext
    private var worker: Handler? = null
    private var thread: HandlerThread? = null
    private var lastSent: Sent? = null

    /** A consulta respondeu na última leitura? */
    @Volatile
    var answering = false
        private set

    /** Estado legível da última consulta. */
    @Volatile
    var status: String = "ainda não consultado"
        private set

    /** Uma leitura, na thread do [worker]; reagenda a próxima. */
    private fun pollOnce() {
        val delay = try {
            // Any Throwable from the read is caught, so the chain keeps going and retries after
            // ERROR_POLL_MILLIS (30 s).
            handle(reader.read())
        } catch (exception: Throwable) {
            Log.w(TAG, "Leitura do sourceinfo falhou", exception)
            answering = false
            setStatus("falhou (${exception::class.java.simpleName})")
            ERROR_POLL_MILLIS
        }
        // Sem worker não há o que reagendar; um atraso não positivo (STOP) encerra a consulta.
        val scheduler = worker ?: return
        // Cancels a pending poll first, so a poll run by refresh() and the scheduled one never
        // form two parallel chains.
        scheduler.removeCallbacks(poll)
        if (delay > 0) {
            scheduler.postDelayed(poll, delay)
        }
    }

    private fun handle(reading: HcnSourceInfoReader.Reading): Long {
        // True only for an Ok reading. Absent, Blocked, UnknownFormat and thrown errors all leave
        // it false.
        answering = reading is HcnSourceInfoReader.Reading.Ok
        return when (reading) {
            // Absent does not call send, so the last published track stays as it was.
            HcnSourceInfoReader.Reading.Absent -> {
                setStatus("não existe nesta central")
                ABSENT_POLL_MILLIS
            }
            is HcnSourceInfoReader.Reading.Blocked -> {
                setStatus("bloqueado: ${reading.reason}")
                send(track = null)
                ERROR_POLL_MILLIS
            }
            is HcnSourceInfoReader.Reading.UnknownFormat -> {
                // Resposta desconhecida: desliga a consulta.
                setStatus(
                    "resposta desconhecida, consulta desligada: ${reading.dump}",
                )
                send(track = null)
                STOP
            }
            is HcnSourceInfoReader.Reading.Ok -> onReading(reading)
        }
    }

    /** Uma resposta da central: monta a faixa, atualiza o estado e devolve o próximo intervalo. */
    private fun onReading(ok: HcnSourceInfoReader.Reading.Ok): Long {
        // Shared by every instance through the companion object; the shown code never resets it to
        // false.
        detected.value = true
        val fields = ok.info
        val filePath = MusicInfoFilter.sanitizePath(fields)
        // Tags are read even when nothing is playing, because the status text reports whether they
        // were readable.
        val cached = filePath?.let { tagsOf(it) }
        val packageName = owner(ok.sourcePackage)
        val tags = cached?.tags
        val now = clock()
        // Locale.ROOT keeps lowercasing independent of the device locale. An unrecognised state
        // gives no track.
        val state = fields.state?.trim()?.lowercase(Locale.ROOT)
        val playing = when (state) {
            in MusicInfoFilter.PLAYING_STATES -> PlaybackStatus.PLAYING
            in MusicInfoFilter.PAUSED_STATES -> PlaybackStatus.PAUSED
            else -> null
        }
        val track = run {
            if (playing == null) {
                return@run null
            }
            // Playing without a usable path also gives no track.
            val path = MusicInfoFilter.sanitizePath(fields) ?: return@run null
            // Sem título nas etiquetas, usa o nome do arquivo.
            val title = tags?.title.orNull()
                ?: (path.substringAfterLast('/', path)
                    .substringBeforeLast('.')
                    .replace('_', ' ')
                    .replace(Regex("\\s+"), " ")
                    .orNull()
                    ?: return@run null)
            PassiveTrack(
                packageName,
                SourceKind.VENDOR_SERVICE,
                MediaMetadataFields(
                    title = title,
                    artist = tags?.artist.orNull(),
                    album = tags?.album.orNull(),
                ),
                playing,
                now,
                null,
            )
        }
        val readability = when {
            filePath == null -> ""
            // Checked in this order: tags read, then no permission, otherwise the read gave no
            // tags or failed.
            cached?.tags != null -> " · etiquetas lidas"
            cached != null && !cached.readable -> " · sem permissão de áudio (nome do arquivo)"
            else -> " · arquivo sem etiquetas"
        }
        // The last " · " segment is the tag note. setStatus ignores that segment when deciding
        // whether to log.
        setStatus(
            "ok via ${ok.via}" +
                " · ${fields.state ?: "sem estado"}" +
                " · ${fields.fileName?.takeUnless { it.isBlank() } ?: "sem arquivo"}" +
                readability,
        )
        send(track, artwork = cached?.art)
        // Polls every 2 s only while playing; paused or no track polls every 4 s.
        return if (track?.claimedStatus == PlaybackStatus.PLAYING) {
            PLAYING_POLL_MILLIS
        } else {
            IDLE_POLL_MILLIS
        }
    }

    private fun setStatus(value: String) {
        // Escreve sempre; só registra no diário quando muda algo além do último trecho.
        if (value.substringBeforeLast(" · ") != status.substringBeforeLast(" · ")) {
            MusicDiagnostics.log("Serviço HCN (sourceinfo): $value")
        }
        status = value
    }

    private fun send(track: PassiveTrack?, artwork: ArtworkSource? = null) {
        val current = track?.let {
            Sent(
                packageName = it.packageName,
                title = it.metadata.title,
                artist = it.metadata.artist,
                album = it.metadata.album,
                status = it.claimedStatus,
                art = artwork?.descriptor,
            )
        }
        // Só publica quando algo mudou.
        if (current == lastSent) {
            return
        }
        lastSent = current
        MusicDiagnostics.log(
            "Central HCN: ${track?.let { "${it.metadata.title} (${it.claimedStatus})" }
                ?: "nada tocando"}",
        )
        // onTrack always runs on the main thread, while lastSent is kept on the worker thread.
        main.post { onTrack(track, artwork) }
    }

    data class Sent(
        val packageName: String?,
        val title: String?,
        val artist: String?,
        val album: String?,
        val status: Any?,
        val art: String?,
    )

    /** Etiquetas lidas de um arquivo, e a memória da leitura que falhou. */
    class CachedTags(
        val path: String,
        val readable: Boolean,
        val tags: SongTags?,
        val art: ArtworkSource?,
        /** Quando a leitura falhou (pelo [clock]); null se não falhou. */
        val failedAt: Long? = null,
    )

    /**
     * Etiquetas de [path]; usa a cache enquanto o caminho e a permissão não mudam.
     * Uma leitura que falhou é refeita após [TAGS_RETRY_MILLIS].
     */
    private fun tagsOf(path: String): CachedTags {
        /**
         * Permission is checked on every call, so granting or revoking it invalidates the cache.
         */
        val readable = canReadAudio()
        val now = clock()
        tagsCache?.let {
            // Only failed reads expire. Example: failed at 0, the retry comes on the first poll at
            // or after 30 000 ms. Successful reads stay cached until the path or permission
            // changes.
            val expired = it.failedAt != null && now - it.failedAt >= TAGS_RETRY_MILLIS
            if (it.path == path && it.readable == readable && !expired) {
                return it
            }
        }
        /**
         * Without permission nothing is read and failedAt stays null, so only a permission change
         * triggers a new read.
         */
        val read = if (readable) readTags(path) else null
        return CachedTags(
            path = path,
            readable = readable,
            tags = read?.first,
            art = read?.second,
            failedAt = if (readable && read == null) now else null,
        ).also { tagsCache = it }
    }

    private var tagsCache: CachedTags? = null

    private fun canReadAudio(): Boolean = hasAudioPermission(appContext)

    /** Lê título, artista, álbum e a capa embutida de [path]; null se a leitura falhar. */
    private fun readTags(path: String): Pair<SongTags?, ArtworkSource?>? {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(path)
            val title = retriever.extractMetadata(
                MediaMetadataRetriever.METADATA_KEY_TITLE,
            )
            // Falls back to the album artist when the track artist is missing.
            val artist = retriever.extractMetadata(
                MediaMetadataRetriever.METADATA_KEY_ARTIST,
            ) ?: retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUMARTIST)
            SongTags(
                title = title,
                artist = artist,
                album = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM),
            ).takeIf { title != null || artist != null || it.album != null } to
                retriever.embeddedPicture
                    // Capa vazia ou maior que MAX_ART_BYTES é descartada.
                    ?.takeIf { it.size in 1..MAX_ART_BYTES }
                    ?.let {
                        ArtworkSource.Encoded(it, path)
                    }
        } catch (exception: RuntimeException) {
            Log.d(TAG, "Etiquetas indisponíveis em $path", exception)
            null
        } finally {
            try {
                retriever.release()
            } catch (exception: Exception) {
                Log.d(TAG, "Falha ao soltar o leitor de etiquetas", exception)
            }
        }
    }

    companion object {
        private const val TAG = "HcnSourceWatcher"

        /** Intervalo até tentar de novo uma leitura de etiquetas que falhou. */
        private const val TAGS_RETRY_MILLIS = 30_000L

        const val PLAYING_POLL_MILLIS = 2_000L
        const val IDLE_POLL_MILLIS = 4_000L
        const val ERROR_POLL_MILLIS = 30_000L
        const val ABSENT_POLL_MILLIS = 60_000L

        /** Vira true na primeira resposta válida da central. */
        private val detected = MutableStateFlow(false)

        val hcnDetected: StateFlow<Boolean> = detected.asStateFlow()

        /**
         * API 33 split storage access into per-media permissions; older versions need
         * READ_EXTERNAL_STORAGE.
         */
        val AUDIO_PERMISSION = if (Build.VERSION.SDK_INT >= 33) {
            Manifest.permission.READ_MEDIA_AUDIO
        } else {
            Manifest.permission.READ_EXTERNAL_STORAGE
        }
        private const val STOP = -1L

        /** Tamanho máximo da capa embutida aceita. */
        private const val MAX_ART_BYTES = 8 * 1024 * 1024

        fun hasAudioPermission(context: Context): Boolean {
            return context.checkSelfPermission(AUDIO_PERMISSION) == PackageManager.PERMISSION_GRANTED
        }
    }

    /** Inicia a thread de consulta e a primeira leitura; sem efeito se já iniciada. */
    fun start() {
        if (thread != null) {
            return
        }
        val handlerThread = HandlerThread("hcn-sourceinfo", android.os.Process.THREAD_PRIORITY_BACKGROUND)
        handlerThread.start()
        thread = handlerThread
        val handler = Handler(handlerThread.looper)
        worker = handler
        handler.post(poll)
    }

    /** Antecipa a próxima leitura. */
    fun refresh() {
        // No effect before start(). After STOP, this is the only way to resume polling.
        val scheduler = worker ?: return
        scheduler.removeCallbacks(poll)
        scheduler.post(poll)
    }

    // A single Runnable instance, so removeCallbacks matches the one that was posted.
    private val poll = Runnable { pollOnce() }
}
