package repository

import app.car.TelemetrySnapshot
import app.vehicle.OverheatWatch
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

/** The link's engine-temperature events as the home announces them, from its overheat watch. */
@RunWith(RobolectricTestRunner::class)
class LinkHealthTest {
    @Test fun sustainedHeatWarnsOnceAndCoolingGivesTheAllClear() {
        val scope = CoroutineScope(Dispatchers.Unconfined)
        val overheat = MutableStateFlow(OverheatWatch())
        val health = LinkHealth(MutableStateFlow(TelemetrySnapshot()), overheat)
        val events = mutableListOf<EngineTempEvent>()
        scope.launch { health.engineTempEvents.collect { events += it } }
        // The link's readings at idle (800 rpm) as its overheat watch takes them.
        fun reading(atMs: Long, celsius: Int) {
            overheat.value = overheat.value.withSample(celsius, 800, 0, atMs)
        }
        // 112 °C held for 8 s over three readings warns (the limit is 110 °C before the car's profile is learned).
        reading(0, 112)
        reading(4_000, 112)
        assertEquals(emptyList<EngineTempEvent>(), events)
        reading(8_000, 112)
        assertEquals(listOf(EngineTempEvent(EngineTempKind.OVERHEATING, 112, 8_000)), events)
        reading(12_000, 113)
        assertEquals(1, events.size)
        // 30 s at 105 °C or below gives the all-clear.
        reading(13_000, 95)
        reading(43_000, 95)
        assertEquals(EngineTempKind.NORMALIZED, events.last().kind)
        assertEquals(2, events.size)
        scope.cancel()
    }
}
