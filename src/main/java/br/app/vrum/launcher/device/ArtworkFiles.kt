package br.app.vrum.launcher.device

import java.nio.ByteBuffer
import java.security.MessageDigest
import kotlin.math.max

/**
 * Funções puras do cache de capas: o nome do arquivo e quais apagar.
 */
internal object ArtworkFiles {
    data class Size(val width: Int, val height: Int)

    /** Sufixo dos arquivos temporários do cache. */
    const val TEMP_SUFFIX = ".tmp"

    data class CachedFile(val name: String, val lastModified: Long)

    /**
     * Nome do arquivo de uma capa: SHA-1 das dimensões e dos pixels em hexadecimal, com a
     * [extension].
     */
    fun fileNameForPixels(width: Int, height: Int, pixels: IntArray, extension: String): String {
        /**
         * Layout is width, height, then every pixel, 4 big-endian bytes each; a 2x2 image hashes 8
         * + 16 = 24 bytes. The same pixels with other dimensions give another name.
         */
        val buffer = ByteBuffer.allocate(8 + pixels.size * 4).apply {
            asIntBuffer().put(width).put(height).put(pixels)
        }
        val digest = MessageDigest.getInstance("SHA-1").digest(buffer.array())
        val hex = digest.joinToString("") { "%02x".format(it) }
        return "$hex.$extension"
    }

    /**
     * Nomes dos arquivos (sem caminho) a apagar: os [keep] mais recentes ficam, o resto sai.
     */
    fun filesToDelete(files: List<CachedFile>, keep: Int): List<String> = files
        .sortedByDescending { it.lastModified }
        .drop(max(0, keep))
        .map { it.name }

    /**
     * Temporários mais velhos que [maxAgeMillis]; os mais novos são poupados.
     */
    fun staleTempFiles(files: List<CachedFile>, nowMillis: Long, maxAgeMillis: Long): List<String> =
        files
            .filter { it.name.endsWith(TEMP_SUFFIX) && nowMillis - it.lastModified > maxAgeMillis }
            .map { it.name }

    /**
     * Encaixa [width]x[height] em um quadrado de [maxSide] pixels **sem mudar a proporção**,
     * com cada lado de pelo menos 1.
     */
    fun scaledSize(width: Int, height: Int, maxSide: Int): Size {
        val width = width.coerceAtLeast(1)
        val height = height.coerceAtLeast(1)
        val longest = maxOf(width, height)
        // Never enlarges: images already within maxSide keep their clamped size.
        if (longest <= maxSide) return Size(width, height)
        // Example: 1000x500 with maxSide 250 gives ratio 0.25 and 250x125; 2000x1 gives 250x0,
        // raised to 250x1.
        val ratio = maxSide.toDouble() / longest
        return Size(
            (width * ratio).toInt().coerceAtLeast(1),
            (height * ratio).toInt().coerceAtLeast(1),
        )
    }
}
