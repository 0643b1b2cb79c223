package screens

import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.mibetor.ui.ScanHost
import br.app.vrum.launcher.data.local.db.VrumDatabase
import br.app.vrum.launcher.data.local.db.entity.TripEntity
import br.app.vrum.launcher.presentation.trips.TripsViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The trips history on its real view model over the app's database: listed, shared, deleted after confirming. */
@RunWith(RobolectricTestRunner::class)
class TripsScreenTest {
    private val host = ScanHost()

    @get:Rule val chain = host.chain

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val db = Room.inMemoryDatabaseBuilder(context, VrumDatabase::class.java).allowMainThreadQueries().build()

    @After fun tearDown() = db.close()

    // Room's reads and writes hop between the main thread and Room's threads; the main looper runs each hop at an idle.
    private fun awaitTrips(what: String, done: () -> Boolean) {
        val until = System.currentTimeMillis() + 10_000L
        while (!done()) {
            assertTrue("$what never came", System.currentTimeMillis() < until)
            Thread.sleep(50)
            host.compose.waitForIdle()
        }
    }

    @Test fun finishedTripIsListedSharedAndDeletedAfterConfirming() {
        runBlocking {
            // 12,3 km in 25 min, and an open trip that the history leaves out.
            db.tripDao().insert(TripEntity(0, 1_700_000_000_000, 1_700_001_500_000, 12_345.0, 1_500_000, 29.6f, 87.9f))
            db.tripDao().insert(TripEntity(0, 1_700_002_000_000, null, 500.0, 60_000, 30f, 40f))
        }
        val viewModel = TripsViewModel(db.tripDao(), db.tripPointDao(), app.obd.TripRepository(db.tripDao(), db.tripPointDao()))
        host.compose.setContent { TripsScreen(viewModel, {}, {}) }
        awaitTrips("the finished trip") { viewModel.trips.value.size == 1 && viewModel.currentTrip.value != null }
        host.compose.onNodeWithText("12,3 km").assertExists()
        host.compose.onNodeWithText("25:00").assertExists()
        host.compose.onNodeWithText("87 km/h").assertExists()
        // The open trip is ComposeScreenLambda kind 8's card: 500 m as "0,5 km".
        host.compose.onNodeWithText("VIAGEM ATIVA").assertExists()
        host.compose.onNodeWithText("0,5 km").assertExists()

        host.compose.onNodeWithContentDescription("Excluir viagem").performClick()
        host.compose.onNodeWithText("Cancelar").performClick()
        assertEquals(1, viewModel.trips.value.size)
        host.compose.onNodeWithContentDescription("Compartilhar viagem").performClick()
        val chooser = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        val sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, sent.action)
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT)!!.contains("Distância: 12,3 km"))

        host.compose.onNodeWithContentDescription("Excluir viagem").performClick()
        host.compose.onNodeWithText("Excluir").performClick()
        awaitTrips("the deletion") { viewModel.trips.value.isEmpty() }
        host.compose.onNodeWithText("Nenhuma viagem registrada").assertExists()
    }
}
