package br.app.vrum.launcher

import app.ble.ObdAutoConnector
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import androidx.compose.ui.platform.AndroidUiDispatcher
import kotlin.coroutines.ContinuationInterceptor
import app.vehicle.AutoConnector
import java.lang.reflect.Method
import androidx.datastore.preferences.core.edit
import app.store.settingsDataStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf
import org.robolectric.TestLifecycleApplication

/**
 * The application of every Robolectric test (Robolectric takes `Test` + the manifest's application class): the
 * manifest's VrumApp, whose start each test class runs, stopped after each test. The OBD auto-connector's loop
 * (started by VrumApp) and the OBD link's work are cancelled and Koin stopped, so the next test starts the app afresh in the same JVM.
 */
class TestVrumApp : VrumApp(), TestLifecycleApplication {
    override fun beforeTest(method: Method) {
        // The same dispatcher's post can still be dropped when a background thread of the last test queued it after
        // that idle; marked as scheduled, it would never post again. Its callback is posted afresh, which frees it.
        val ui = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        fun field(name: String) = AndroidUiDispatcher::class.java.getDeclaredField(name).apply { isAccessible = true }
        val callback = field("dispatchCallback").get(ui)
        if (field("scheduledTrampolineDispatch").getBoolean(ui)) Handler(Looper.getMainLooper()).post(callback as Runnable)
        if (field("scheduledFrameDispatch").getBoolean(ui)) ui.choreographer.postFrameCallback(callback as Choreographer.FrameCallback)
    }

    override fun prepareTest(test: Any) {}

    @OptIn(DelicateCoroutinesApi::class)
    override fun afterTest(method: Method) {
        // What the test left queued on the main looper runs before Robolectric's reset drops it: among it Compose's
        // dispatch that applies state written outside composition (a last onPause). Dropped, that dispatcher, made once
        // per JVM, stays marked as scheduled and never posts again, so such writes are never applied in later tests.
        shadowOf(Looper.getMainLooper()).idle()
        // DataStore runs a write's transform in its caller's context, one write at a time: a settings write made on
        // the main thread (a view model's save) whose turn comes after the reset drops its post would hold every
        // later write of the JVM for ever. An empty write queued behind it ends once the main looper has run it.
        val drained = GlobalScope.async(Dispatchers.IO) { settingsDataStore.edit { } }
        val until = System.currentTimeMillis() + 5_000
        while (!drained.isCompleted && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        val koin = GlobalContext.getOrNull() ?: return
        (koin.getOrNull<AutoConnector>() as? ObdAutoConnector)?.let { connector ->
            (ObdAutoConnector::class.java.getDeclaredField("scope").apply { isAccessible = true }.get(connector) as CoroutineScope).cancel()
        }
        // The OBD link of the graph, as the scan tests leave it (a demo feed may still run on its scope).
        koin.getOrNull<app.obd.ConnectionViewModel>()?.let { link ->
            link.disconnect()
            link.scope.cancel()
        }
        stopKoin()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
