package app.input

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.ui.graphics.vector.ImageVector
import app.car.DrivingSettings
import license.ProFeatures

/** Shared small factories under the name the screens call them by. */
object CollectionFactory {
    /** The play icon of a paused video's control. */
    fun play(): ImageVector = Icons.Filled.PlayArrow

    /** The settings as the plan allows them: without [telemetryEnabled] (Pro), the Pro choices don't count. */
    fun withTelemetry(settings: DrivingSettings, telemetryEnabled: Boolean): DrivingSettings =
        if (telemetryEnabled) settings else ProFeatures.withoutPro(settings)
}
