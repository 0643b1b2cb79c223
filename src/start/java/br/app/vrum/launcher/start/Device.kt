package br.app.vrum.launcher.start

import android.app.Application
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaMetadata
import android.media.session.ISessionController
import android.media.session.ISessionControllerCallback
import android.media.session.MediaController
import android.media.session.MediaSession
import android.media.session.PlaybackState
import android.os.Binder
import android.os.Process
import android.os.SystemClock
import android.service.media.IMediaBrowserService
import android.service.media.IMediaBrowserServiceCallbacks
import android.service.media.MediaBrowserService
import android.view.KeyEvent
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Implements
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy

/**
 * The head unit's part that Robolectric leaves undone: it runs the services that the app starts and stops, holds the
 * apps installed on it (`app:`), plays a player app's music through a media session (`play:`), hands the media keys to
 * the playing session and shows the music volume when it changes.
 */
class Device(private val app: Application) {
    private val services = linkedMapOf<String, ServiceController<out Service>>()
    private var startId = 0
    private val audio = app.getSystemService(Application.AUDIO_SERVICE) as AudioManager

    /** Creates and starts each service the app started (once created, a service only gets the new start), destroys each one stopped. */
    fun serveServices() {
        val shadow = shadowOf(app)
        while (true) {
            val intent = shadow.nextStartedService ?: break
            val component = intent.component
            // Robolectric lists a bound service too: a player's media browser service, which the player stands behind.
            if (intent.action == MediaBrowserService.SERVICE_INTERFACE) continue
            if (component == null || component.packageName != app.packageName) {
                println("  [starts service ${component?.flattenToShortString() ?: intent.action}: not on this device]")
                continue
            }
            println("  [starts service ${component.className.substringAfterLast('.')}]")
            val running = services[component.className]
            if (running == null) {
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(component.className) as Class<out Service>
                services[component.className] = Robolectric.buildService(type, intent).create().startCommand(0, ++startId)
            } else {
                running.withIntent(intent).startCommand(0, ++startId)
            }
        }
        while (true) {
            val intent = shadow.nextStoppedService ?: break
            intent.component?.className?.let { stopService(it) }
        }
        services.filterValues { shadowOf(it.get()).isStoppedBySelf }.keys.forEach { stopService(it) }
    }

    private fun stopService(className: String) {
        val controller = services.remove(className) ?: return
        println("  [stops service ${className.substringAfterLast('.')}]")
        controller.destroy()
    }

    /** `app:PACKAGE=LABEL[,map][,music]`: an app with a launcher activity; a map app views geo: places, a music app is in the music category. */
    fun install(arg: String) {
        val packageName = arg.substringBefore('=').trim()
        val parts = arg.substringAfter('=', packageName).split(',').map { it.trim() }
        val roles = parts.drop(1).toSet()
        install(packageName, parts[0], map = "map" in roles, music = "music" in roles)
        println("  [installs $packageName \"${parts[0]}\"${roles.joinToString("") { ", $it" }}]")
    }

    private fun install(packageName: String, label: String, map: Boolean = false, music: Boolean = false) {
        val manager = shadowOf(app.packageManager)
        val application = ApplicationInfo().apply {
            this.packageName = packageName
            nonLocalizedLabel = label
            enabled = true
        }
        val activity = ActivityInfo().apply {
            name = "$packageName.MainActivity"
            this.packageName = packageName
            applicationInfo = application
            exported = true
        }
        manager.installPackage(PackageInfo().apply {
            this.packageName = packageName
            applicationInfo = application
        })
        manager.addOrUpdateActivity(activity)
        val component = ComponentName(packageName, activity.name)
        manager.addIntentFilterForActivity(component, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        if (music) manager.addIntentFilterForActivity(component, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_APP_MUSIC) })
        if (map) {
            manager.addIntentFilterForActivity(component, IntentFilter(Intent.ACTION_VIEW).apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                addDataScheme("geo")
            })
        }
        if (music) addPlayer(packageName)
    }

    /** A music app's player: its media browser service, declared as a media app declares it, hands out its session. */
    private fun addPlayer(packageName: String): Player {
        val player = Player(packageName)
        players[packageName] = player
        val service = ComponentName(packageName, "$packageName.MediaService")
        shadowOf(app.packageManager).addOrUpdateService(ServiceInfo().apply {
            name = service.className
            this.packageName = packageName
            applicationInfo = app.packageManager.getApplicationInfo(packageName, 0)
            exported = true
        })
        shadowOf(app.packageManager).addIntentFilterForService(service, IntentFilter(MediaBrowserService.SERVICE_INTERFACE))
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            Intent(MediaBrowserService.SERVICE_INTERFACE).setComponent(service), service, player.browser,
        )
        return player
    }

    private fun installed(packageName: String) =
        try { app.packageManager.getApplicationInfo(packageName, 0); true } catch (e: PackageManager.NameNotFoundException) { false }

    private val players = mutableMapOf<String, Player>()

    /** The music player that played last: it gets the media keys. */
    private var player: Player? = null

    /** `play:PACKAGE=TITLE/ARTIST`: the app (installed here as a music app if it was not) plays that track in its media session. */
    fun play(arg: String) {
        val packageName = arg.substringBefore('=').trim()
        val track = arg.substringAfter('=', "")
        val title = track.substringBefore('/').trim()
        val artist = track.substringAfter('/', "").trim()
        if (!installed(packageName)) install(packageName, packageName, music = true)
        val player = players[packageName] ?: addPlayer(packageName)
        this.player?.takeIf { it !== player }?.command("pause")
        this.player = player
        println("  [$packageName plays \"$title\" by ${artist.ifEmpty { "?" }}]")
        player.track(title, artist)
        player.command("play", quiet = true)
    }

    private val volume get() = audio.getStreamVolume(AudioManager.STREAM_MUSIC)

    /** The music volume the head unit starts with: half way (Robolectric's starts silent and raises no silent stream). */
    private var lastVolume = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2

    init {
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, lastVolume, 0)
    }

    /** After a step: the media keys the app sent (to the playing session, as the system hands them) and the music volume if it changed. */
    fun report() {
        val keys = shadowOf(audio).dispatchedMediaKeyEvents.toList()
        shadowOf(audio).clearDispatchedMediaKeyEvents()
        for (key in keys.filter { it.action == KeyEvent.ACTION_DOWN }) {
            println("  [media key ${MEDIA_KEYS[key.keyCode] ?: key.keyCode}]")
            player?.key(key.keyCode)
        }
        if (volume != lastVolume) {
            lastVolume = volume
            println("  [music volume $volume of ${audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC)}]")
        }
    }

    private companion object {
        val MEDIA_KEYS = mapOf(
            KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE to "PLAY_PAUSE", KeyEvent.KEYCODE_MEDIA_STOP to "STOP",
            KeyEvent.KEYCODE_MEDIA_NEXT to "NEXT", KeyEvent.KEYCODE_MEDIA_PREVIOUS to "PREVIOUS",
            KeyEvent.KEYCODE_MEDIA_PLAY to "PLAY", KeyEvent.KEYCODE_MEDIA_PAUSE to "PAUSE",
        )
    }

    /**
     * A player app's media session as the system's session service holds it: the controllers that reach its token ask
     * it for the track and state, register their callbacks and send it transport controls, which it answers.
     */
    inner class Player(val packageName: String) {
        private var playing = false
        private val callbacks = mutableListOf<ISessionControllerCallback>()
        /** No track until it plays one. */
        private var metadata: MediaMetadata? = null

        private fun state() = PlaybackState.Builder()
            .setActions(PlaybackState.ACTION_PLAY or PlaybackState.ACTION_PAUSE or PlaybackState.ACTION_PLAY_PAUSE or
                PlaybackState.ACTION_SKIP_TO_NEXT or PlaybackState.ACTION_SKIP_TO_PREVIOUS)
            .setState(
                when {
                    playing -> PlaybackState.STATE_PLAYING
                    metadata == null -> PlaybackState.STATE_NONE
                    else -> PlaybackState.STATE_PAUSED
                },
                0L, 1f, SystemClock.elapsedRealtime(),
            )
            .build()

        fun track(title: String, artist: String) {
            val track = MediaMetadata.Builder()
                .putString(MediaMetadata.METADATA_KEY_TITLE, title)
                .putString(MediaMetadata.METADATA_KEY_ARTIST, artist)
                .build()
            metadata = track
            callbacks.toList().forEach { it.onMetadataChanged(track) }
        }

        private val session = binderOf<ISessionController> { method, args ->
            when (method.name) {
                "getPackageName", "getTag" -> packageName
                "getMetadata" -> metadata
                "getPlaybackState" -> state()
                "registerCallback" -> callbacks.add(args[1] as ISessionControllerCallback)
                "unregisterCallback" -> callbacks.removeAll { it.asBinder() == (args[0] as ISessionControllerCallback).asBinder() }
                "play", "pause", "stop", "next", "previous" -> command(method.name)
                "sendMediaButton" -> key((args[1] as KeyEvent).keyCode)
                else -> null
            }
        }
        private val token = MediaSession.Token(Process.myUid(), session)

        /** The binder of its media browser service: a browser that connects gets the session's token. */
        val browser: Binder = Binder().also { binder ->
            binder.attachInterface(binderOf<IMediaBrowserService>(binder) { method, args ->
                if (method.name == "connect") (args[2] as IMediaBrowserServiceCallbacks).onConnect(packageName, token, null)
                null
            }, IMediaBrowserService::class.java.name)
        }

        fun command(name: String, quiet: Boolean = false) {
            if (!quiet) println("  [$packageName: $name]")
            when (name) {
                "play", "pause", "stop" -> {
                    playing = name == "play" && metadata != null
                    // The music it plays is what the system's audio reports as playing.
                    shadowOf(audio).setIsMusicActive(playing)
                    shadowOf(audio).setActivePlaybackConfigurationsFor(
                        if (playing) listOf(AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).build()) else emptyList(),
                        true,
                    )
                    callbacks.toList().forEach { it.onPlaybackStateChanged(state()) }
                }
            }
        }

        fun key(code: Int) = when (code) {
            KeyEvent.KEYCODE_MEDIA_NEXT -> command("next")
            KeyEvent.KEYCODE_MEDIA_PREVIOUS -> command("previous")
            KeyEvent.KEYCODE_MEDIA_PLAY -> command("play")
            KeyEvent.KEYCODE_MEDIA_PAUSE, KeyEvent.KEYCODE_MEDIA_STOP -> command("pause")
            KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> command(if (playing) "pause" else "play")
            else -> Unit
        }
    }

    /** An in-process binder interface whose calls [answer] takes (by the method's name); what it leaves unanswered returns nothing. */
    private inline fun <reified T> binderOf(binder: Binder = Binder(), crossinline answer: (Method, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java), InvocationHandler { _, method, args ->
            if (method.name == "asBinder") return@InvocationHandler binder
            val result = answer(method, args ?: emptyArray())
            when (method.returnType) {
                java.lang.Boolean.TYPE -> result as? Boolean ?: false
                Integer.TYPE -> 0
                java.lang.Long.TYPE -> 0L
                java.lang.Float.TYPE -> 0f
                Void.TYPE -> null
                else -> result?.takeIf { method.returnType.isInstance(it) }
            }
        }) as T
}

/**
 * The system's media controller: it talks to its session's binder, as on a device. Robolectric's own stand-in keeps a
 * controller's track and state in the controller, so a player's session would never reach the app.
 */
@Implements(MediaController::class)
class SessionMediaController
