package br.app.vrum.launcher.data.remote

import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import org.junit.Test

/** A forecast step without its air temperature is refused by the models. */
class ForecastDecodingTest {
    private val json = Json { ignoreUnknownKeys = true }

    private fun decode(text: String) = json.decodeFromString(ForecastCompanion().serializer(), text) as Forecast

    @Test(expected = SerializationException::class)
    fun stepWithoutAirTemperatureFails() {
        decode("""{"properties":{"timeseries":[{"data":{"instant":{"details":{"wind_speed":2.0}}}}]}}""")
    }
}
