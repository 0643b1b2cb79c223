/*
 * Stores the trip log as one multi-line string under the key trips in tripLogDataStore. loadLayout
 * sorts rows by their leading tag into completed trips, the running meter and eco totals, and
 * drops any malformed row instead of failing. saveLayout writes the output of TripLog.serialize,
 * which must keep the field layout that loadLayout expects.
 */
package app.store

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.car.MibeTorTripSummary
import app.car.DrivePhase
import app.vehicle.DriveTripMeter
import app.vehicle.EcoTotals
import app.vehicle.TripEco
import app.vehicle.TripLog
import kotlinx.coroutines.flow.first

/**
 * Persiste o **diário de viagens** num único DataStore de chave-valor, como um blob de texto em
 * linhas (no máximo 15 viagens concluídas). Cada linha é uma lista separada por vírgulas; o primeiro
 * campo diz o tipo: `t` viagem concluída, `a` viagem em curso, `e` totais acumulados.
 */
class TripRepository(private val context: Context) : LayoutRepository {

    override suspend fun loadLayout(): TripLog {
        // first() reads a single snapshot of the preferences and stops collecting.
        val data = context.tripLogDataStore.data.first()
        // A missing key yields no trips, a default meter and null totals.
        val raw = data[tripsKey] ?: return TripLog(emptyList(), DriveTripMeter(), null)
        val lines = raw.lines()
        // Viagens concluídas (`t`)
        val trips = lines.mapNotNull { line ->
            val t = line.split(',')
            // A t row needs exactly ten fields; any other count, an unparsable number or a
            // non-finite float drops the row.
            if (t.size != 10 || t[0] != "t") return@mapNotNull null
            // The last two arguments are fixed values, not read from the row. takeLast(15) then
            // keeps the last fifteen valid rows in text order, so 18 valid rows keep rows 4 to 18.
            MibeTorTripSummary(
                id = t[1].toLongOrNull() ?: return@mapNotNull null,
                startedAtMillis = t[2].toLongOrNull() ?: return@mapNotNull null,
                distanceKm = t[3].toFloatOrNull()?.takeIf { f -> f.isFinite() } ?: return@mapNotNull null,
                fuelLiters = t[4].toFloatOrNull()?.takeIf { f -> f.isFinite() } ?: return@mapNotNull null,
                avgKmPerLiter = t[5].toFloatOrNull()?.takeIf { f -> f.isFinite() } ?: return@mapNotNull null,
                costBrl = t[6].toFloatOrNull()?.takeIf { f -> f.isFinite() } ?: return@mapNotNull null,
                durationMillis = t[7].toLongOrNull() ?: return@mapNotNull null,
                avgSpeedKmh = t[8].toIntOrNull() ?: return@mapNotNull null,
                maxSpeedKmh = t[9].toIntOrNull() ?: return@mapNotNull null,
                false,
                DrivePhase.IDLE,
            )
        }.takeLast(15)

        // Viagem em curso (`a`)
        val active = lines.firstOrNull { it.split(',').size == 7 && it.split(',')[0] == "a" }
            ?.let { line ->
                val a = line.split(',')
                // An unknown phase name or an unparsable start time rejects the a row, which
                // leaves DriveTripMeter().
                val phase = DrivePhase.entries.firstOrNull { it.name == a[1] } ?: return@let null
                val startTime = a[2].toLongOrNull() ?: return@let null
                // An IDLE row keeps only the id and ignores its remaining fields.
                if (phase == DrivePhase.IDLE) return@let DriveTripMeter(id = startTime)
                // For other phases runningSinceMillis may be null, but negative or non-finite
                // amounts or a bad speed reject the row.
                DriveTripMeter(
                    phase = phase,
                    id = startTime,
                    runningSinceMillis = a[3].toLongOrNull(),
                    distanceKm = a[4].toDoubleOrNull()?.takeIf { d -> d.isFinite() && d >= 0 }
                        ?: return@let null,
                    liters = a[5].toDoubleOrNull()?.takeIf { d -> d.isFinite() && d >= 0 }
                        ?: return@let null,
                    maxSpeedKmh = a[6].toIntOrNull() ?: return@let null,
                )
            } ?: DriveTripMeter()

        // id da viagem em curso é o instante em que começou; nunca fica antes da última concluída
        val safeId = maxOf(active.id, trips.maxOfOrNull { it.id } ?: 0L)
        // Totais acumulados (`e`)
        val totals = lines.firstOrNull { it.split(',').size == 13 && it.split(',')[0] == "e" }
            ?.let { line ->
                val e = line.split(',')
                // Fields 2 to 9 must be non-negative longs; a single failure returns from let, so
                // totals becomes null.
                val v = (2..9).map { e[it].toLongOrNull()?.takeIf { n -> n >= 0 } ?: return@let null }
                // Both flags use toBooleanStrictOrNull, which accepts only the exact strings true
                // and false.
                TripEco(
                    diesel = e[1].toBooleanStrictOrNull() ?: return@let null,
                    EcoTotals(
                        v[0],
                        v[1],
                        v[2],
                        v[3],
                        v[4],
                        v[5],
                        v[6],
                        v[7],
                        e[10].toIntOrNull()?.takeIf { n -> n >= 0 } ?: return@let null,
                        e[11].toIntOrNull()?.takeIf { n -> n >= 0 } ?: return@let null,
                        e[12].toBooleanStrictOrNull() ?: return@let null,
                    ),
                )
            }
        // Example: a meter with id 1000 and a newest completed trip with id 2500 return a meter
        // with id 2500.
        return TripLog(trips, active.copy(id = safeId), totals)
    }

    /**
     * Overwrites the whole trips value in a single edit transaction.
     */
    override suspend fun saveLayout(layout: TripLog) {
        context.tripLogDataStore.edit { it[tripsKey] = TripLog.serialize(layout) }
    }

    companion object {
        /**
         * Exposed to Java as a static field; load and save both use this key.
         */
        @JvmField
        val tripsKey = stringPreferencesKey("trips")
    }
}
