/*
 * Shared constants and byte helpers for scanning dex bytes and reading loosely keyed maps. The
 * regexes and hint lists classify candidate strings. The key lists give alternative map keys,
 * tried in order by findFirstValue. findDexHeader and readLeInt do the raw byte work that the
 * string-table reader builds on.
 */
package app.media

import app.ui.AppUtils

object DexUtils {
    /**
     * Needs a leading letter and at least two more dot-separated segments, so "a.b.c" matches and
     * "a.b" does not.
     */
    val PACKAGE_NAME_REGEX =
        Regex("^[A-Za-z][A-Za-z0-9_]*(\\.[A-Za-z0-9_]+){2,}$")
    val UPPER_CASE_REGEX = Regex("^[A-Z0-9_]+$")
    val LOWER_CASE_REGEX = Regex("^[a-z0-9_]+$")

    val PACKAGE_PREFIXES = listOf(
        "android.",
        "androidx.",
        "java.",
        "javax.",
        "kotlin.",
        "dalvik.",
        "com.google.",
        "com.android.",
    )
    val MUSIC_HINTS = listOf("music", "song", "media", "id3", "track", "play", "artist", "album")
    val MUSIC_ONLY_HINTS = listOf("music", "song", "id3", "track", "mp3")

    val TRACK_TITLE_KEYS = listOf(
        "track",
        "title",
        "song",
        "songname",
        "song_name",
        "music_name",
        "musicname",
        "trackname",
        "track_name",
    )
    val FILE_NAME_KEYS = listOf("name", "filename", "file_name")
    val ARTIST_KEYS = listOf("artist", "singer", "artistname", "artist_name")
    val ALBUM_KEYS = listOf("album", "albumname", "album_name")
    val PATH_KEYS = listOf("path", "filepath", "file_path", "url", "uri")
    val PLAYING_KEYS = listOf("playing", "isplaying", "is_playing", "isplay")

    val DEX_MAGIC = "dex\n".encodeToByteArray()

    fun findDexHeader(start: Int, bytes: ByteArray): Int {
        var i = start
        // Only positions with at least 0x70 bytes left are checked, so arrays shorter than that
        // always give -1.
        while (i <= bytes.size - 0x70) {
            if (
                bytes[i] == DEX_MAGIC[0] &&
                bytes[i + 1] == DEX_MAGIC[1] &&
                bytes[i + 2] == DEX_MAGIC[2] &&
                bytes[i + 3] == DEX_MAGIC[3]
            ) {
                return i
            }
            i++
        }
        return -1
    }

    fun findFirstValue(map: LinkedHashMap<String, Any?>, list: List<String>): String? {
        for (key in list) {
            val value = map[key] as? String
            // Moves to the next key when the value is missing, is not a String, or
            // truncateNonBlank returns null. The first non-null result wins.
            return AppUtils.truncateNonBlank(value) ?: continue
        }
        return null
    }

    fun readLeInt(i: Int, bytes: ByteArray): Int {
        // Offsets whose four bytes would run outside the array give -1 instead of throwing.
        if (i < 0 || i + 4 > bytes.size) {
            return -1
        }

        // Little-endian: bytes 01 00 00 00 give 1. Masking with 0xFF stops negative bytes from
        // sign-extending into the higher bits.
        return (bytes[i].toInt() and 0xFF) or
                ((bytes[i + 1].toInt() and 0xFF) shl 8) or
                ((bytes[i + 2].toInt() and 0xFF) shl 16) or
                ((bytes[i + 3].toInt() and 0xFF) shl 24)
    }
}
