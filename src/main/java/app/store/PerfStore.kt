/*
 * Saves and loads a performance history per VIN as one text entry in a preferences DataStore.
 * storePerfRecord rewrites the whole entry as lines: an optional calibration line, then best runs
 * tagged b, then recent runs tagged r. getPerfRecord parses those lines back and skips any it
 * cannot read, so a missing entry gives an empty history and a damaged one gives a partial
 * history.
 */
package app.store

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.vehicle.Milestone
import app.vehicle.PerfHistory
import app.vehicle.PerfRun
import kotlinx.coroutines.flow.first
import java.security.MessageDigest

/** The performance history DataStore, under the name the store reads it by. */
private val Context.perfStore get() = perfDataStore

class PerfStore(private val context: Context) {

    /**
     * The VIN is hashed with SHA-256 and only the first 20 hex characters, which is 10 bytes,
     * follow the perf: prefix, so the key holds no raw VIN.
     */
    private fun perfKey(vin: String): Preferences.Key<String> {
        val digest = MessageDigest.getInstance("SHA-256").digest(vin.toByteArray())
        return stringPreferencesKey("perf:" + digest.joinToString("") { "%02x".format(it) }.take(20))
    }

    suspend fun getPerfRecord(vin: String): PerfHistory {
        val prefs = context.perfStore.data.first()
        val blob = prefs[perfKey(vin)] ?: return PerfHistory()
        var cal: Int? = null
        val best = mutableMapOf<Milestone, PerfRun>()
        val recent = mutableListOf<PerfRun>()
        blob.lineSequence().forEach { line ->
            val f = line.split(';')
            // A later calibration line overrides an earlier one, and a non-numeric value is
            // ignored.
            if (f.size == 2 && f[0] == "c") { f[1].toIntOrNull()?.let { cal = it }; return@forEach }
            if (f.size != 6) return@forEach
            val ms = Milestone.entries.firstOrNull { it.name == f[1] } ?: return@forEach
            // Drop runs slower than the milestone allows or with a trap speed below 80
            val run = runCatching { PerfRun(ms, f[2].toLong(), f[3].toLong(), f[4].toIntOrNull(), f[5].toLong()) }
                .getOrNull()?.takeIf { it.timeMs <= ms.holdMs &&
                    (it.trapKmh == null || it.trapKmh >= 80) } ?: return@forEach
            // Tags other than b and r are dropped, and if a best milestone appears more than once,
            // the last line read wins.
            when (f[0]) {
                "b" -> best[ms] = run
                "r" -> recent += run
            }
        }
        // Only the first 10 recent runs read are kept.
        return PerfHistory(best, recent.take(10), cal)
    }

    suspend fun storePerfRecord(vin: String, history: PerfHistory) {
        context.perfStore.edit { prefs ->
            val sb = StringBuilder()
            history.calibrationPct?.let { sb.append("c;").append(it).appendLine() }
            for (run in history.bestRuns.values) sb.append(PerfHistory.format("b", run)).appendLine()
            for (run in history.recentRuns)      sb.append(PerfHistory.format("r", run)).appendLine()
            prefs[perfKey(vin)] = sb.toString()
        }
    }
}
