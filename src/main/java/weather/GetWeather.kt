package weather

import app.car.Weather
import app.car.WeatherConditionMapper
import br.app.vrum.launcher.data.remote.Forecast
import endpoints.Endpoints
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json

/**
 * The weather at a place, from the MET Norway location forecast: the temperature of the first
 * forecast step and its condition (the next hour's symbol, else the next six hours'). Null when the
 * service can't be reached or answers something that doesn't decode.
 */
class GetWeather(private val clock: () -> Long = System::currentTimeMillis) {

    suspend operator fun invoke(latitude: Double, longitude: Double): Weather? = withContext(Dispatchers.IO) {
        runCatching { fetch(latitude, longitude) }.getOrNull()
    }

    private fun fetch(latitude: Double, longitude: Double): Weather? {
        // The service asks for at most four decimals of each coordinate.
        val url = String.format(Locale.ROOT, FORECAST_URL, latitude, longitude)
        val connection = URL(Endpoints.resolve(url)).openConnection() as HttpURLConnection
        try {
            connection.connectTimeout = 8000
            connection.readTimeout = 8000
            connection.setRequestProperty("User-Agent", "VrumLauncher/1.0")
            if (connection.responseCode !in 200..299) return null
            val body = connection.inputStream.bufferedReader().use { it.readText() }
            return parse(body, clock())
        } finally {
            connection.disconnect()
        }
    }

    companion object {
        const val FORECAST_URL = "https://api.met.no/weatherapi/locationforecast/2.0/compact?lat=%.4f&lon=%.4f"

        private val json = Json { ignoreUnknownKeys = true }

        /** The badge's weather from a forecast body; null when it holds no step. */
        fun parse(body: String, now: Long): Weather? {
            val step = json.decodeFromString(Forecast.serializer(), body).properties.timeseries.firstOrNull()
                ?: return null
            val data = step.data
            val symbol = data.next1Hours?.summary?.symbolCode ?: data.next6Hours?.summary?.symbolCode ?: ""
            return Weather(
                data.instant.details.airTemperature.roundToInt(),
                WeatherConditionMapper.parseCondition(symbol),
                now,
            )
        }
    }
}
