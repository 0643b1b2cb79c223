/*
 * Robolectric tests for VrumDatabase. One test opens it through DiFactory on the file vrum.db and
 * reopens it to check that rows survive. The others build an in-memory instance and drive the
 * trip, trip point and shortcut DAOs. Each test stores its database in db, which the @After method
 * closes. Results are checked partly through DAO reads and partly through count, which runs raw
 * SQL on Room's open helper so stored columns are seen without a DAO query.
 */
package br.app.vrum.launcher.data.local.db

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.obd.DiFactory
import br.app.vrum.launcher.data.local.db.entity.ShortcutEntity
import br.app.vrum.launcher.data.local.db.entity.TripEntity
import br.app.vrum.launcher.data.local.db.entity.TripPointEntity
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VrumDatabaseTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Nullable so close can run after any test. The persistence test replaces it on reopen, so the
     * second instance is the one closed.
     */
    private var db: VrumDatabase? = null

    @After fun close() {
        db?.close()
    }

    /**
     * The other columns are fixed. The 600_000 is what closeTrip is expected to add to the start.
     * Id 0 is passed when inserting, while read-back comparisons pass the id that insert returned.
     */
    private fun trip(started: Long, ended: Long? = null, id: Long = 0) = TripEntity(id, started, ended, 1200.0, 600_000, 40f, 80f)

    private fun point(tripId: Long, at: Long) = TripPointEntity(0, tripId, -23.5, -46.6, 12f, 5f, at)

    /**
     * Reads the first column of the first row as a Long, so the query must return a row. COUNT(*)
     * always does, but a lookup by a missing id fails here.
     */
    private fun count(sql: String, vararg args: Any): Long =
        db!!.openHelper.readableDatabase.query(sql, args).use { it.moveToFirst(); it.getLong(0) }

    /** The database as DiFactory(24) builds it keeps a saved trip and shortcut in vrum.db across a reopen. */
    @OptIn(org.koin.core.annotation.KoinInternalApi::class)
    @Test fun vrumDbKeepsRowsAcrossReopen() = runBlocking {
        // Builds the database from the root scope of the Koin context already running under the
        // test application. GlobalContext.get() throws if no context was started.
        fun open() = DiFactory(24)(GlobalContext.get().scopeRegistry.rootScope, null) as VrumDatabase
        db = open()
        val tripId = db!!.tripDao().insert(trip(1_000))
        db!!.shortcutDao().insert(ShortcutEntity("com.waze", "Waze", 0, true))
        // Closing before the file check and the reopen makes the second instance read the rows
        // back from disk.
        db!!.close()
        assertTrue(context.getDatabasePath("vrum.db").exists())
        db = open()
        // Whole entities are compared, so every column written by trip must come back unchanged,
        // including the null end.
        assertEquals(listOf(trip(1_000, id = tripId)), db!!.tripDao().getOpenTrips())
        assertEquals(listOf(ShortcutEntity("com.waze", "Waze", 0, true)), db!!.shortcutDao().observeAll().first())
    }

    @Test fun tripsOpenNewestFirstCloseAndPurge() = runBlocking {
        db = Room.inMemoryDatabaseBuilder(context, VrumDatabase::class.java).build()
        val trips = db!!.tripDao()
        val older = trips.insert(trip(1_000))
        val newer = trips.insert(trip(2_000))
        trips.insert(trip(3_000, ended = 4_000))
        // Open trips come newest start first, 2_000 before 1_000, and the trip that ended at 4_000
        // is left out.
        assertEquals(listOf(newer, older), trips.getOpenTrips().map { it.id })
        assertEquals(newer, trips.observeCurrentTrip().first()?.id)

        trips.closeTrip(newer)
        // Closing sets the end to start plus the stored duration: 2_000 + 600_000 = 602_000.
        assertEquals(2_000L + 600_000, count("SELECT endedAtMillis FROM trips WHERE id = ?", newer))
        // With the newest open trip closed, the current trip falls back to the older open one.
        assertEquals(older, trips.observeCurrentTrip().first()?.id)
        trips.purgeTrip(older.toDouble())
        assertNull(trips.observeCurrentTrip().first())
        // Of the three rows only the purged one is gone: the trip closed above and the one ended
        // at 4_000 remain.
        assertEquals(2L, count("SELECT COUNT(*) FROM trips"))
    }

    @Test fun tripPointsDeleteOnlyTheirTrip() = runBlocking {
        db = Room.inMemoryDatabaseBuilder(context, VrumDatabase::class.java).build()
        val points = db!!.tripPointDao()
        points.insert(point(1, 10))
        points.insert(point(1, 20))
        points.insert(point(2, 30))
        points.deleteTripPoints(1)
        assertEquals(0L, count("SELECT COUNT(*) FROM trip_points WHERE tripId = ?", 1))
        // Deleting trip 1's points leaves trip 2's point in place.
        assertEquals(1L, count("SELECT COUNT(*) FROM trip_points WHERE tripId = ?", 2))
        points.purgeTripPoints(2.0)
        assertEquals(0L, count("SELECT COUNT(*) FROM trip_points"))
    }

    @Test fun shortcutsInPositionOrderReplaceDeleteAndEmitChanges() = runBlocking {
        db = Room.inMemoryDatabaseBuilder(context, VrumDatabase::class.java).build()
        val shortcuts = db!!.shortcutDao()
        shortcuts.insert(ShortcutEntity("b", "B", 1, true))
        shortcuts.insert(ShortcutEntity("a", "A", 0, false))
        shortcuts.insert(ShortcutEntity("a", "A", 2, true))
        shortcuts.insert(ShortcutEntity("b", "B2", 1, true))
        // Rows come in position order 0, 1, 2. Both "a" rows stay, since they differ in position
        // and dock flag. The second "b" insert has the same package, position and flag, so it
        // replaced the first instead of adding a fourth row.
        assertEquals(listOf("a" to false, "b" to true, "a" to true), shortcuts.observeAll().first().map { it.packageName to it.isDock })
        // The replacing row's label is kept, so a repeated insert overwrites rather than being
        // ignored.
        assertEquals("B2", shortcuts.observeAll().first()[1].label)

        // Completed on the collector's first emission, so the delete below runs only once the flow
        // is being collected. Deleting earlier could leave take(2) waiting for a second emission
        // until the timeout.
        val first = CompletableDeferred<Unit>()
        // Collects the current list plus one change. withTimeout fails the test after 10 s if the
        // change never arrives.
        val emissions = async { withTimeout(10_000) { shortcuts.observeAll().onEach { first.complete(Unit) }.take(2).toList() } }
        first.await()
        shortcuts.delete(ShortcutEntity("a", "A", 2, true))
        // The last emission is the list after the delete, without the docked "a" at position 2.
        assertEquals(listOf("a" to false, "b" to true), emissions.await().last().map { it.packageName to it.isDock })
    }
}
