package app.ui3

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.provider.Settings
import app.car.LightSetting
import app.probe.ProbeEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The "Teste do farol": watches every system, secure and global setting for a while, as the
 * driver switches the headlights on and off, and learns the setting that follows them.
 */
object HeadlightProbe {
    /** How long the probe records: the card asks for 3 slow on/off turns "em 1 minuto". */
    const val RECORD_SECONDS = 60

    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    @Volatile
    var job: Job? = null

    /** The changes seen by the running probe; lock on it to read or change it. */
    val readings = ArrayList<ProbeEvent>()

    @Volatile
    var lastStartMillis = 0L

    /** One line of `getprop` output: "[name]: [value]". */
    val propLinePattern = Regex("""\[([^\]]+)\]: \[(.*)\]""")

    private val stateFlow = MutableStateFlow<ReportState?>(null)
    val state: StateFlow<ReportState?> = stateFlow

    private var thread: HandlerThread? = null
    private var observers: List<SettingsObserver> = emptyList()

    fun record(event: ProbeEvent) {
        synchronized(readings) { readings += event }
    }

    suspend fun probe(context: Context) = runProbe(context)

    /** Records for [RECORD_SECONDS], then learns the headlight setting and reports it. */
    suspend fun runProbe(context: Context): LightSetting? {
        if (!start(context)) return null
        try {
            for (left in RECORD_SECONDS downTo 1) {
                stateFlow.value = RunningState(left, synchronized(readings) { readings.size })
                delay(1_000L)
            }
        } finally {
            stop(context)
        }
        val learned = learn(synchronized(readings) { readings.toList() })
        stateFlow.value = ReportDone(
            if (learned == null) "Nenhum sinal do farol encontrado. Ligue e desligue o farol durante o teste."
            else "Farol encontrado: ${learned.key} (ligado = ${learned.onValue}, desligado = ${learned.offValue})",
        )
        if (learned != null) CarLightsController.applicationSetting(context, learned)
        return learned
    }

    /** Watches the three settings namespaces on a thread of its own; false when none can be watched. */
    @JvmStatic
    suspend fun start(context: Context): Boolean {
        val app = context.applicationContext
        lastStartMillis = System.currentTimeMillis()
        synchronized(readings) { readings.clear() }
        val handlerThread = HandlerThread("headlight-probe").also { it.start() }
        val handler = Handler(handlerThread.looper)
        val uris = mapOf(
            "system" to Settings.System.CONTENT_URI,
            "secure" to Settings.Secure.CONTENT_URI,
            "global" to Settings.Global.CONTENT_URI,
        )
        val registered = uris.mapNotNull { (namespace, uri) ->
            val observer = SettingsObserver(namespace, app, handler)
            runCatching { app.contentResolver.registerContentObserver(uri, true, observer) }.map { observer }.getOrNull()
        }
        thread = handlerThread
        observers = registered
        if (registered.isEmpty()) stop(app)
        return registered.isNotEmpty()
    }

    private fun stop(context: Context) {
        observers.forEach { runCatching { context.applicationContext.contentResolver.unregisterContentObserver(it) } }
        observers = emptyList()
        thread?.quitSafely()
        thread = null
    }

    /**
     * The setting that changed most often between exactly two values, at least twice. Its value
     * after the first change is "on", as the test starts with the lights off.
     */
    fun learn(events: List<ProbeEvent>): LightSetting? {
        val candidates = events.filter { it.value != null }.groupBy { it.source }.mapNotNull { (source, changes) ->
            // Repeated notifications with the same value are one change.
            val values = changes.map { it.value!! }.fold(emptyList<String>()) { acc, v -> if (acc.lastOrNull() == v) acc else acc + v }
            if (values.size < 2 || values.distinct().size != 2) null else Triple(source, values, values.size)
        }
        val best = candidates.maxByOrNull { it.third } ?: return null
        val on = best.second.first()
        return LightSetting(best.first, on, best.second.first { it != on })
    }
}
