package br.app.vrum.launcher.device

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Icon
import android.media.MediaMetadata
import android.net.Uri
import android.util.Log
import java.io.IOException
import kotlin.math.max

/**
 * Origem da capa da faixa em reprodução. O [descriptor] identifica a origem e é barato de comparar.
 */
interface ArtworkSource {
    val descriptor: String

    /** Decodifica a capa, ou devolve null se não der. */
    fun load(context: Context): Bitmap?

    /** Uma capa já decodificada, vinda do metadado. */
    class Embedded(private val bitmap: Bitmap) : ArtworkSource {
        // Only the dimensions form the descriptor, so two bitmaps of the same size compare as
        // equal sources.
        override val descriptor = "bmp:${bitmap.width}x${bitmap.height}"
        override fun load(context: Context): Bitmap? =
            if (bitmap.isRecycled) null else bitmap
    }

    /** Uma capa que ainda é um `Uri`, a ser decodificada de forma amostrada. */
    class FromUri(private val uri: Uri) : ArtworkSource {
        override val descriptor = "uri:$uri"
        override fun load(context: Context): Bitmap? =
            decodeSampled(context.contentResolver, uri)
    }

    /**
     * Uma capa já em bytes; o descriptor leva o hash da chave e o tamanho.
     */
    class Encoded(private val bytes: ByteArray, key: String) : ArtworkSource {
        /**
         * The bytes themselves are not hashed; only the key's hashCode and the length go in.
         */
        override val descriptor = "file:${key.hashCode()}:${bytes.size}"

        // Decodifica amostrado, como [decodeSampled].
        override fun load(context: Context): Bitmap? = try {
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size, bounds)
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                null
            } else {
                var sample = 1
                // Doubles while the next halving still keeps the longest side at or above 640. A
                // 2000 px image stops at sample 2, about 1000 px, since 2000/4 = 500.
                while (max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= DECODE_TARGET_PX) {
                    sample *= 2
                }
                BitmapFactory.decodeByteArray(
                    bytes, 0, bytes.size,
                    BitmapFactory.Options().apply { inSampleSize = sample },
                )
            }
        } catch (e: RuntimeException) {
            Log.w(TAG, "Capa do arquivo ilegível", e)
            null
        } catch (e: OutOfMemoryError) {
            Log.w(TAG, "Capa do arquivo grande demais", e)
            null
        }
    }

    /** Uma capa que veio como `Icon`; desenhada num bitmap quando não é um [BitmapDrawable]. */
    class FromIcon(private val icon: Icon, iconId: Long) : ArtworkSource {
        override val descriptor = "icon:$iconId"
        override fun load(context: Context): Bitmap? {
            val drawable = icon.loadDrawable(context) ?: return null
            if (drawable is BitmapDrawable) return drawable.bitmap
            // Any other drawable is drawn into a fixed 640x640 ARGB_8888 square, whatever its
            // intrinsic size.
            val bitmap = Bitmap.createBitmap(DECODE_TARGET_PX, DECODE_TARGET_PX, Bitmap.Config.ARGB_8888)
            drawable.setBounds(0, 0, DECODE_TARGET_PX, DECODE_TARGET_PX)
            drawable.draw(Canvas(bitmap))
            return bitmap
        }
    }

    companion object {
        private const val TAG = "ArtworkSource"

        /**
         * Lado mínimo buscado ao amostrar a decodificação; também o tamanho do bitmap de ícones.
         */
        private const val DECODE_TARGET_PX = 640

        // Só esquemas locais são lidos.
        private val LOCAL_SCHEMES = setOf(ContentResolver.SCHEME_CONTENT, "android.resource")

        // Na ordem de preferência.
        private val BITMAP_KEYS = listOf(
            MediaMetadata.METADATA_KEY_ALBUM_ART,
            MediaMetadata.METADATA_KEY_ART,
            MediaMetadata.METADATA_KEY_DISPLAY_ICON,
        )

        private val URI_KEYS = listOf(
            MediaMetadata.METADATA_KEY_ALBUM_ART_URI,
            MediaMetadata.METADATA_KEY_ART_URI,
            MediaMetadata.METADATA_KEY_DISPLAY_ICON_URI,
        )

        /**
         * Null metadata gives null. The first non-recycled bitmap in key order wins over any URI;
         * blank URIs and non-local schemes are skipped.
         */
        fun of(metadata: MediaMetadata?): ArtworkSource? {
            metadata ?: return null
            // Bitmap embutido primeiro, depois um URI local.
            BITMAP_KEYS.forEach { key ->
                metadata.getBitmap(key)?.takeUnless { it.isRecycled }?.let { return Embedded(it) }
            }
            URI_KEYS.forEach { key ->
                val uri = metadata.getString(key)
                    ?.takeIf { it.isNotBlank() }?.let(Uri::parse)
                    ?.takeIf { it.scheme in LOCAL_SCHEMES }
                    ?: return@forEach
                // Reached only for a parsed local URI; return@forEach above moves on to the next
                // key instead of leaving of().
                return FromUri(uri)
            }
            return null
        }

        /** Decodifica reduzindo em potências de dois, lendo antes só as dimensões. */
        private fun decodeSampled(resolver: ContentResolver, uri: Uri): Bitmap? = try {
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            // A null stream leaves outWidth at 0, which the check below turns into a null result.
            resolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }

            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                null
            } else {
                var sample = 1
                while (max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= DECODE_TARGET_PX) {
                    sample *= 2
                }
                // The stream is reopened because the bounds pass consumed the first one.
                resolver.openInputStream(uri)?.use {
                    BitmapFactory.decodeStream(
                        it, null, BitmapFactory.Options().apply { inSampleSize = sample },
                    )
                }
            }
        } catch (e: SecurityException) {
            // SecurityException is itself a RuntimeException, so this catch must stay before the
            // generic one.
            Log.d(TAG, "Sem permissão para ler a capa em $uri")
            null
        } catch (e: IOException) {
            Log.d(TAG, "Capa indisponível em $uri", e)
            null
        } catch (e: RuntimeException) {
            Log.w(TAG, "Falha ao decodificar a capa em $uri", e)
            null
        }
    }
}
