/*
 * Robolectric tests of where the now-playing card gets its track, each feeding a MediaRepository
 * fake. Sources are an active media session through MediaSessionTracker, music broadcasts, a
 * broadcast action found in a system player's code, and the head unit's source service through
 * NowPlayingMonitor. Each test reads repository.observe() after the main looper has run. Where
 * work happens on another thread, a loop sleeps and idles until the value appears or a deadline
 * passes. HeadUnitSourceTest sets the static SourceInfo.headUnit and clears it after each test.
 */
package br.app.vrum.launcher.device

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.media.MediaMetadata
import android.media.session.MediaSession
import android.media.session.MediaSessionManager
import android.media.session.PlaybackState
import android.os.Looper
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import app.car.MediaInfo
import app.media.control.MediaRepository
import app.media.control.PlaybackControls
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.flow.MutableStateFlow
import android.sourceservice.SourceInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NowPlayingTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    /** The repository as the home card sees it. */
    private val repository = object : MediaRepository {
        // A fresh repository per test instance, starting from MediaInfo.EMPTY, so no track carries
        // over between tests.
        override val calibrationState = MutableStateFlow(MediaInfo.EMPTY)
        // Starts empty; the legacy broadcast test reads it back as PlaybackControls after the
        // monitor has run.
        override val pendingFix = AtomicReference<Any?>(null)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test fun activeSessionMetadataReachesTheRepository() {
        // Robolectric's MediaController shadow holds what the player's session reports.
        val controller = MediaSession(context, "player").controller
        shadowOf(controller).setPackageName("com.spotify.music")
        shadowOf(controller).setMetadata(
            MediaMetadata.Builder()
                .putString(MediaMetadata.METADATA_KEY_TITLE, "Asa Branca")
                .putString(MediaMetadata.METADATA_KEY_ARTIST, "Luiz Gonzaga")
                .putBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART, Bitmap.createBitmap(40, 40, Bitmap.Config.RGB_565))
                .build(),
        )
        // STATE_PLAYING is what makes shown.isPlaying true below.
        shadowOf(controller).setPlaybackState(
            PlaybackState.Builder().setState(PlaybackState.STATE_PLAYING, 0L, 1f).build(),
        )
        val manager = context.getSystemService(Context.MEDIA_SESSION_SERVICE) as MediaSessionManager
        // Adding the controller to the session manager's shadow makes it an active session when
        // the tracker starts.
        shadowOf(manager).addController(controller)

        // lateinit because the artwork callback calls republish on the tracker built in the same
        // statement. The callback only runs after the cover is written, by which time tracker is
        // assigned.
        lateinit var tracker: MediaSessionTracker
        tracker = MediaSessionTracker(
            context,
            ComponentName(context, "listener"),
            PassiveNowPlayingStore({}),
            NowPlayingArtwork(File(context.cacheDir, "nowplaying"), { tracker.republish() }),
            isMusicActive = { true },
            onNowPlaying = repository::publish,
        )
        assertTrue(tracker.start())
        // The cover is written to the artwork cache on a worker thread, then the card is published again.
        val deadline = System.currentTimeMillis() + 5_000
        // Polls up to 5 s, since the first card can be published before the cover file exists.
        while (repository.observe().value.artworkPath == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            idle()
        }

        val shown = repository.observe().value
        assertEquals("Asa Branca", shown.title)
        assertEquals("Luiz Gonzaga", shown.artist)
        assertTrue(shown.isPlaying)
        assertTrue(File(shown.artworkPath!!).isFile)
        // A command goes to the session shown.
        assertTrue(tracker.next())
    }

    @Test fun legacyBroadcastExtrasBecomeTheShownTrack() {
        val monitor = NowPlayingMonitor(context, repository)
        monitor.start()
        context.sendBroadcast(
            Intent("com.android.music.metachanged")
                .putExtra("track", "Garota de Ipanema")
                .putExtra("artist", "Tom Jobim")
                .putExtra("album", "Getz/Gilberto")
                .putExtra("playing", true),
        )
        // Runs the main looper so the monitor's receiver gets the broadcast.
        idle()

        val shown = repository.observe().value
        // The intent sets no package; the expected package "com.android.music" goes with the
        // action alone.
        assertEquals("com.android.music", shown.packageName)
        assertEquals("Garota de Ipanema", shown.title)
        assertEquals("Tom Jobim", shown.artist)
        assertEquals("Getz/Gilberto", shown.album)
        // The diagnostics report lists the broadcast action that was received.
        assertTrue(monitor.report().contains("Aviso de música: com.android.music.metachanged"))
        // No session shows this track, so a card button falls back to the media keys.
        assertFalse((repository.pendingFix.get() as PlaybackControls).next())
    }

    @Test fun diagnosticsReportAndAccessButton() {
        val monitor = NowPlayingMonitor(context, repository)
        monitor.start()
        // Lets start's main-thread work run before the report is read.
        idle()
        val report = monitor.report()
        // The report should name Vrum as the current home screen, find no player with a media
        // service, and show nothing on the card.
        assertTrue(report.contains("Tela inicial agora: Vrum"))
        assertTrue(report.contains("Players com serviço de mídia: nenhum"))
        assertTrue(report.contains("Card mostra: nada"))
        monitor.openAccessSettings()
        assertEquals(
            Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS,
            shadowOf(context as Application).nextStartedActivity.action,
        )
    }

    /** A dex file whose string table holds [strings]. */
    private fun dex(vararg strings: String): ByteArray {
        // Each string becomes one length byte, its bytes and a zero terminator. The strings here
        // are ASCII, so char length and byte length agree.
        val data = strings.map { byteArrayOf(it.length.toByte()) + it.toByteArray() + 0 }
        // The layout is a 0x70-byte header, then 4 bytes of offset per string, then the string
        // data. For the three strings below that is 112 + 12 + (18 + 27 + 36) = 205 bytes.
        val size = 0x70 + 4 * strings.size + data.sumOf { it.size }
        val buffer = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN)
        buffer.put("dex\n035\u0000".toByteArray())
        buffer.putInt(32, size).putInt(36, 0x70).putInt(40, 0x12345678)
        // The string count goes at 56, and the table's offset at 60, right after the header.
        buffer.putInt(56, strings.size).putInt(60, 0x70)
        // The first string's data starts after the offset table: 0x70 + 4 × 3 = 124 for three
        // strings.
        var offset = 0x70 + 4 * strings.size
        data.forEachIndexed { i, bytes ->
            buffer.putInt(0x70 + 4 * i, offset)
            // Absolute puts leave the buffer position alone; the running position is kept in
            // offset.
            bytes.forEachIndexed { j, b -> buffer.put(offset + j, b) }
            offset += bytes.size
        }
        return buffer.array()
    }

    @Test fun stockPlayerActionFoundInItsCodeIsListenedTo() {
        val apk = File(context.cacheDir, "stock.apk")
        // Writes an apk zip holding a single classes.dex with the strings below.
        ZipOutputStream(apk.outputStream()).use { zip ->
            zip.putNextEntry(ZipEntry("classes.dex"))
            zip.write(dex("Lcom/hcn/Player;", "com.hcn.media.metachanged", "android.intent.action.MEDIA_BUTTON"))
            zip.closeEntry()
        }
        val info = PackageInfo().apply {
            packageName = "com.hcn.automediaplayer"
            applicationInfo = ApplicationInfo().apply {
                packageName = "com.hcn.automediaplayer"
                // Installed as a system app whose sourceDir is the zip above.
                flags = ApplicationInfo.FLAG_SYSTEM
                sourceDir = apk.path
            }
        }
        shadowOf(context.packageManager).installPackage(info)

        val monitor = NowPlayingMonitor(context, repository)
        monitor.start()
        // The sniffer reads the player's code on its own thread, then registers on the main one.
        val deadline = System.currentTimeMillis() + 10_000
        // The broadcast is sent only after the report mentions the action found in the dex, or
        // after 10 s.
        while (!monitor.report().contains("com.hcn.media.metachanged") && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            idle()
        }
        // This action carries title and artist extras, not the track key of the legacy broadcast.
        context.sendBroadcast(
            Intent("com.hcn.media.metachanged").putExtra("title", "Aquarela").putExtra("artist", "Toquinho"),
        )
        idle()

        val shown = repository.observe().value
        // The track is attributed to the installed package whose code held the action.
        assertEquals("com.hcn.automediaplayer", shown.packageName)
        assertEquals("Aquarela", shown.title)
        assertEquals("Toquinho", shown.artist)
    }
}

@RunWith(RobolectricTestRunner::class)
class HeadUnitSourceTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val repository = object : MediaRepository {
        override val calibrationState = MutableStateFlow(MediaInfo.EMPTY)
        override val pendingFix = AtomicReference<Any?>(null)
    }

    /**
     * SourceInfo.headUnit is static, so it is cleared after each test.
     */
    @After fun noHeadUnit() {
        SourceInfo.headUnit = null
    }

    @Test fun stockPlayerFileIsShownFromTheHeadUnitService() {
        // A head unit reporting a playing file from the stock player's service class.
        SourceInfo.headUnit = SourceInfo().apply {
            className = "com.hcn.AutoMediaPlayer.MusicService"
            fileName = "/storage/usb0/Musicas/Aquarela_do_Brasil.mp3"
            state = "playing"
        }
        val monitor = NowPlayingMonitor(context, repository)
        monitor.start()
        // The service is polled on its own thread; the track comes back on the main one.
        val deadline = System.currentTimeMillis() + 10_000
        // Polls up to 10 s until a title arrives.
        while (repository.observe().value.title.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val shown = repository.observe().value
        // No tags readable here, so the title comes from the file name.
        assertEquals("Aquarela do Brasil", shown.title)
        // The package is expected to be the service class name without its last segment,
        // ".MusicService".
        assertEquals("com.hcn.AutoMediaPlayer", shown.packageName)
        assertTrue(shown.isPlaying)
        assertTrue(HcnSourceWatcher.hcnDetected.value)
        assertTrue(monitor.report().contains("Serviço HCN (sourceinfo): ok via classe do sistema"))
    }
}
