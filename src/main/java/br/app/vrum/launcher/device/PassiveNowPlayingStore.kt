package br.app.vrum.launcher.device

import android.graphics.drawable.Icon
import java.util.Locale
import app.media.MediaPlayerRegistry
import app.media.PackageResolver
import app.media.PassiveTrack
import media.PlaybackStatus
import media.StockAnnouncements
import media.TrackMetadata
import media.TrackSource
import util.FileTitles

/**
 * The passive now-playing tier, driven with ordinary function calls.
 *
 *   * [onBroadcast] folds a parsed broadcast into its source's track
 *     (key = source package).
 *   * [onStockAnnouncement] folds a stock metadata announcement.
 *   * [onMusicNotification] folds a parsed music notification.
 *   * [onVendorTrack] feeds the vendor metadata.
 *
 * Each row carries its source tag.
 */
class PassiveNowPlayingStore(
    /** Fired whenever a track changes, except on [clear]. */
    private val onChange: () -> Unit,
    private val isInstalled: (String) -> Boolean = { false },
    /** Timestamp for each track's freshness; the wall clock by default. */
    private val clock: () -> Long = { System.currentTimeMillis() },
) {

    // Broadcast and stock-announcement tracks share this map, keyed by owner package and capped at
    // MAX_BROADCASTS by freshness.
    private var broadcasts: Map<String, PassiveTrack> = emptyMap()
    /** Music notification tracks, keyed by player package. */
    private var notifications: Map<String, NotifiedTrack> = emptyMap()
    // Only one vendor track is held at a time; each call to onVendorTrack replaces it.
    private var vendor: PassiveTrack? = null
    // Non-null only while vendor is non-null, as enforced by onVendorTrack.
    private var vendorArt: ArtworkSource? = null

    /** Keep only the newest [keep] entries by freshness. */
    private fun newest(
        map: Map<String, PassiveTrack>,
        keep: Int,
    ): Map<String, PassiveTrack> =
        if (map.size <= keep) map
        else map.entries
            .sortedWith(compareByDescending { it.value.updatedAtMillis })
            .take(keep)
            .associate { it.key to it.value }

    /** The artwork of this player's track: the vendor's art, else its
     *  notification icon. Broadcasts carry no art. */
    fun artworkOf(packageName: String): ArtworkSource? {
        // When the vendor track belongs to this package, its art is returned even if null, without
        // falling back to the notification icon.
        if (vendor?.takeIf { it.packageName == packageName } != null) return vendorArt
        return notifications[packageName]
            ?.let { n -> n.icon?.let { ArtworkSource.FromIcon(it, n.iconRevision) } }
    }

    /** Forget every track and its art. Does not fire [onChange]. */
    fun clear() {
        notifications = emptyMap()
        broadcasts = emptyMap()
        vendor = null
        vendorArt = null
    }

    fun onBroadcast(
        action: String,
        extras: Map<String, Any?>,
    ) {
        // A broadcast whose owner cannot be resolved never touches the entries.
        val owner =
            MediaPlayerRegistry.byAction[action]
                ?.let { PackageResolver.resolve(it, extras, isInstalled) }
                ?: return
        val prev = broadcasts[owner]
        // Read once, so every track built from this event shares the same freshness.
        val now = clock()
        val reading =
            MediaPlayerRegistry.byAction[action]?.let { spec ->
                PackageResolver.resolve(spec, extras, isInstalled)?.let { pkg ->
                    val previous = prev?.takeIf { it.packageName == pkg }
                    // Example: no title and no status keeps the previous title and status, and
                    // only refreshes the time.
                    val parsed = spec.parseTrackMutation(extras)
                    val fields = when {
                        // A readable track wins; otherwise the previous
                        // card's fields, or empty ones.
                        parsed.title != null ->
                            TrackMetadata(title = parsed.title, artist = parsed.artist, album = parsed.album)
                        else -> previous?.metadata ?: TrackMetadata()
                    }
                    PassiveTrack(
                        packageName = pkg,
                        source = TrackSource.BROADCAST,
                        metadata = fields,
                        claimedStatus = when {
                            // An explicit status always wins. A new title without one gives null.
                            // With neither, the previous status carries over.
                            parsed.status != null -> parsed.status
                            // A new title without a status does not
                            // inherit the previous one.
                            parsed.title != null -> null
                            else -> previous?.claimedStatus
                        },
                        updatedAtMillis = now,
                        appLabel = previous?.appLabel,
                    )
                }
            }
        // Nothing stored means no onChange.
        reading ?: return
        // Bounded insert keyed by owner package.
        broadcasts = newest(broadcasts + (owner to reading), MAX_BROADCASTS)
        onChange()
    }

    /** One notified music track; a track not tagged as a notification
     *  is dropped. */
    fun onMusicNotification(
        sbnKey: String,
        track: PassiveTrack,
        icon: Icon?,
        iconRevision: Long,
    ) {
        // Rejected tracks neither change the map nor fire onChange.
        if (track.source != TrackSource.NOTIFICATION) return
        // One entry per player package. A newer notification replaces the older one, including its
        // sbnKey, so removing the old key later finds nothing.
        notifications =
            notifications + (track.packageName to NotifiedTrack(sbnKey, track, icon, iconRevision))
        onChange()
    }

    /** A notification left the shade: drop the single player it
     *  named. Broadcasts survive. */
    fun onNotificationRemoved(sbnKey: String) {
        // An unknown key returns early without firing onChange.
        val pkg = notifications.entries.firstOrNull { it.value.sbnKey == sbnKey }?.key
            ?: return
        val edited = notifications.toMutableMap().apply { remove(pkg) }
        // Shrink back to the read-only empty and singleton maps.
        notifications = when (edited.size) {
            0 -> emptyMap()
            1 -> edited.toMap()
            else -> edited
        }
        onChange()
    }

    /** A stock metadata announcement from [owner]. Extras keys are
     *  lower-cased before lookup. A title counts when the action looks
     *  musical or an artist or album came along; the other title keys
     *  and a file path count only for musical actions. */
    fun onStockAnnouncement(
        owner: String,
        action: String,
        extras: Map<String, Any?>,
    ) {
        val prev = broadcasts[owner]
        val now = clock()
        // Keys differing only in case collapse, and the last one in iteration order wins.
        val keyed = extras.entries.associate { it.key.lowercase(Locale.ROOT) to it.value }
        // Markers match as substrings of the lower-cased action.
        val musical = StockAnnouncements.musicActionMarkers.any { action.lowercase(Locale.ROOT).contains(it) }
        val artist = StockAnnouncements.firstString(keyed, StockAnnouncements.artistKeys)
        val album = StockAnnouncements.firstString(keyed, StockAnnouncements.albumKeys)
        // Example: the path "/a/b/song.mp3" passes "song.mp3" to FileTitles. A path without '/' is
        // passed whole, trimmed.
        val title =
            StockAnnouncements.firstString(keyed, StockAnnouncements.titleKeys)
                ?.takeIf { musical || artist != null || album != null }
                ?: StockAnnouncements.firstString(keyed, StockAnnouncements.looseTitleKeys).takeIf { musical }
                ?: StockAnnouncements.firstString(keyed, StockAnnouncements.pathKeys)
                    ?.takeIf { musical }
                    ?.let { FileTitles.fromFileName(it.substringAfterLast('/', it).trim()) }
        // Non-Boolean values under a playing key are skipped, not treated as false.
        val playing = StockAnnouncements.playingKeys.firstNotNullOfOrNull { keyed[it] as? Boolean }
        val status = playing?.let { if (it) PlaybackStatus.PLAYING else PlaybackStatus.PAUSED }
        val previous = prev?.takeIf { it.packageName == owner }
        // A title creates a card; a bare play/pause flag only updates
        // an existing one.
        if (title == null && (status == null || previous == null)) return
        // previous!! holds because the guard above returns whenever title is null and previous is
        // absent. A new title without a flag drops the old status.
        val reading =
            PassiveTrack(
                packageName = owner,
                source = TrackSource.BROADCAST,
                metadata =
                    if (title != null) TrackMetadata(title = title, artist = artist, album = album)
                    else previous!!.metadata,
                claimedStatus = status ?: previous?.claimedStatus?.takeIf { title == null },
                updatedAtMillis = now,
                appLabel = previous?.appLabel,
            )
        broadcasts = newest(broadcasts + (owner to reading), MAX_BROADCASTS)
        onChange()
    }

    /** Vendor metadata and its artwork; a null track drops the artwork too. */
    fun onVendorTrack(
        vendor: PassiveTrack?,
        source: ArtworkSource?,
    ) {
        // Fires onChange even when the track is unchanged.
        this.vendor = vendor
        vendorArt = source.takeIf { vendor != null }
        onChange()
    }

    // Order is broadcasts, notifications, then vendor. One package can appear in several tiers,
    // because nothing deduplicates them.
    fun tracks(): List<PassiveTrack> =
        broadcasts.values +
            notifications.values.map { it.track } + listOfNotNull(vendor)

    /** A music notification's track with its key and icon. */
    class NotifiedTrack(
        val sbnKey: String,
        val track: PassiveTrack,
        val icon: Icon?,
        val iconRevision: Long,
    )

    companion object {
        // A ninth owner evicts the entry with the oldest freshness.
        const val MAX_BROADCASTS = 8
    }
}
