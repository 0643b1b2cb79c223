package br.app.vrum.launcher.device

import android.content.Context
import android.content.Intent
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * A persistent, bounded and thread-safe trail of startup events, reported
 * together with the current home app to diagnose why the launcher did
 * not open at boot.
 */
object StartupLog {
    /**
     * Once full, each new event drops the oldest line.
     */
    private const val CAPACITY: Int = 40
    private const val PREFS = "vrum_startup_log"
    private const val KEY = "lines"

    /**
     * Set by init and read by log, which may run on another thread.
     */
    @Volatile
    private var appContext: Context? = null

    fun init(context: Context) {
        // Holds the application context, so no activity is retained.
        appContext = context.applicationContext
    }

    /** The current home: "Vrum", another launcher's package, or
     *  "nenhuma" when the system would ask. Read live. */
    fun currentHome(context: Context): String {
        // With several homes and no default, resolution yields the system chooser in package
        // "android", reported as none.
        val resolved =
            context.packageManager.resolveActivity(
                Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME),
                android.content.pm.PackageManager.MATCH_DEFAULT_ONLY,
            )
        val pkg = resolved?.activityInfo?.packageName
        return when {
            pkg == null || pkg == "android" -> "nenhuma (pergunta qual usar)"
            pkg == context.packageName -> "Vrum"
            else -> pkg
        }
    }

    @Synchronized
    fun log(event: String) {
        // Events logged before init are silently dropped.
        val context = appContext ?: return
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val stamp = SimpleDateFormat("dd/MM HH:mm:ss", Locale.ROOT).format(Date())
        // An event holding a newline is stored as several lines, and each one counts towards
        // CAPACITY.
        val lines =
            (prefs.getString(KEY, "") ?: "")
                .lines()
                .filter { it.isNotBlank() }
                .plus("$stamp $event")
                .takeLast(CAPACITY)
        // The read-modify-write runs under the object lock, and apply persists asynchronously.
        prefs.edit().putString(KEY, lines.joinToString("\n")).apply()
    }

    @Volatile
    private var initialLoadReported = false

    /** Records once a process that the home began its first load (StartupCoroutine, before the apps load). */
    fun reportSafeInitialLoadIfNeeded() {
        if (initialLoadReported) return
        initialLoadReported = true
        log("Tela inicial carregando")
    }

    fun lines(context: Context): List<String> =
        (context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, "") ?: "")
            .lines()
            .filter { it.isNotBlank() }

    /**
     * The report string: the home now, whether it was chosen, and the
     * event trail.
     */
    fun report(context: Context): String =
        buildString {
            append("Tela inicial agora: ${currentHome(context)}\n")
            append("Vrum escolhido como tela inicial: ${if (HomeChoice.wasChosen(context)) "sim" else "não"}\n")
            val lines = lines(context)
            if (lines.isEmpty()) {
                append("Inicialização: nenhum evento ainda\n")
            } else {
                append("Inicialização:\n")
                lines.forEach { append(it).append('\n') }
            }
        }
}
