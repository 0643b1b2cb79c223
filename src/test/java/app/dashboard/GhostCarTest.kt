/*
 * Checks that GhostCarRepository loads the ghost car from the app's assets and returns the same
 * object on a second call. It also checks that CarFitCard hands that car to its fit callback and
 * sends a tap on its locked card to the Pro callback.
 */
package app.dashboard

import android.content.Context
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.unit.dp
import androidx.test.core.app.ApplicationProvider
import app.model.AppItem
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.ComposeHost

@RunWith(RobolectricTestRunner::class)
class GhostCarTest {
    private val host = ComposeHost()
    @get:Rule val rules = host.chain

    @Test
    fun ghostCarLoadsFromTheAssetsAndItsCardLeadsToPro() {
        // Without a car the home shows the ghost Civic from cars3d/ and home/, its card "Seu carro aqui" locked to Pro.
        val context = ApplicationProvider.getApplicationContext<Context>()
        val ghost = runBlocking { GhostCarRepository.loadGhostCar(context) }
        assertNotNull(ghost)
        assertNotNull(ghost!!.image)
        // assertSame requires the second load to return the very object of the first, not an equal
        // copy.
        assertSame(ghost, runBlocking { GhostCarRepository.loadGhostCar(context) })

        val fits = mutableListOf<AppItem>()
        var pro = 0
        val card = GhostCardLayout(260f, 120f, 20f, 15f, 11f, 2, 28f, 12f, 8f, false, 1f)
        // The first callback receives each fit as an AppItem, and the second counts Pro requests.
        host.compose.setContent { CarFitCard(Modifier.size(400.dp, 240.dp), card, { fits += it }, { pro++ }) }
        // The fit is not reported at once, so the test waits up to five seconds for it.
        host.compose.waitUntil(5_000) { fits.isNotEmpty() }
        // The card's data is the same instance loadGhostCar returned.
        assertSame(ghost, fits.last().data)
        host.compose.onNodeWithContentDescription("Seu carro aqui", substring = true)
            .assertExists()
            .performClick()
        // The locked description is on screen after the tap.
        host.compose.onNodeWithContentDescription("Bloqueado, disponível no Pro", substring = true).assertExists()
        assertEquals(1, pro)
    }
}
