package br.app.vrum.launcher.start

import android.app.Activity
import android.app.Application
import android.content.Intent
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
import java.time.Duration

/**
 * Plays user steps on a running activity through the Compose semantics tree of every window (the activity's and its
 * dialogs'): tap, type, back, HOME intent, broadcast, wait.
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
            "back" -> controller.get().onBackPressedDispatcherOrFinish()
            "home" -> {
                // The home activity is single-task: the activities above it close, and it gets the intent.
                while (stack.size > 1) stack.removeLast().pause().stop().destroy()
                controller.newIntent(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME))
            }
            "broadcast" -> controller.get().sendBroadcast(Intent(arg).setPackage(controller.get().packageName))
            "wait" -> settle(arg.toLong())
            else -> error("unknown step '$step' (tap, type, back, home, broadcast, wait)")
        }
        settle(500)
        follow()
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

    /** Lets [ms] of app time pass: the main looper runs its frames and the background threads get real time. */
    fun settle(ms: Long) {
        var left = ms
        while (left > 0) {
            val slice = minOf(left, 100L)
            Thread.sleep(slice / 4)
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(slice))
            left -= slice
        }
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }
}
