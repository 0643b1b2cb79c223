package app.media

import br.app.vrum.launcher.device.PassiveNowPlayingStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The rules that the passive "now playing" tier rests on: parsing, owners, paths. */
class BroadcastRulesTest {
    private fun parse(action: String, extras: Map<String, Any?>): Reading =
        MediaPlayerRegistry.byAction.getValue(action).parseTrackMutation(extras)

    @Test fun playersReadTheirOwnExtrasAndStates() {
        // Sony: legacy upper-case keys, fixed paused state for its pause action.
        assertEquals(
            Reading("Trem das Onze", "Adoniran", null, PlaybackState3.PAUSED),
            parse("com.sonyericsson.music.playbackcontrol.ACTION_PAUSED", mapOf("TRACK_NAME" to "Trem das Onze", "artist" to "Adoniran")),
        )
        // Amazon: prefixed keys and a numeric play state.
        assertEquals(
            Reading("Sina", null, null, PlaybackState3.PLAYING),
            parse("com.amazon.mp3.metachanged", mapOf("com.amazon.mp3.track" to "Sina", "com.amazon.mp3.playstate" to "2")),
        )
        // A finished track is paused, whatever its play flag says.
        assertEquals(
            Reading("Aquarela", null, null, PlaybackState3.PAUSED),
            parse("com.android.music.playbackcomplete", mapOf("track" to "Aquarela", "playing" to true)),
        )
        // Scrobbler state 2 is paused; a blank title is no title.
        assertEquals(Reading(null, null, null, PlaybackState3.PAUSED), parse("com.adam.aslfms.notify.playstatechanged", mapOf("state" to 2, "track" to "  ")))
        // A fractional or out-of-range number is no number.
        assertNull(MediaPlayerRegistry.getIntValue("n", mapOf("n" to 3.5)))
        assertNull(MediaPlayerRegistry.getIntValue("n", mapOf("n" to 3_000_000_000L)))
    }

    @Test fun systemPlayerBroadcastBelongsToTheRunningSourceApp() {
        val entry = MediaPlayerRegistry.byAction.getValue("com.android.music.metachanged")
        val extras = mapOf<String, Any?>("scrobbling_source" to "com.example.radio")
        assertEquals("com.example.radio", PackageResolver.resolve(entry, extras) { it == "com.example.radio" })
        assertEquals("com.android.music", PackageResolver.resolve(entry, extras) { false })
    }

    @Test fun stockAnnouncementNeedsATitleToMakeACard() {
        val store = PassiveNowPlayingStore({}, clock = { 1_000L })
        // A bare play flag does not create a card; a title with an artist does, and the flag then updates it.
        store.onStockAnnouncement("com.hcn.player", "com.hcn.player.state", mapOf("isPlaying" to true))
        assertTrue(store.tracks().isEmpty())
        store.onStockAnnouncement("com.hcn.player", "com.hcn.player.info", mapOf("Title" to "Aquarela", "artist" to "Toquinho"))
        store.onStockAnnouncement("com.hcn.player", "com.hcn.player.state", mapOf("isplaying" to false))
        val track = store.tracks().single()
        assertEquals("Aquarela", track.metadata.title)
        assertEquals(PlaybackState3.PAUSED, track.claimedStatus)
        assertEquals(SourceKind.BROADCAST, track.source)
    }

    @Test fun headUnitPathsOnlyUnderStorageWithoutDotSegments() {
        fun path(name: String) = MusicInfoFilter.sanitizePath(HcnMusicInfo("x.Service", name, "playing", 0, 0))
        assertEquals("/storage/usb0/a.mp3", path(" /storage/usb0/a.mp3 "))
        assertNull(path("/sdcard/a/../b.mp3"))
        assertNull(path("/data/app/a.mp3"))
    }
}
