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
import android.view.KeyEvent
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
 * dialogs'): tap, type, back, HOME intent, broadcast, wait; and the device's answers: a permission granted, a GPS fix.
 */
class StepPlayer {
    /** The activities open, the first one launched at the bottom. */
    private val stack = ArrayDeque<ActivityController<out Activity>>()

    val controller: ActivityController<out Activity> get() = stack.last()

    private val app: Application = ApplicationProvider.getApplicationContext()

    fun launch(type: Class<out Activity>, intent: Intent) {
        stack.lastOrNull()?.pause()
        stack.addLast(Robolectric.buildActivity(type, intent).setup())
    }

    /** Opens what the app started (its own activities come up on top; another app's is only named), closes what finished. */
    fun follow() {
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

    private fun nodes(merged: Boolean): List<SemanticsNode> =
        liveRoots().flatMap { it.semanticsOwner.getAllSemanticsNodes(merged, true) }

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
            "type" -> type(arg)
            "back" -> back()
            "home" -> {
                // The home activity is single-task: the activities above it close, and it gets the intent.
                while (stack.size > 1) stack.removeLast().pause().stop().destroy()
                controller.newIntent(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME))
            }
            "broadcast" -> controller.get().sendBroadcast(Intent(arg).setPackage(controller.get().packageName))
            "wait" -> settle(arg.toLong())
            "grant" -> grant(arg.split(',').map { it.trim() }.filter { it.isNotEmpty() })
            "location" -> location(arg.split(',').map { it.trim().toDouble() })
            else -> error("unknown step '$step' (tap, type, back, home, broadcast, wait, grant, location)")
        }
        settle(500)
        follow()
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

    private fun tap(text: String) {
        // The last window first, so a dialog's button wins over the screen beneath it.
        val node = nodes(true).lastOrNull { matches(it, text) && it.config.getOrNull(SemanticsActions.OnClick) != null }
            ?: error("nothing to tap shows '$text'; on screen: ${screenTexts()}")
        if (SemanticsProperties.Disabled in node.config) {
            println("  ['$text' is disabled: the tap does nothing]")
            return
        }
        node.config.getOrNull(SemanticsActions.OnClick)?.action?.invoke()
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
}
