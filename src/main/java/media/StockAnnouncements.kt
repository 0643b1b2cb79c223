package media

import app.media.DexUtils
import app.media.MediaPlayerRegistry

/** As chaves dos anúncios dos players de fábrica são as listas de [DexUtils]. */
object StockAnnouncements {
    val musicActionMarkers: List<String> get() = DexUtils.MUSIC_ONLY_HINTS
    val titleKeys: List<String> get() = DexUtils.TRACK_TITLE_KEYS
    val looseTitleKeys: List<String> get() = DexUtils.FILE_NAME_KEYS
    val artistKeys: List<String> get() = DexUtils.ARTIST_KEYS
    val albumKeys: List<String> get() = DexUtils.ALBUM_KEYS
    val pathKeys: List<String> get() = DexUtils.PATH_KEYS
    val playingKeys: List<String> get() = DexUtils.PLAYING_KEYS

    /** O primeiro texto não vazio entre [keys], na ordem. */
    fun firstString(extras: Map<String, Any?>, keys: List<String>): String? =
        MediaPlayerRegistry.findFirstValue(extras, keys)
}
