package repository

import app.car.ConnectionMode
import app.car.ConnectionStatus
import app.car.TelemetrySnapshot
import app.vehicle.AlertLevel
import engine.EngineTempEvent
import engine.EngineTempKind
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The link's engine-temperature events as the home announces them (J20) and its overheat card (J52). */
@RunWith(RobolectricTestRunner::class)
class LinkHealthTest {
    @Test fun sustainedHeatWarnsOnceAndCoolingGivesTheAllClear() {
        val scope = CoroutineScope(Dispatchers.Unconfined)
        var now = 0L
        val snapshots = MutableStateFlow(TelemetrySnapshot())
        val health = LinkHealth(snapshots, scope) { now }
        val events = mutableListOf<EngineTempEvent>()
        scope.launch { health.engineTempEvents.collect { events += it } }
        fun reading(atMs: Long, celsius: Int) {
            now = atMs
            snapshots.value = TelemetrySnapshot(ConnectionMode.LIVE, ConnectionStatus.CONNECTED, rpm = 800, coolantTempC = celsius, timestampMillis = atMs)
        }
        // 112 °C held for 8 s over three readings warns (the limit is 110 °C before the car's profile is learned).
        reading(0, 112)
        reading(4_000, 112)
        assertEquals(emptyList<EngineTempEvent>(), events)
        reading(8_000, 112)
        assertEquals(listOf(EngineTempEvent(EngineTempKind.OVERHEATING, 112, 8_000)), events)
        reading(12_000, 113)
        assertEquals(1, events.size)
        assertEquals(AlertLevel.WARNING, health.overheat.value.alert.level)
        // 30 s at 105 °C or below gives the all-clear.
        reading(13_000, 95)
        reading(43_000, 95)
        assertEquals(EngineTempKind.NORMALIZED, events.last().kind)
        assertEquals(2, events.size)
        scope.cancel()
    }
}
