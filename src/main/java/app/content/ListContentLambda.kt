package app.content

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.car.AppShortcut
import app.car.Trip
import app.theme.AppColors
import br.app.vrum.launcher.presentation.trips.TripsViewModel

/**
 * The body of one lazy item, chosen by [kind] (the compiled form of an item lambda): 0 an app shortcut by its label, a
 * tap handing it to the callback (SettingsUiLambda 11); 1 a trip by its date and distance, a tap marking its id in the
 * state (SettingsUiLambda 13).
 */
class ListContentLambda(private val items: List<*>, private val target: Any?, private val kind: Int) :
    Function4<Any?, Int, Composer, Int, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, index: Int, composer: Composer, changed: Int) {
        (@Composable {
            when (kind) {
                0 -> {
                    val shortcut = items[index] as AppShortcut
                    Text(
                        shortcut.label,
                        Modifier.fillMaxWidth().clickable { (target as (Any?) -> Unit)(shortcut) }.padding(12.dp),
                        color = AppColors.text,
                    )
                }
                else -> {
                    val trip = items[index] as Trip
                    Text(
                        TripsViewModel.dateText(trip) + " · " + TripsViewModel.distanceText(trip),
                        Modifier.fillMaxWidth().clickable { (target as MutableState<String?>).value = trip.tripId.toString() }.padding(12.dp),
                        color = AppColors.text,
                    )
                }
            }
        } as Function2<Composer, Int, Unit>).invoke(composer, 0)
    }
}
