/*
 * Renders one row of car controls: a status chip group, two icon-label buttons ("Meu Carro" and
 * "Viagens") and, only when showSettings is true, a weather badge set apart by a wider spacer.
 * Each click handler state is wrapped in FlagUpdateAction with its own integer (17, 18 or 19). The
 * wrapper is remembered and keyed on that MutableState object, so it is rebuilt only when a
 * different state object is passed, not when its value changes. The row index picks an entry of
 * cars, and that entry drives hit feedback on both buttons.
 */
package app.launcher.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.car.Weather
import app.mibetor.ui.FlagUpdateAction
import app.dashboard.ProStatusChips
import app.work.VolumeIcons

class CarCardsContent(
    val cars: List<Boolean>,
    val enabled: Boolean,
    val compact: Boolean,
    val title: String,
    val timestamp: Long,
    val flagged: Boolean,
    val onGarageClick: MutableState<() -> Unit>,
    val onMyCarClick: MutableState<() -> Unit>,
    val onTripsClick: MutableState<() -> Unit>,
    val showSettings: Boolean,
    val banner: Weather?
) {
    @Composable
    operator fun invoke(scope: RowScope, index: Int, selected: Boolean) {
        // index must be within the bounds of cars, or this throws IndexOutOfBoundsException; the
        // same flag is shared by both buttons below.
        val marked = cars[index]

        ProStatusChips(
            statusRuntime = scope,
            enabled = enabled,
            checked = compact,
            initialState = title,
            currentPage = timestamp,
            onGroupChange = flagged,
            onChangeClick = remember(onGarageClick) { FlagUpdateAction(onGarageClick, 17) }
        )
        Spacer(Modifier.padding(6.dp))

        ControlButtons.IconLabelButton(
            mediaPlayerAlbumArtTarget = VolumeIcons.carIcon(),
            text = "Meu Carro",
            calendarEventProvider = timestamp,
            onClick = remember(onMyCarClick) { FlagUpdateAction(onMyCarClick, 18) },
            enableHitFeedback = marked
        )
        Spacer(Modifier.padding(6.dp))

        ControlButtons.IconLabelButton(
            mediaPlayerAlbumArtTarget = MathUtils.tripsIcon(),
            text = "Viagens",
            calendarEventProvider = timestamp,
            onClick = remember(onTripsClick) { FlagUpdateAction(onTripsClick, 19) },
            enableHitFeedback = marked
        )

        // When showSettings is false, neither the 12 dp spacer nor the badge is emitted, so the
        // row ends after the trips button.
        if (showSettings) {
            Spacer(Modifier.padding(12.dp))
            ControlButtons.WeatherBadge(
                banner = banner
            )
        }
    }
}
