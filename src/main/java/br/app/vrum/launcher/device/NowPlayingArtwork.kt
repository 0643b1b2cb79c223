/*
 * Turns a loaded album cover into a scaled JPEG or PNG file on one low-priority worker thread, and
 * hands back only the file's path. pathFor returns a remembered path or null, and queues the work
 * if needed. The worker's result goes through the main looper to deliver, which stores it and
 * fires onReady so the caller asks again. The volatile wanted key lets the worker drop requests
 * that are no longer current. The maps are unsynchronized, so pathFor must run on the main thread,
 * where deliver and skip run.
 */
package br.app.vrum.launcher.device

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.util.Log
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.HashSet
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.RejectedExecutionException

/**
 * Prepara a capa do álbum da mídia tocando em background.
 *
 * Reduz e comprime a capa, publica somente o caminho do arquivo final e limita
 * quantos arquivos de capa ficam guardados na pasta, apagando também os
 * arquivos temporários antigos.
 */
class NowPlayingArtwork(
    private val dir: File,
    private val onReady: () -> Unit,
    private val clock: () -> Long = { System.currentTimeMillis() },
) {
    private val mainHandler = Handler(Looper.getMainLooper())
    private val worker: ExecutorService = Executors.newSingleThreadExecutor(::newWorkerThread)
    // The map is ordered by access, so a read or write makes a key the most recent, and adding a
    // 33rd key evicts the least recently used one. A null value records that the key gave no
    // image, so pathFor returns null without queueing it again.
    private val results = object : LinkedHashMap<String, String?>(16, 0.75f, true) {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, String?>?): Boolean {
            return size > MAX_REMEMBERED
        }
    }
    // Holds keys that are queued but not yet answered by deliver or skip, so repeated calls for
    // the same key queue it only once.
    private val pending = HashSet<String>()
    @Volatile
    private var wanted: String? = null
    @Volatile
    private var released = false

    fun pathFor(key: String, load: () -> Bitmap?): String? {
        wanted = key
        // A remembered file that has since vanished from disk is forgotten and prepared again.
        if (key in results) {
            val path = results[key]
            if (path == null || File(path).isFile) return path
            results.remove(key)
        }
        if (!released && pending.add(key)) {
            try {
                worker.execute { prepare(key, load) }
            } catch (exception: RejectedExecutionException) {
                // The key must leave pending here, or later calls could never queue it.
                pending.remove(key)
                Log.w(TAG, "Thread de capas encerrada; capa ignorada", exception)
            }
        }
        return null
    }

    fun release() {
        released = true
        // shutdownNow cannot stop a prepare that is already running, so deliver and skip also
        // check released for posts that arrive afterwards.
        worker.shutdownNow()
        mainHandler.removeCallbacksAndMessages(null)
    }

    private fun prepare(key: String, load: () -> Bitmap?) {
        // The caller has moved to another key, so loading is skipped, and skip still clears
        // pending on the main thread.
        if (wanted != key) {
            mainHandler.post { skip(key) }
            return
        }
        val path = try {
            val source = load()
            if (source == null) null else save(source)
        } catch (exception: RuntimeException) {
            Log.w(TAG, "Falha ao preparar a capa do álbum", exception)
            null
        } catch (exception: OutOfMemoryError) {
            Log.w(TAG, "Capa do álbum grande demais para a memória livre", exception)
            null
        }
        // A null path is delivered too, so the failure is remembered.
        mainHandler.post { deliver(key, path) }
    }

    private fun save(bitmap: Bitmap): String? {
        if (bitmap.isRecycled || bitmap.width <= 0 || bitmap.height <= 0) return null
        if (!dir.isDirectory && !dir.mkdirs()) {
            Log.w(TAG, "Não foi possível criar a pasta de capas: $dir")
            return null
        }
        val size = ArtworkFiles.scaledSize(bitmap.width, bitmap.height, MAX_SIDE_PX)
        val scaled = if (size.width == bitmap.width && size.height == bitmap.height) {
            bitmap
        } else {
            Bitmap.createScaledBitmap(bitmap, size.width, size.height, true)
        }
        return try {
            val pixels = IntArray(scaled.width * scaled.height)
            scaled.getPixels(pixels, 0, scaled.width, 0, 0, scaled.width, scaled.height)
            // No alpha channel in the source gives JPEG, while PNG keeps transparency.
            val opaque = !bitmap.hasAlpha()
            // The name comes from the scaled size and pixels, so the same cover reached through
            // different keys shares one file.
            val fileName = ArtworkFiles.fileNameForPixels(
                scaled.width,
                scaled.height,
                pixels,
                if (opaque) "jpg" else "png",
            )
            val out = File(dir, fileName)
            // An existing non-empty file is reused, and its modification time is refreshed, which
            // is the time that prune passes to ArtworkFiles.
            if (out.isFile && out.length() > 0) {
                out.setLastModified(clock())
            } else if (!write(scaled, opaque, out)) {
                return null
            } else {
                prune()
            }
            out.absolutePath
        } finally {
            // Only a copy made here is recycled, and the bitmap returned by load is left alone.
            if (scaled !== bitmap) scaled.recycle()
        }
    }

    private fun write(bitmap: Bitmap, opaque: Boolean, out: File): Boolean {
        // Compressing into a side file and renaming it keeps a half-written cover from ever
        // appearing under the final name that pathFor checks.
        val temporary = File(dir, "${out.name}.tmp")
        return try {
            val written = FileOutputStream(temporary).use { stream ->
                if (opaque) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, stream)
                } else {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
                }
            }
            // O arquivo temporário só é renomeado depois de fechado.
            (written && temporary.renameTo(out)).also { success ->
                if (!success) temporary.delete()
            }.also { success ->
                if (!success) Log.w(TAG, "Não foi possível gravar a capa do álbum")
            }
        } catch (exception: IOException) {
            temporary.delete()
            Log.w(TAG, "Falha ao gravar a capa do álbum", exception)
            false
        }
    }

    private fun prune() {
        val entries = dir.listFiles(::isRegularFile)?.map {
            ArtworkFiles.CachedFile(it.name, it.lastModified())
        } ?: return
        // Files ending in .tmp are not counted against MAX_FILES. Only staleTempFiles sees them,
        // with the current time and the one-minute limit.
        val stableEntries = entries.filterNot { it.name.endsWith(".tmp") }
        val staleTemporaries = ArtworkFiles.staleTempFiles(entries, clock(), TEMP_MAX_AGE_MILLIS)
        (staleTemporaries + ArtworkFiles.filesToDelete(stableEntries, MAX_FILES)).forEach { name ->
            if (!File(dir, name).delete()) {
                Log.d(TAG, "Capa antiga não apagada: $name")
            }
        }
    }

    private fun deliver(key: String, path: String?) {
        if (released) return
        pending.remove(key)
        results[key] = path
        onReady()
    }

    private fun skip(key: String) {
        if (released) return
        pending.remove(key)
        // onReady fires only if the skipped key became wanted again, since otherwise nothing would
        // prompt the caller to ask for it and queue it anew.
        if (wanted == key) onReady()
    }

    private companion object {
        const val TAG = "NowPlayingArtwork"
        const val MAX_SIDE_PX = 320
        const val MAX_FILES = 12
        const val MAX_REMEMBERED = 32
        const val JPEG_QUALITY = 85
        const val TEMP_MAX_AGE_MILLIS = 60_000L

        fun isRegularFile(file: File): Boolean = file.isFile

        fun newWorkerThread(runnable: Runnable): Thread {
            return Thread(runnable, "vrum-capa").apply { priority = Thread.MIN_PRIORITY }
        }
    }
}
