package app.draw

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.car.BodyType
import app.ui3.drawBodyType

object DistanceFormat {
    /** The generic car silhouette (a hatch) in [modelColor], shown when no car is chosen. */
    @Composable
    fun FallbackCar(modelColor: Long, modifier: Modifier) {
        Canvas(modifier) { drawBodyType(BodyType.HATCH, Color(modelColor)) }
    }
}
