/*
 * Composes one HealthStatus strip per EngineHealth case in a column and checks each strip's spoken
 * text and where its tap goes. The two Clear strips share a read instant at 14:05 São Paulo time,
 * shown in two clock styles. The fault strips vary the count and whether the lamp is lit, while
 * NoAdapter and Locked show their prompts.
 */
package app.dashboard

import androidx.compose.foundation.layout.Column
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import app.obd.EngineHealth
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.ComposeHost

@RunWith(RobolectricTestRunner::class)
class HealthStatusTest {
    private val host = ComposeHost()
    @get:Rule val rules = host.chain

    @Test
    fun stripTextsAndWhereATapLeads() {
        // A clear read at 14:05 reads "Motor sem falhas · lido às 14:05"; faults and the locked state tell theirs.
        TimeZone.setDefault(TimeZone.getTimeZone("America/Sao_Paulo"))
        val readAt = LocalDateTime.of(2026, 12, 16, 14, 5).atZone(ZoneId.of("America/Sao_Paulo")).toInstant().toEpochMilli()
        val opened = mutableListOf<String>()
        host.compose.setContent {
            Column {
                HealthStatus(EngineHealth.Clear(readAt), true, { opened += "scan" }, { opened += "pro" })
                // With the second argument false, the same time reads 2:05.
                HealthStatus(EngineHealth.Clear(readAt), false, { opened += "scan" }, { opened += "pro" })
                HealthStatus(EngineHealth.Faults(3, true), true, { opened += "scan" }, { opened += "pro" })
                // One fault with the lamp unlit gives singular wording and no lamp text.
                HealthStatus(EngineHealth.Faults(1, false), true, { opened += "scan" }, { opened += "pro" })
                // A null count drops the number and reads Falhas registradas.
                HealthStatus(EngineHealth.Faults(null, false), true, { opened += "scan" }, { opened += "pro" })
                HealthStatus(EngineHealth.NoAdapter, true, { opened += "scan" }, { opened += "pro" })
                HealthStatus(EngineHealth.Locked, true, { opened += "scan" }, { opened += "pro" })
            }
        }
        host.compose.onNodeWithContentDescription("Motor sem falhas · lido às 14:05").performClick()
        host.compose.onNodeWithContentDescription("Motor sem falhas · lido às 2:05").assertExists()
        host.compose.onNodeWithContentDescription("Luz da injeção acesa · 3 falhas · toque para ver").assertExists()
        host.compose.onNodeWithContentDescription("1 falha registrada · toque para ver").assertExists()
        host.compose.onNodeWithContentDescription("Falhas registradas · toque para ver").assertExists()
        host.compose.onNodeWithContentDescription("Ligue o adaptador OBD para ver a saúde do motor").performClick()
        host.compose.onNodeWithContentDescription("Luz da injeção acesa? O Vrum Scan explica no Pro").performClick()
        // The three taps land in order: the clear strip and the no-adapter prompt open the scan,
        // and the locked strip opens Pro.
        assertEquals(listOf("scan", "scan", "pro"), opened)
    }
}
