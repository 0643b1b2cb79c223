/*
 * Saves each car's learned histories through its store, reads them back, then replaces the stored
 * text with hand-made rows to see which rows a read keeps or drops. It covers battery starts, gear
 * profiles, performance runs, fuel ledgers, the trip log and the last tank. The battery, gear and
 * performance stores each keep one text value per vehicle under a key whose name contains ':'. The
 * overwrite helper relies on this. The fuel, trip and tank stores are seeded or checked directly
 * through their DataStores.
 */
package app.store

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.test.core.app.ApplicationProvider
import app.car.DrivePhase
import app.car.MibeTorTripSummary
import app.vehicle.BatteryHistory
import app.vehicle.DriveTripMeter
import app.vehicle.EcoTotals
import app.vehicle.EngineStart
import app.vehicle.FuelLedger
import app.vehicle.FuelTally
import app.vehicle.LastTank
import app.vehicle.Milestone
import app.vehicle.PerfHistory
import app.vehicle.PerfRun
import app.vehicle.RangeSource
import app.vehicle.TripEco
import app.vehicle.TripLog
import br.app.vrum.launcher.domain.obd.GearProfile
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The learned histories of each car: what a save then a read gives back, and what a read drops. */
@RunWith(RobolectricTestRunner::class)
class VehicleHistoryStoresTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /** Saves through [save] into an emptied store, then replaces the one stored text with [text]. */
    private suspend fun overwrite(store: DataStore<Preferences>, save: suspend () -> Unit, text: String) {
        // Clearing first leaves only the key written by save, so the single call below finds
        // exactly one match instead of throwing on a leftover key.
        store.edit { it.clear() }
        save()
        // single throws unless exactly one key name contains ':', so every save used here must
        // write one such key. Keys without ':' are ignored.
        val key = store.data.first().asMap().keys.single { it.name.contains(':') }.name
        // Rewrites that same key, so the next load for that vehicle parses the hand-made text.
        store.edit { it[stringPreferencesKey(key)] = text }
    }

    @Test
    fun batteryHistoryKeepsTwelveStartsAndTheirUnknownValues() = runBlocking {
        val store = BatteryStore(context)
        val starts = (1..13).map { EngineStart(it * 1000L, 12.6f, if (it == 1) null else 9.8f, null, it) }
        store.saveBattery("VIN-A", BatteryHistory(starts, lastSeenMs = 20_000L))
        val read = store.loadBattery("VIN-A")
        // List order is kept and cut to the first twelve, so the start at 13000 is dropped.
        assertEquals(starts.take(12), read.starts)
        assertNull(read.starts.first().crankMinVolts)
        assertEquals(20_000L, read.lastSeenMs)
        // The row at 2000 has an unparsable "x" and the row at 3000 has four fields instead of
        // five, so both drop. The row at 1000, with two empty fields, is kept.
        overwrite(context.batteryDataStore, { store.saveBattery("VIN-B", BatteryHistory()) },
            "1000;12.5;;;3\n2000;x;9.9;;4\n3000;12.4;9.7;60000\n4000;12.3;9.6;60000;5")
        // Without a seen= line the last start read stands for the last time the car was seen.
        val partial = store.loadBattery("VIN-B")
        assertEquals(listOf(1000L, 4000L), partial.starts.map { it.atMs })
        assertEquals(4000L, partial.lastSeenMs)
        // A vehicle never saved reads as an empty BatteryHistory.
        assertEquals(BatteryHistory(), store.loadBattery("VIN-NONE"))
    }

    @Test
    fun gearProfileReadsOnlyVersionOne() = runBlocking {
        // The round trip uses saveCarSettings and loadCarSettings, while the overwrites use
        // saveProfile and loadProfile, all on gearDataStore.
        val store = GearStore2(context)
        val profile = GearProfile(steady = mapOf(1 to 120, 2 to 70), launch = mapOf(1 to 3))
        store.saveCarSettings("VIN-A", profile)
        assertEquals(profile, store.loadCarSettings("VIN-A"))
        // Valid JSON with version 2 reads as null, just like the broken text below.
        overwrite(context.gearDataStore, { store.saveProfile("VIN-B", profile) }, """{"version":2,"steady":{"1":100}}""")
        assertNull(store.loadProfile("VIN-B"))
        overwrite(context.gearDataStore, { store.saveProfile("VIN-C", profile) }, "{not json")
        assertNull(store.loadProfile("VIN-C"))
    }

    @Test
    fun performanceHistoryDropsRunsTheMilestoneWouldNotCount() = runBlocking {
        val store = PerfStore(context)
        val best = PerfRun(Milestone.ZERO_100, 9_800L, 100L, 104, 5_000L)
        val recent = (1..12).map { PerfRun(Milestone.FROM_60_TO_100, 6_000L + it, 50L, null, it.toLong()) }
        store.storePerfRecord("VIN-A", PerfHistory(mapOf(Milestone.ZERO_100 to best), recent, 3))
        assertEquals(PerfHistory(mapOf(Milestone.ZERO_100 to best), recent.take(10), 3), store.getPerfRecord("VIN-A"))
        // c rows set calibrationPct, and the unparsable "c;x" leaves it at 2. Of the b rows, the
        // unknown milestone and the four-field row drop, along with the two the inline notes
        // explain. Between the two valid ZERO_100 rows, the 9500 ms one at atMs 2 is read. The bad
        // r row and the x row count for nothing, although the x row holds a faster 9000.
        overwrite(context.perfDataStore, { store.storePerfRecord("VIN-B", PerfHistory()) }, listOf(
            "c;2", "c;x",
            "b;ZERO_100;31000;10;;1",          // slower than the 30 s the milestone allows
            "b;FROM_80_TO_120;9000;10;79;1",    // trap speed under 80
            "b;NOPE;9000;10;;1", "r;ZERO_100;abc;10;;1", "b;ZERO_100;9000;10",
            "b;ZERO_100;10000;10;;1", "b;ZERO_100;9500;10;;2", "x;ZERO_100;9000;10;;3",
        ).joinToString("\n"))
        val read = store.getPerfRecord("VIN-B")
        assertEquals(2, read.calibrationPct)
        assertEquals(mapOf(Milestone.ZERO_100 to PerfRun(Milestone.ZERO_100, 9_500L, 10L, null, 2L)), read.bestRuns)
        assertEquals(emptyList<PerfRun>(), read.recentRuns)
    }

    @Test
    fun fuelLedgerKeepsEachFuelApartAndRemembersTheLastVehicle() = runBlocking {
        val store: SettingsWriter = PriceStore(context)
        val ledger = FuelLedger(FuelTally(120.0, 10.0), FuelTally(40.0, 5.0), 5.89f, 3.99f)
        store.saveFuelLedger("car-1", ledger)
        assertEquals(ledger, store.readFuelLedger("car-1"))
        // readLastFuelLedger gives back the ledger of the vehicle saved most recently.
        assertEquals(ledger, store.readLastFuelLedger())
        // Another vehicle starts from zero but shares the prices.
        assertEquals(FuelLedger(gasolinePrice = 5.89f, ethanolPrice = 3.99f), store.readFuelLedger("car-2"))
        // A null gasoline price clears that price, while car-1's tallies stay as they were.
        store.saveFuelPrices(null, 4.19f)
        assertEquals(ledger.copy(gasolinePrice = null, ethanolPrice = 4.19f), store.readFuelLedger("car-1"))
    }

    @Test
    fun tripLogRestoresTripsActiveMeterAndEcoTotals() = runBlocking {
        val repository = TripRepository(context)
        val trip = MibeTorTripSummary(2_500L, 2_500L, 10f, 1f, 10f, 6f, 600_000L, 60, 98, true, DrivePhase.RUNNING)
        // The meter's id 1000 is older than the saved trip's id 2500.
        val active = DriveTripMeter(DrivePhase.RUNNING, 1_000L, 1_200L, 3.5, 0.4, 80, null)
        val eco = TripEco(false, EcoTotals(1L, 2L, 3L, 4L, 5L, 6L, 7L, 8L, 2, 1, true))
        repository.saveLayout(TripLog(listOf(trip), active, eco))
        val read = repository.loadLayout()
        // Loaded trips are closed, and the active id never falls behind the newest saved trip.
        assertEquals(listOf(trip.copy(isActive = false, phase = DrivePhase.IDLE)), read.saved)
        assertEquals(active.copy(id = 2_500L), read.active)
        assertEquals(eco.diesel, read.eco!!.diesel)
        // Checks four of the eleven totals: engineOnMs, decelWithFuelMs and the two harsh counts.
        assertEquals(listOf(1L, 8L, 2L, 1L), read.eco!!.totals.let { listOf(it.engineOnMs, it.decelWithFuelMs, it.harshAccelerations.toLong(), it.harshBrakings.toLong()) })
        // A bad number drops only its row; an unknown phase leaves a fresh meter.
        context.tripLogDataStore.edit {
            // The a row carries the active meter with the unknown phase PARKED. The first t row
            // has NaN as a number, and there is no eco row.
            it[TripRepository.tripsKey] = "a,PARKED,1,,0,0,0\nt,1,1,NaN,1,1,1,1,1,1\nt,7,7,1.5,0.1,15,0.6,60000,90,100"
        }
        val partial = repository.loadLayout()
        assertEquals(listOf(7L), partial.saved.map { it.id })
        // The fresh meter still takes id 7, the newest remaining trip, because the active id never
        // falls behind it.
        assertEquals(DriveTripMeter(id = 7L), partial.active)
        assertNull(partial.eco)
    }

    @Test
    fun lastTankRoundTripsWithAnUnknownLevel() = runBlocking {
        val store = PreferenceStore(context)
        // Emptied so the first load sees no record.
        context.lastTankDataStore.edit { it.clear() }
        assertNull(store.loadLastTank())
        val tank = LastTank(null, 420, RangeSource.SENSOR, 9_000L)
        store.saveCarSettings(tank)
        assertEquals(tank, store.loadLastTank())
        // A source name outside RangeSource is written under TripRepository.tripsKey in
        // lastTankDataStore, and the whole record then reads as null.
        context.lastTankDataStore.edit { it[TripRepository.tripsKey] = "50.0;420;BOGUS;9000" }
        assertNull(store.loadCarSettings())
    }
}
