package br.app.vrum.launcher.start

import android.app.Activity
import android.Manifest
import android.app.AppOpsManager
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Process
import android.os.SystemClock
import android.provider.Settings
import android.view.InputDevice
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowSettings
import java.time.Duration
import java.time.Instant

/**
 * Plays user steps on a running activity through the Compose semantics tree of every window (the activity's and its
 * dialogs'): tap, press, type, back, HOME intent, broadcast, wait; and the device's answers: a permission granted, a GPS
 * fix, an app installed, music playing, the services the app starts ([Device]).
 */
class StepPlayer {
    /** The activities open, the first one launched at the bottom. */
    private val stack = ArrayDeque<ActivityController<out Activity>>()

    val controller: ActivityController<out Activity> get() = stack.last()

    private val app: Application = ApplicationProvider.getApplicationContext()

    private val device = Device(app)

    fun launch(type: Class<out Activity>, intent: Intent) {
        stack.lastOrNull()?.pause()
        stack.addLast(Robolectric.buildActivity(type, intent).setup())
    }

    /** Opens what the app started (its own activities come up on top; another app's is only named), closes what finished. */
    fun follow() {
        device.serveServices()
        while (true) {
            val started = shadowOf(app).nextStartedActivity ?: break
            val component = started.component
            if (component != null && component.packageName == app.packageName) {
                println("  [opens ${component.className.substringAfterLast('.')}]")
                @Suppress("UNCHECKED_CAST")
                launch(Class.forName(component.className) as Class<out Activity>, started)
                settle(500)
            } else if (started.action == PackageManager.ACTION_REQUEST_PERMISSIONS) {
                val names = started.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES).orEmpty()
                println("  [asks for ${names.joinToString { it.substringAfterLast('.') }}: grant:PERMISSION allows]")
            } else if (started.action == Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS) {
                println("  [opens the notification access screen: grant:BIND_NOTIFICATION_LISTENER_SERVICE allows]")
            } else {
                println("  [opens ${component?.packageName ?: started.`package` ?: started.action}]")
            }
        }
        while (stack.size > 1 && controller.get().isFinishing) {
            println("  [closes ${controller.get().javaClass.simpleName}]")
            stack.removeLast().pause().stop().destroy()
            controller.resume()
        }
    }

    fun close() {
        while (stack.isNotEmpty()) stack.removeLast().pause().stop().destroy()
        ViewRootForTest.onViewCreatedCallback = null
        roots.clear()
    }

    private val roots = mutableListOf<ViewRootForTest>()

    init {
        ViewRootForTest.onViewCreatedCallback = { roots.add(it) }
    }

    private fun liveRoots() = roots.filter { it.view.isAttachedToWindow && it.view.isShown }

    /** The windows open over the activity's (dialogs, popups), the newest last. */
    fun windowsAbove(): List<View> {
        val activityWindow = controller.get().window.decorView
        return liveRoots().map { it.view.rootView }.distinct().filter { it !== activityWindow }
    }

    private fun nodes(merged: Boolean): List<SemanticsNode> = rootedNodes(merged).map { it.second }

    /** Each node with the window root that holds it; a pending layout runs first (lazy lists place their items in it). */
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    private fun rootedNodes(merged: Boolean): List<Pair<ViewRootForTest, SemanticsNode>> =
        liveRoots().onEach { it.measureAndLayoutForTest() }
            .flatMap { root -> root.semanticsOwner.getAllSemanticsNodes(merged, true).map { root to it } }

    private fun textOf(node: SemanticsNode): String {
        val config = node.config
        val parts = mutableListOf<String>()
        config.getOrNull(SemanticsProperties.Text)?.forEach { parts.add(it.text) }
        config.getOrNull(SemanticsProperties.EditableText)?.let { parts.add(it.text) }
        return parts.joinToString(" ")
    }

    /** The texts on screen, one per element, window by window. */
    fun screenTexts(): List<String> = nodes(false).mapNotNull { node ->
        val text = textOf(node)
        val description = node.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" ").orEmpty()
        when {
            text.isNotBlank() -> text
            description.isNotBlank() -> "($description)"
            else -> null
        }
    }

    fun play(step: String) {
        val name = step.substringBefore(':').trim()
        val arg = if (':' in step) step.substringAfter(':') else ""
        when (name) {
            "tap" -> tap(arg)
            "press" -> press(arg.substringBefore('='), arg.substringAfter('=', "").toLongOrNull() ?: LONG_PRESS_MS)
            "type" -> type(arg)
            "back" -> back()
            "home" -> {
                // The home activity is single-task: the activities above it close, and it gets the intent.
                val closing = stack.size > 1
                while (stack.size > 1) stack.removeLast().pause().stop().destroy()
                controller.newIntent(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME))
                if (closing) controller.resume()
            }
            "broadcast" -> controller.get().sendBroadcast(broadcast(arg))
            "wait" -> settle(arg.toLong())
            "grant" -> grant(arg.split(',').map { it.trim() }.filter { it.isNotEmpty() })
            "location" -> location(arg.split(',').map { it.trim().toDouble() })
            "app" -> device.install(arg)
            "play" -> device.play(arg)
            else -> error("unknown step '$step' (tap, press, type, back, home, broadcast, wait, grant, location, app, play)")
        }
        settle(500)
        follow()
        device.report()
    }

    /** `ACTION[,KEY=VALUE...]`: true/false go as booleans, whole numbers as longs, the rest as strings. */
    private fun broadcast(arg: String): Intent {
        val parts = arg.split(',')
        val intent = Intent(parts[0].trim()).setPackage(app.packageName)
        for (extra in parts.drop(1).filter { '=' in it }) {
            val key = extra.substringBefore('=').trim()
            val value = extra.substringAfter('=')
            when {
                value == "true" || value == "false" -> intent.putExtra(key, value.toBoolean())
                value.toLongOrNull() != null -> intent.putExtra(key, value.toLong())
                else -> intent.putExtra(key, value)
            }
        }
        return intent
    }

    /** Back goes to the newest window open over the activity (a dialog closes first), else to the activity. */
    private fun back() {
        val window = windowsAbove().lastOrNull()
        if (window == null) {
            controller.get().onBackPressedDispatcherOrFinish()
            return
        }
        window.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        window.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
    }

    /** The request the last [grant] answered, so that one is not answered twice. */
    private var answered: Any? = null

    /** The device switches behind the permissions that the user allows in a system screen instead of a dialog. */
    private val switches: Map<String, () -> Unit> = mapOf(
        Manifest.permission.REQUEST_INSTALL_PACKAGES to { shadowOf(app.packageManager).setCanRequestPackageInstalls(true) },
        Manifest.permission.SYSTEM_ALERT_WINDOW to { ShadowSettings.setCanDrawOverlays(true) },
        // Notification access, which the system's notification access screen allows.
        Manifest.permission.BIND_NOTIFICATION_LISTENER_SERVICE to {
            Settings.Secure.putString(app.contentResolver, "enabled_notification_listeners", app.packageName)
        },
        Manifest.permission.WRITE_SETTINGS to {
            shadowOf(app.getSystemService(AppOpsManager::class.java))
                .setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
        },
    )

    /**
     * The user allows [names] (ACCESS_FINE_LOCATION or the full name) as Android asks: a runtime permission in the open
     * request's dialog (precise location brings approximate with it, the request's other permissions keep their state,
     * and the activity gets the answer), the install, overlay and write-settings permissions in their system screen.
     * Either covers the activity meanwhile, so it pauses and resumes.
     */
    private fun grant(names: List<String>) {
        val activity = controller.get()
        val permissions = names.map { if ('.' in it) it else "android.permission.$it" }
        val request = shadowOf(activity).lastRequestedPermission?.takeIf { it !== answered }
        val asked = request?.requestedPermissions.orEmpty().toList()
        val runtime = permissions.filter { it !in switches }
        if (runtime.any { it !in asked }) {
            println("  [no permission request open for ${runtime.joinToString()}: nothing to allow]")
            return
        }
        controller.pause()
        permissions.mapNotNull { switches[it] }.forEach { it() }
        if (runtime.isNotEmpty() && request != null) {
            answered = request
            val fine = Manifest.permission.ACCESS_FINE_LOCATION
            shadowOf(app).grantPermissions(*(runtime + if (fine in runtime) listOf(Manifest.permission.ACCESS_COARSE_LOCATION) else emptyList()).toTypedArray())
            val results = IntArray(asked.size) { activity.checkSelfPermission(asked[it]) }
            @Suppress("DEPRECATION")
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results)
        }
        println("  [allowed: ${permissions.joinToString { it.substringAfterLast('.') }}]")
        controller.resume()
    }

    /** A fix from the GPS provider at [args] = latitude, longitude and, if given, the speed in km/h. */
    private fun location(args: List<Double>) {
        require(args.size in 2..3) { "location:LAT,LON[,KMH]" }
        val fix = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = args[0]
            longitude = args[1]
            accuracy = 5f
            time = System.currentTimeMillis()
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            if (args.size == 3) speed = (args[2] / 3.6).toFloat()
        }
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(fix)
        println("  [GPS fix ${fix.latitude}, ${fix.longitude}${if (fix.hasSpeed()) ", ${args[2]} km/h" else ""}]")
    }

    private fun Activity.onBackPressedDispatcherOrFinish() {
        if (this is androidx.activity.ComponentActivity) onBackPressedDispatcher.onBackPressed() else onBackPressed()
    }

    private fun matches(node: SemanticsNode, text: String): Boolean {
        val description = node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
        return textOf(node).contains(text) || description.any { it.contains(text) }
    }

    /**
     * The first element showing [text] that is [usable] (one showing just that text before one that contains it), in
     * the newest window that has one (a dialog's over the screen's); `AFTER>TEXT` takes the first one that comes after
     * the element showing AFTER (the Ver of a row).
     */
    private fun find(text: String, usable: (SemanticsNode) -> Boolean): Pair<ViewRootForTest, SemanticsNode>? {
        val after = text.substringBefore('>', "")
        val wanted = text.substringAfter('>')
        return rootedNodes(true).groupBy { it.first }.values.map { window ->
            val found = window.drop(if (after.isEmpty()) 0 else window.indexOfFirst { matches(it.second, after) }.takeIf { it >= 0 } ?: window.size)
                .filter { matches(it.second, wanted) && usable(it.second) }
            found.firstOrNull { textOf(it.second) == wanted } ?: found.firstOrNull()
        }.lastOrNull { it != null }
    }

    /**
     * A tap: the element's click action as accessibility presses it; an element that takes pointer input instead (no
     * click action) gets a finger's touch, down and up at its centre.
     */
    private fun tap(text: String) {
        val node = find(text) { it.config.getOrNull(SemanticsActions.OnClick) != null }?.second
        if (node == null) {
            press(text, 0)
            return
        }
        if (SemanticsProperties.Disabled in node.config) {
            println("  ['$text' is disabled: the tap does nothing]")
            return
        }
        node.config.getOrNull(SemanticsActions.OnClick)?.action?.invoke()
    }

    /** A finger on the element showing [text], at its centre, held for [ms] of app time (a long press by default). */
    private fun press(text: String, ms: Long) {
        val (root, node) = find(text) { true } ?: error("nothing to tap shows '$text'; on screen: ${screenTexts()}")
        if (SemanticsProperties.Disabled in node.config) {
            println("  ['$text' is disabled: the touch does nothing]")
            return
        }
        val at = node.boundsInWindow.center
        val window = root.view.rootView
        val downTime = SystemClock.uptimeMillis()
        fun touch(action: Int) {
            val event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, at.x, at.y, 0)
            event.source = InputDevice.SOURCE_TOUCHSCREEN
            window.dispatchTouchEvent(event)
            event.recycle()
        }
        touch(MotionEvent.ACTION_DOWN)
        if (ms > 0) settle(ms) else shadowOf(android.os.Looper.getMainLooper()).idle()
        touch(MotionEvent.ACTION_UP)
    }

    private fun type(arg: String) {
        val label = if ('=' in arg) arg.substringBefore('=') else null
        val text = if ('=' in arg) arg.substringAfter('=') else arg
        val fields = nodes(true).filter { it.config.getOrNull(SemanticsActions.SetText) != null }
        val field = (if (label == null) fields.firstOrNull() else fields.firstOrNull { matches(it, label) })
            ?: error("no text field${label?.let { " showing '$it'" } ?: ""}")
        field.config.getOrNull(SemanticsActions.SetText)?.action?.invoke(AnnotatedString(text))
    }

    /**
     * Lets [ms] of app time pass: the main looper's clock moves on by [ms], running its frames, and as much real time
     * passes for the background threads (the wall clock, not the sandbox's, which the looper's moves).
     */
    fun settle(ms: Long) {
        val begin = Instant.now()
        var passed = 0L
        while (passed < ms) {
            val slice = minOf(ms - passed, 100L)
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(slice))
            device.serveServices()
            passed += slice
            val ahead = passed - Duration.between(begin, Instant.now()).toMillis()
            if (ahead > 0) Thread.sleep(ahead)
        }
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /** Lets app time pass until the screen stays the same for two seconds (at most [maxMs]), as a user waits for it. */
    fun settleScreen(maxMs: Long) {
        fun screen() = screenTexts() + "${windowsAbove().size} windows above"
        var same = 0L
        var waited = 0L
        var last = screen()
        while (same < 2000 && waited < maxMs) {
            settle(500)
            follow()
            waited += 500
            val now = screen()
            same = if (now == last) same + 500 else 0
            last = now
        }
    }

    private companion object {
        /** A long press: well past the system's long-press timeout. */
        const val LONG_PRESS_MS = 1_000L
    }
}
