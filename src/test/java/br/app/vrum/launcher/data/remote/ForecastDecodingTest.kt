package br.app.vrum.launcher.data.remote

import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** A MET Norway locationforecast "compact" answer decodes into the models. */
class ForecastDecodingTest {
    private val json = Json { ignoreUnknownKeys = true }

    private fun decode(text: String) = json.decodeFromString(ForecastCompanion().serializer(), text) as Forecast

    @Test fun compactForecastDecodes() {
        val forecast = decode("""
            {"type":"Feature","geometry":{"type":"Point","coordinates":[-46.63,-23.55,760]},
             "properties":{"meta":{"updated_at":"2026-12-16T18:00:00Z","units":{"air_temperature":"celsius"}},
              "timeseries":[
               {"time":"2026-12-16T18:00:00Z","data":{
                 "instant":{"details":{"air_pressure_at_sea_level":1012.3,"air_temperature":21.4,"wind_speed":3.1}},
                 "next_1_hours":{"summary":{"symbol_code":"rain"},"details":{"precipitation_amount":0.6}},
                 "next_6_hours":{"summary":{"symbol_code":"heavyrainandthunder"},"details":{}}}},
               {"time":"2026-12-26T00:00:00Z","data":{"instant":{"details":{"air_temperature":18.0}}}}]}}
        """)
        val steps = forecast.properties.timeseries
        assertEquals(2, steps.size)
        assertEquals(21.4, steps[0].data.instant.details.airTemperature, 0.0)
        assertEquals("rain", steps[0].data.next1Hours?.summary?.symbolCode)
        assertEquals("heavyrainandthunder", steps[0].data.next6Hours?.summary?.symbolCode)
        assertNull(steps[1].data.next1Hours)
        assertNull(steps[1].data.next6Hours)
    }

    @Test(expected = SerializationException::class)
    fun stepWithoutAirTemperatureFails() {
        decode("""{"properties":{"timeseries":[{"data":{"instant":{"details":{"wind_speed":2.0}}}}]}}""")
    }
}
