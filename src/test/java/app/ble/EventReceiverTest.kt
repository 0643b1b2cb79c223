package app.ble

import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.obd.ConnectionViewModel
import app.obd.DataStoreSettings
import app.store.SettingsRepository
import kotlinx.coroutines.cancel
import app.obd.obdLink
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** J107: screen events restart the auto-connector's reconnect ladder and wake its loop. */
@RunWith(RobolectricTestRunner::class)
class EventReceiverTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val store = SettingsRepository(context)
    private val repository = obdLink(context, store)
    private val connector = ObdAutoConnector(context, repository, DataStoreSettings(store))
    private val screen = EventReceiver(0, connector)

    @After fun tearDown() {
        repository.scope.cancel()
        stopKoin()
    }

    @Test fun screenOnAfterTwoMinutesOffRestartsTheStoppedLadderAndWakesTheLoop() {
        val ladder = connector.screenTimer
        ladder.stopped = true
        ladder.attempts = 4
        screen.onReceive(context, Intent(Intent.ACTION_SCREEN_OFF))
        ShadowSystemClock.advanceBy(Duration.ofSeconds(30))
        screen.onReceive(context, Intent(Intent.ACTION_SCREEN_ON))
        // Off for only 30 s: the ladder stays stopped, but the loop is woken to check again.
        assertTrue(ladder.stopped)
        assertEquals(4, ladder.attempts)
        assertTrue(connector.events.tryReceive().isSuccess)

        screen.onReceive(context, Intent(Intent.ACTION_SCREEN_OFF))
        ShadowSystemClock.advanceBy(Duration.ofMinutes(3))
        screen.onReceive(context, Intent(Intent.ACTION_SCREEN_ON))
        assertFalse(ladder.stopped)
        assertEquals(0, ladder.attempts)
        assertEquals(connector.clock(), ladder.startedAt)
        assertNull(ladder.offSince)
        assertTrue(connector.events.tryReceive().isSuccess)
    }
}
