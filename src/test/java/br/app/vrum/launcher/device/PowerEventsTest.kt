/*
 * Tests of the power-event rules. planPowerOn decides whether a power-on starts a trip and brings
 * the launcher to the front. classify maps an action to a PowerEvent or null. Also checked are the
 * set of actions registered at runtime and HomeChoice's stored mark and lost check. Only the
 * HomeChoice test needs the application context.
 */
package br.app.vrum.launcher.device

import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PowerEventsTest {
    @Test fun planRules() {
        // No location or recording off: no trip. No overlay permission: never to the front.
        assertFalse(PowerEvents.planPowerOn(false, true, true, true).startTrip)
        assertFalse(PowerEvents.planPowerOn(true, true, true, savingEnabled = false).startTrip)
        // The second argument false keeps the launcher behind even with homeLost set.
        assertFalse(PowerEvents.planPowerOn(true, false, true, true, homeLost = true).bringToFront)
        // A lost home choice brings the launcher back even without "open on boot".
        assertTrue(PowerEvents.planPowerOn(true, true, false, true, homeLost = true).bringToFront)
        // With the third argument false and the home choice not lost, nothing comes to the front.
        assertFalse(PowerEvents.planPowerOn(true, true, false, true).bringToFront)
    }

    @Test fun classifiesOffAndIgnoresTheRest() {
        assertEquals(PowerEvent.POWER_OFF, PowerEvents.classify("com.fyt.boot.ACCOFF"))
        // The screen-on action and a null action both classify to null.
        assertNull(PowerEvents.classify(Intent.ACTION_SCREEN_ON))
        assertNull(PowerEvents.classify(null))
        // A running process registers every power action but BOOT_COMPLETED.
        assertFalse(Intent.ACTION_BOOT_COMPLETED in PowerEvents.RUNTIME_ACTIONS)
        assertTrue("android.intent.action.ACC_OFF" in PowerEvents.RUNTIME_ACTIONS)
    }

    @Test fun homeChoiceIsMarkedAndLost() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        assertFalse(HomeChoice.wasChosen(context))
        HomeChoice.markChosen(context)
        assertTrue(HomeChoice.wasChosen(context))
        // isLost holds only when a home choice was made but is no longer present.
        assertTrue(HomeChoice.isLost(chosen = true, present = false))
        assertFalse(HomeChoice.isLost(chosen = true, present = true))
    }
}
