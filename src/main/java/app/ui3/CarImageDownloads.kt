package app.ui3

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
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
}
