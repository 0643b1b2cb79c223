package app.store

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.mutablePreferencesOf
import app.vehicle.TripLog

internal fun ReportExportJob(report: TripLog, prefs: MutablePreferences) {
    // Replaces the whole trips entry with one comma-joined line per record, tagged a for
    // active, t for a saved trip, e for eco totals.
    prefs[TripRepository.tripsKey] = buildString {
        val a = report.active
        // A null id is written as an empty field.
        appendLine(listOf("a", a.phase.name, a.id, a.runningSinceMillis ?: "", a.distanceKm, a.liters, a.maxSpeedKmh).joinToString(","))
        // Only the first 15 saved trips are written.
        report.saved.take(15).forEach { t ->
            appendLine(listOf("t", t.id, t.startedAtMillis, t.distanceKm, t.fuelLiters, t.avgKmPerLiter, t.costBrl, t.durationMillis, t.avgSpeedKmh, t.maxSpeedKmh).joinToString(","))
        }
        report.eco?.let { e ->
            val x = e.totals
            appendLine(
                listOf("e", e.diesel, x.engineOnMs, x.movingMs, x.idleMs, x.highRpmMs, x.gearKnownMs,
                    x.wrongGearMs, x.coastFuelCutMs, x.decelWithFuelMs, x.harshAccelerations, x.harshBrakings, x.fuelCutReported)
                    .joinToString(",")
            )
        }
    }
}

/** The text of the trips entry that [ReportExportJob] writes for [log]. */
internal fun TripLog.Companion.serialize(log: TripLog): String =
    mutablePreferencesOf().also { ReportExportJob(log, it) }[TripRepository.tripsKey].orEmpty()
