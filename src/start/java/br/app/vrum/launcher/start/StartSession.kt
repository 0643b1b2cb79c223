package br.app.vrum.launcher.start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.view.Gravity
import android.view.WindowManager
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream

/** Not a test of the suite (no *Test name): Start runs it. Native graphics, so each step also writes a PNG. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(
    qualifiers = "w1024dp-h600dp-land-mdpi", application = br.app.vrum.launcher.VrumApp::class,
    shadows = [SessionMediaController::class],
)
open class StartSession {
    open val png: Boolean get() = true

    @Test
    fun run() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        println("start: application ${context.javaClass.name}")
        // The launcher entry of the manifest, as the system resolves it.
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.packageName)
        val info = context.packageManager.resolveActivity(launch, 0)
            ?: error("no MAIN/LAUNCHER activity in the manifest")
        launch.setClassName(context.packageName, info.activityInfo.name)
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(info.activityInfo.name) as Class<Activity>
        // Frames come as app time passes (settle), not on every vsync request: otherwise an endless animation (the
        // home's pulsing badges) keeps the looper busy forever.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true)
        val player = StepPlayer()
        println("---- step 0: start (${type.simpleName})")
        player.launch(type, launch)
        // The app settles first (data loaded, the welcome card gone, the first dialogs up), so step 1 always meets the
        // same screen.
        player.settleScreen(30_000)
        report(player, 0)
        val steps = System.getProperty("start.steps").orEmpty().split(';').map { it.trim() }.filter { it.isNotEmpty() }
        steps.forEachIndexed { i, step ->
            println("---- step ${i + 1}: $step")
            player.play(step)
            report(player, i + 1)
        }
        player.close()
    }

    private fun report(player: StepPlayer, index: Int) {
        if (player.controller.get().isFinishing) println("  [${player.controller.get().javaClass.simpleName} finishing]")
        player.screenTexts().forEach { println("  $it") }
        if (!png) return
        val activity = player.controller.get()
        val decor = activity.window.decorView
        if (decor.width <= 0 || decor.height <= 0) return
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        decor.draw(canvas)
        // The open dialogs' windows over the activity's: dimmed behind as their flags ask, placed by their gravity.
        for (window in player.windowsAbove()) {
            val params = window.layoutParams as? WindowManager.LayoutParams ?: continue
            if (params.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0) {
                canvas.drawColor(Color.argb((params.dimAmount * 255).toInt(), 0, 0, 0))
            }
            val frame = Rect()
            val gravity = if (params.gravity == 0) Gravity.CENTER else params.gravity
            Gravity.apply(gravity, window.width, window.height, Rect(0, 0, decor.width, decor.height), params.x, params.y, frame)
            canvas.save()
            canvas.translate(frame.left.toFloat(), frame.top.toFloat())
            window.draw(canvas)
            canvas.restore()
        }
        val base = File(System.getProperty("start.png", "target/start.png"))
        val file = if (index == 0) base else File(base.parentFile, base.nameWithoutExtension + "-$index.png")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  [png ${file.path}]")
    }

    @After
    fun tearDown() = stopKoin()
}

/** The same session where native graphics don't load (Arm): texts only. */
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class StartSessionNoPng : StartSession() {
    override val png: Boolean get() = false
}
