package app.ui3

import android.provider.OpenableColumns
import android.util.Log
import java.io.File
import java.io.IOException
import java.util.Locale

/** Copies a picked audio into the welcome audio folder, then checks its size and length. */
class PickedAudioImporter(
    private val appContext: android.content.Context,
    private val audioUri: android.net.Uri,
) {
    /**
     * Copies larger than 5 MB are rejected and deleted. Audio that plays and lasts up to 15 s is
     * saved. Everything else is rejected.
     */
    operator fun invoke(): ImportResult = importAudio()

    fun importAudio(): ImportResult {
        val displayName = try {
            appContext.contentResolver.query(audioUri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
                ?.use { cursor -> if (cursor.moveToFirst()) cursor.getString(0) else null }
        } catch (e: Exception) {
            Log.w("WelcomeAudioStore", "No display name for the picked audio", e)
            null
        }
        // When the provider gives no display name, the last URI path segment is used instead. Both
        // can be null.
        val sourceName = displayName ?: audioUri.lastPathSegment

        val welcomeDir = WelcomeAudioStore.welcomeDir(appContext)
        // Name example: "Song.MP3" becomes "abertura-<millis>.mp3". An extension that is not 1 to
        // 5 lowercase letters or digits becomes "audio".
        val copyTarget = File(welcomeDir, "abertura-${System.currentTimeMillis()}.${
            (sourceName ?: "").substringAfterLast('.', "")
                .lowercase(Locale.ROOT).let { if (WelcomeAudioStore.extensionRegex.matches(it)) it else "audio" }
        }")
        // The copy is written under ".part" and renamed only after sync, so findSavedAudio never
        // picks up a half-written file.
        val partFile = File("${copyTarget.path}.part")
        // A null stream or a failed rename gives null and removes the part file.
        val copyResult = try {
            appContext.contentResolver.openInputStream(audioUri)?.use { input ->
                partFile.outputStream().use { output ->
                    var copied = 0L
                    val buffer = ByteArray(64 * 1024)
                    // Stops once more than 5 MB were copied.
                    while (copied <= 5_242_880L) {
                        val bytesRead = input.read(buffer)
                        if (bytesRead < 0) break
                        output.write(buffer, 0, bytesRead)
                        copied += bytesRead
                    }
                    output.fd.sync()
                    copied
                }
            }?.takeIf { partFile.renameTo(copyTarget) }
                .also { if (it == null) partFile.delete() }
        } catch (e: IOException) {
            Log.w("WelcomeAudioStore", "Could not copy the picked audio", e)
            partFile.delete()
            null
        } catch (e: SecurityException) {
            Log.w("WelcomeAudioStore", "No access to the picked audio", e)
            partFile.delete()
            null
        }
        if (copyResult == null) {
            return ImportResult.Rejected("Não deu para tocar esse arquivo. Tente um MP3, M4A ou WAV.")
        }
        var durationMs: Long? = null
        // Empty or oversized copies are never probed, so durationMs stays null for them.
        if (copyResult in 1L..5_242_880L) {
            val player = android.media.MediaPlayer()
            try {
                player.setDataSource(copyTarget.absolutePath)
                player.prepare()
                val duration = player.duration.toLong()
                if (duration > 0L) {
                    durationMs = duration
                }
            } catch (e: Exception) {
                Log.w("WelcomeAudioStore", "The picked audio does not play", e)
            } finally {
                player.release()
            }
        }
        return when {
            copyResult > 5_242_880L ->
                ImportResult.Rejected("Esse arquivo é grande demais (máximo 5 MB).").also { copyTarget.delete() }
            copyResult > 0L && durationMs != null && durationMs > 0L -> if (durationMs > 15_000L) {
                ImportResult.Rejected("Esse áudio passa de 15 segundos. Escolha um mais curto.").also { copyTarget.delete() }
            } else {
                // Names longer than 40 characters are cut to 39 plus "…". Duration rounds to the
                // nearest second, never below 1: 1,499 ms gives 1 s and 14,600 ms gives 15 s.
                ImportResult.Saved(
                    path = copyTarget.absolutePath,
                    label = "${(sourceName ?: "").substringAfterLast('/').trim()
                        .ifBlank { "Áudio próprio" }.let {
                            if (it.length > 40) it.take(39) + "…" else it
                        }} · ${maxOf(1L, ((durationMs ?: 0L) + 500L) / 1000L)} s",
                )
            }
            else ->
                ImportResult.Rejected("Não deu para tocar esse arquivo. Tente um MP3, M4A ou WAV.").also { copyTarget.delete() }
        }
    }
}
