package weather

import app.car.PageKind
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import stubs.WeatherServer

class GetWeatherTest {
    private val server = WeatherServer(0).start()

    @Before
    fun pointAtStandIn() {
        System.setProperty("vrum.endpoint.api.met.no", server.baseUrl())
    }

    @After
    fun stop() {
        System.clearProperty("vrum.endpoint.api.met.no")
        server.close()
    }

    @Test
    fun forecastFromTheServiceGivesTemperatureAndCondition() = runBlocking {
        // The service's next-hour symbol "rain" makes a RAIN badge with the first step's temperature.
        // (-23.5, -46.5): |lat| + |lon| floors to 23 + 46 = 69, index 69 % 8 = 5 ("rain").
        val weather = GetWeather { 42L }(-23.5, -46.5)!!
        assertEquals(PageKind.RAIN, weather.condition)
        val expected = Math.round(WeatherServer.temperature(-23.5, -46.5, java.time.Instant.now().truncatedTo(java.time.temporal.ChronoUnit.HOURS))).toInt()
        assertEquals(expected, weather.temperatureCelsius)
        assertEquals(42L, weather.updatedAtMillis)
    }

    @Test
    fun unreachableOrRefusedServiceGivesNoWeather() = runBlocking {
        // Coordinates out of range: the service answers 400.
        assertNull(GetWeather()(120.0, 0.0))
        server.close()
        assertNull(GetWeather()(-23.5, -46.5))
    }

    @Test
    fun symbolFallsBackToTheSixHourSummaryAndEmptySeriesGivesNull() {
        val body = """{"properties":{"timeseries":[{"data":{"instant":{"details":{"air_temperature":18.6}},
            "next_6_hours":{"summary":{"symbol_code":"heavyrainandthunder"}}}}]}}"""
        val weather = GetWeather.parse(body, 0L)!!
        assertEquals(PageKind.STORM, weather.condition)
        assertEquals(19, weather.temperatureCelsius)
        assertNull(GetWeather.parse("""{"properties":{"timeseries":[]}}""", 0L))
    }
}
