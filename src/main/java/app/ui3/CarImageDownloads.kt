package app.ui3

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import app.car.GarageCar
import app.car.LauncherEvent
import app.car.WindowTint
import java.io.File

/** The garage's catalogue images, fetched into the app's files once, and the configurator's photo. */
object CarImages {
    /** Downloads [url] into [destination] unless it is there already; true when the file is there. */
    fun downloadCachedIfMissing(url: String, destination: File): Boolean =
        destination.exists() || downloadToFile(url, destination)

    /**
     * The configurator's custom photo of the car, [image] (a path or uri; nothing without one),
     * filling the preview box; called the compiled way (explicit composer, changed and default mask).
     */
    fun carImage(
        image: String?, accent: Color, selected: Boolean, alpha: Float, onClick: (() -> Unit)?, modifier: Modifier?,
        composer: Composer, changed: Int, default: Int,
    ) {
        if (image.isNullOrBlank()) return
        (@androidx.compose.runtime.Composable {
            loadCachedImage(image, "Foto do seu carro", (modifier ?: Modifier).fillMaxSize()) {}
        } as (Composer, Int) -> Unit)(composer, 0)
    }

    /**
     * The instrument layouts' car photo (ScanScreenContent): the home car's photo ([VehiclePhoto]) of [car] in its paint,
     * wheels, calipers and seat colour, its lamps lit (and the sparkles of "garagem viva chuva" shown) while
     * [headlightsOn] (the photo's animate), blinking while [hazardLightsOn] (its highlight); a tap goes to [onMapClick].
     */
    @androidx.compose.runtime.Composable
    fun vehiclePhoto(
        car: GarageCar?, selectedCarId: String, customCarPhotoUri: String?, garagemVivaEnabled: Boolean,
        garagemVivaChuva: Boolean, wheelStyle: LauncherEvent, accentColor: Color, headlightsOn: Boolean, hazardLightsOn: Boolean,
        carPaintColorArgb: Long?, underglowArgb: Long, headlightColorArgb: Long = 0L, wheelColorArgb: Long?, brakeCaliperArgb: Long,
        carScale: Float, wheelSizeInch: Int, seatColorArgb: Long, welcomeName: String, activeCarId: String?,
        autoHeadlights: Boolean = false, underglowEnabled: Boolean = false, onMapClick: () -> Unit, modifier: Modifier,
    ) {
        val accent = accentColor.toArgb().toLong() and 0xFFFFFFFFL
        val sparkles = if (garagemVivaChuva) (1..4).flatMap { r -> (1..5).map { c -> Offset(c / 6f, r / 5f) } } else emptyList()
        VehiclePhoto(
            car, carPaintColorArgb, customCarPhotoUri, false, accent, headlightsOn, accent, sparkles, emptyList(),
            wheelStyle, wheelColorArgb, brakeCaliperArgb, if (underglowEnabled) underglowArgb else 0L, hazardLightsOn, carScale,
            wheelSizeInch, WindowTint.DEFAULT, seatColorArgb, onClick = onMapClick, modifier = modifier
        )
    }
}
