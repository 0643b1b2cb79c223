/*
 * Starts the launcher's MAIN/LAUNCHER activity under Robolectric and checks what it opens or asks
 * for: the apps panel and navigation mode from home buttons, a spoken speed alert from a GPS fix,
 * Bluetooth and audio permission requests once a head unit is flagged, the write-settings screen
 * for auto brightness, the DuraSpeed checklist item, and the update check and download. launch()
 * writes the settings and clears the first-start screens. tap() and stepUntil() drive the UI, and
 * started() drains the intents started since its last call. Static state of the head-unit watcher
 * and the speed monitor is reset after each test.
 */
package br.app.vrum.launcher

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.provider.Settings
import android.speech.tts.TextToSpeech
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ApplicationProvider
import app.alert.SpeedLimitMonitor
import app.car.DrivingSettings
import app.store.SettingsRepository
import br.app.vrum.launcher.device.HcnSourceWatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowTextToSpeech
import screens.DURASPEED_PACKAGE

/**
 * What MainActivity starts on its own or from the home, settings and permissions screens,
 * started as the manifest starts it; Koin is stopped after each test by the test application (TestVrumApp).
 */
@RunWith(RobolectricTestRunner::class)
class MainActivityReachTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: Application = ApplicationProvider.getApplicationContext()

    /**
     * [settings] replaces the stored record whole; it is not merged with what an earlier test
     * left. The entry is resolved through the package manager, so the activity started is the one
     * the manifest declares.
     */
    private fun launch(settings: DrivingSettings = DrivingSettings.DEFAULT): ActivityController<Activity> {
        runBlocking { SettingsRepository(app).update { settings } }
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        intent.setClassName(app.packageName, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        @Suppress("UNCHECKED_CAST")
        val controller = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup()
        // Without location, a first start opens the permissions checklist (StartupCoroutine); back leaves it for the home.
        if (app.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            waitFor("PERMISSÕES")
            (controller.get() as MainActivity).onBackPressedDispatcher.onBackPressed()
        }
        waitFor("Primeira vez no Vrum?")
        tap("Agora não")
        waitFor("VRUM")
        return controller
    }

    private fun waitFor(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    // A click writes state outside a frame; Compose's shared snapshot manager, started by an earlier test class, may not
    // pass the write on, so it is sent here.
    private fun tap(text: String) {
        // Only the first clickable node whose text or content description matches is clicked, so a
        // label shown twice hits the earlier one in tree order.
        compose.onAllNodes(hasClickAction() and (hasText(text) or hasContentDescription(text)))
            .onFirst().performSemanticsAction(SemanticsActions.OnClick)
        Snapshot.sendApplyNotifications()
    }

    /** The activities started since the last call, in order. */
    private fun started(): List<Intent> = generateSequence { shadowOf(app).nextStartedActivity }.toList()

    /**
     * get(null) reads the static field "detected" without an instance. The flow is kept so tests
     * can raise the head-unit flag and resetShared can lower it.
     */
    @Suppress("UNCHECKED_CAST")
    private val hcnDetected = HcnSourceWatcher::class.java.getDeclaredField("detected")
        .apply { isAccessible = true }.get(null) as MutableStateFlow<Boolean>

    /**
     * The watcher flag and the monitor's lastAlertAt and armed fields belong to shared objects.
     * They are set back to false, null and true so a test's alert state does not reach the next
     * test.
     */
    @After
    fun resetShared() {
        hcnDetected.value = false
        SpeedLimitMonitor::class.java.getDeclaredField("lastAlertAt").apply { isAccessible = true }.set(SpeedLimitMonitor.shared, null)
        SpeedLimitMonitor::class.java.getDeclaredField("armed").apply { isAccessible = true }.set(SpeedLimitMonitor.shared, true)
    }

    @Test
    fun homeAppsButtonOpensTheAppsPanel() {
        val controller = launch()
        // Drains what the launch started, so single() below sees only the tap's intent.
        started()
        tap("Apps")
        assertEquals(PanelActivity::class.java.name, started().single().component?.className)
        controller.pause().stop().destroy()
    }

    @Test
    fun homeNavigationButtonOpensTheNavigationMode() {
        val controller = launch()
        started()
        tap("Modo navegação")
        assertEquals(NavModeActivity::class.java.name, started().single().component?.className)
        controller.pause().stop().destroy()
    }

    @Test
    fun gpsFixPastTheLimitSoundsTheSpeedAlert() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Also called before the start, so no monitor state left by an earlier test class is in
        // place when the fix arrives.
        resetShared()
        val controller = launch(DrivingSettings.DEFAULT.copy(welcomeVoice = false, speedAlertKmh = 90, voiceAlerts = true))
        // The alert is Pro's (LauncherStateMapper): a paid plan, set by the test after the start's licence check.
        runBlocking { SettingsRepository(app).update { it.copy(isProUnlocked = true) } }
        // 26.4 m/s = 95 km/h, past the 90 km/h limit.
        val fix = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = -23.55; longitude = -46.63; speed = 26.4f; time = System.currentTimeMillis()
            // Both the wall-clock time and the elapsed-realtime stamp are set to now, so the fix's
            // age by either clock is near zero.
            elapsedRealtimeNanos = android.os.SystemClock.elapsedRealtimeNanos()
        }
        // simulateLocation hands the fix to listeners registered with the location manager, not
        // only to the last known location.
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(fix)
        // The check reads the settings store off the main thread: real time for it, then the main looper.
        repeat(20) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
        // The !! fails the test if no TextToSpeech was created. Its engine is only reported ready
        // here, so the spoken text is read after that and after Compose idles.
        val tts = ShadowTextToSpeech.getLastTextToSpeechInstance()!!
        shadowOf(tts).onInitListener.onInit(TextToSpeech.SUCCESS)
        compose.waitForIdle()
        assertEquals("Atenção, limite de 90 quilômetros por hora atingido.", shadowOf(tts).lastSpokenText)
        controller.pause().stop().destroy()
    }

    @Test
    fun headUnitFoundAsksForBluetoothConnectOnce() {
        // With READ_MEDIA_AUDIO granted, BLUETOOTH_CONNECT is the only permission left to ask for,
        // as the exact list below requires.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO)
        hcnDetected.value = true
        val controller = launch()
        val request = shadowOf(controller.get()).lastRequestedPermission!!
        assertEquals(listOf(Manifest.permission.BLUETOOTH_CONNECT), request.requestedPermissions.toList())
        // assertSame on the same request object shows that no second request was made after two
        // seconds of Compose time.
        compose.mainClock.advanceTimeBy(2_000)
        compose.waitForIdle()
        assertSame(request, shadowOf(controller.get()).lastRequestedPermission)
        // Back from the dialog (a pause and resume), it is not asked again.
        controller.pause()
        compose.waitForIdle()
        controller.resume()
        compose.waitForIdle()
        assertSame(request, shadowOf(controller.get()).lastRequestedPermission)
        controller.pause().stop().destroy()
    }

    @Test
    fun headUnitFoundAsksForTheAudioPermissionAndMarksItAsked() {
        // Here Bluetooth is granted and audio is not, the reverse of the test above.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        hcnDetected.value = true
        val controller = launch()
        assertEquals(listOf(Manifest.permission.READ_MEDIA_AUDIO), shadowOf(controller.get()).lastRequestedPermission!!.requestedPermissions.toList())
        // The mark is read from the "vrum_music" preferences. It reads false if it was never
        // written.
        assertTrue(app.getSharedPreferences("vrum_music", 0).getBoolean("hcn_audio_asked", false))
        controller.pause().stop().destroy()
    }

    @Test
    fun autoBrightnessWithoutWriteSettingsOpensItsScreenOnce() {
        val appOps = app.getSystemService(android.app.AppOpsManager::class.java)
        shadowOf(appOps).setMode(android.app.AppOpsManager.OPSTR_WRITE_SETTINGS, android.os.Process.myUid(), app.packageName, android.app.AppOpsManager.MODE_ERRORED)
        val controller = launch(DrivingSettings.DEFAULT.copy(autoBrightness = true))
        // The pause and resume give the activity a second chance to open the screen. Because
        // started() was not drained after the launch, a count of 1 covers the launch and the
        // resume together.
        controller.pause().resume()
        compose.waitForIdle()
        assertEquals(1, started().count { it.action == Settings.ACTION_MANAGE_WRITE_SETTINGS })
        controller.pause().stop().destroy()
    }

    @Test
    fun duraSpeedConfirmedOnTheSecondTapAndCounted() {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = DURASPEED_PACKAGE
            applicationInfo = ApplicationInfo().apply { packageName = DURASPEED_PACKAGE; enabled = true }
        })
        val controller = launch()
        // From here the Compose clock moves only through stepUntil.
        compose.mainClock.autoAdvance = false
        tap("Ajustes")
        stepUntil("Revisar")
        tap("Revisar")
        stepUntil("DuraSpeed da central")
        // The single node containing "Faltam " holds the remaining count: its text pieces are
        // joined and the digits after "Faltam " are parsed. With "Faltam 3. …", before is 3, and
        // the text later awaited is "Faltam 2. Toque no botão de cada item."
        val count = Regex("Faltam (\\d+)")
        val before = count.find(compose.onAllNodes(hasText("Faltam ", substring = true)).fetchSemanticsNodes().single()
            .config[SemanticsProperties.Text].joinToString())!!.groupValues[1].toInt()
        started()
        // The first tap opens DuraSpeed; the second is "Já liberei".
        tap("DuraSpeed da central")
        // The first tap starts an activity in the DuraSpeed package, checked through the intent's
        // package. The second tap is checked through the "duraspeed_ok" mark in the "vrum_unit"
        // preferences.
        assertEquals(DURASPEED_PACKAGE, started().single().`package`)
        tap("DuraSpeed da central")
        assertTrue(app.getSharedPreferences("vrum_unit", 0).getBoolean("duraspeed_ok", false))
        stepUntil("Faltam ${before - 1}. Toque no botão de cada item.")
        controller.pause().stop().destroy()
    }

    @Test
    fun settingsVerificarChecksAtOnceAndAtualizarDownloadsAndVerifies() {
        // Before onboarding ends, the automatic check stays silent; Verificar checks at once all the same.
        val work = java.nio.file.Files.createTempDirectory("update").toFile()
        // The file holds 5000 bytes running 0, 1, …, 127, -128, … as toByte() wraps each index.
        // The same bytes are hashed into the lowercase hex SHA-256 in version.json. At 5000 bytes,
        // the size is expected on screen as 0 MB.
        val apk = java.io.File(work, "app.apk").apply { writeBytes(ByteArray(5000) { it.toByte() }) }
        val sha = java.security.MessageDigest.getInstance("SHA-256").digest(apk.readBytes()).joinToString("") { "%02x".format(it) }
        java.io.File(work, "version.json").writeText(
            """{"versionCode":44,"versionName":"1.3.40","apkUrl":"https://downloads.example/baixar/vrum.apk","sha256":"$sha","sizeBytes":5000,"notes":""}""",
        )
        // Both hosts' vrum.endpoint.* system properties are pointed at the local server's base
        // URL.
        val server = stubs.UpdateServer(java.io.File(work, "version.json").toPath(), apk.toPath(), 0).apply { start() }
        listOf("updates.example", "downloads.example").forEach { System.setProperty("vrum.endpoint.$it", server.baseUrl()) }
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        // The finally block clears the properties, stops the server and deletes the files even
        // when a step fails, so later tests in the same JVM keep no link to this server.
        try {
            val controller = launch()
            compose.mainClock.autoAdvance = false
            tap("Ajustes")
            stepUntil("Versão instalada: 1.3.39")
            tap("Verificar")
            stepUntil("Nova versão 1.3.40 disponível (0 MB).")
            // The stand-in's file is no APK of this app: downloaded, it fails the verification.
            tap("Atualizar")
            stepUntil("Não deu certo: o arquivo da atualização não confere; tente de novo")
            controller.pause().stop().destroy()
        } finally {
            listOf("updates.example", "downloads.example").forEach { System.clearProperty("vrum.endpoint.$it") }
            server.stop()
            work.deleteRecursively()
        }
    }

    /** As MainActivityTest: the clock stepped by hand, since the home's animations never let Compose idle. */
    private fun stepUntil(text: String) {
        // The deadline is 10 s of real time, after which check throws IllegalStateException naming
        // [text]. Each round sleeps 10 ms and advances the Compose clock 100 ms, so the clock
        // moves ten times faster than real time.
        val end = System.currentTimeMillis() + 10_000
        while (compose.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty()) {
            check(System.currentTimeMillis() < end) { "no '$text' on screen" }
            Thread.sleep(10)
            compose.mainClock.advanceTimeBy(100)
        }
    }
}
