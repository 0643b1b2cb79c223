package app.dashboard

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.car.ConnectionMode
import app.car.DrivingSettings
import app.car.GarageCar
import app.launcher.ui.LauncherUiState

// The parts of the home's car status panel (CarStatusBoxContent): the hero with its readout
// columns, the car's name under it and the scan and Pro buttons.

/** The status text's size and line count: a car-name fit, as the scan header passes it. */
typealias StatusTextStyle = CarNameFit

/** The link to the adapter, which the action buttons show. */
val LauncherUiState.connectionState: ConnectionMode get() = telemetry.source

/** The adapter the car is reached by, named beside the link's state. */
val DrivingSettings.carName: String? get() = obdBtName

/** The car's picture, whose proportions the hero's layout is measured from. */
val GarageCar.ratioSetting: String get() = imgHash

/**
 * The hero: the car panel (CarPanel.kt's [DrawCarPanel], road mode on Pro) between the two readout columns of
 * [layout]. A tap on the car runs [onTapCar]; the readouts open the car scan on Pro and the Pro offer otherwise. The
 * panel's car box is 724 x 405.8 dp at scale 1, the art height reported through [onPanelHeightChange] (dp), from which
 * the layout is measured.
 */
@Composable
fun HeroGaugeSection(
    state: LauncherUiState,
    accent: Color,
    isPro: Boolean,
    layout: HeroLayout,
    onTapCar: () -> Unit,
    onOpenScan: () -> Unit,
    onOpenPro: () -> Unit,
    onPanelHeightChange: (Float) -> Unit,
    modifier: Modifier,
) {
    LaunchedEffect(onPanelHeightChange) { onPanelHeightChange(724f * 0.5605469f) }
    DrawCarPanel(state, accent, isPro, layout, onTapCar, onOpenScan, onOpenPro, {}, modifier)
}

/** The car's name beside the buttons, on Pro (the free plan shows no car of its own): the given title badge. */
@Composable
fun BoxWithConstraintsScope.CarStatusLabel(state: LauncherUiState, isPro: Boolean, layout: HeroLayout) =
    app.mibetor.ui.TitleBadgeContent(this, state, isPro, layout)

/** The car scan's button, with the link's state and adapter, and the Pro button. */
@Composable
fun CarActionButtons(connection: ConnectionMode, adapter: String?, onOpenScan: () -> Unit, onOpenPro: () -> Unit) {
    val link = when (connection) {
        ConnectionMode.LIVE -> adapter ?: "conectado"
        ConnectionMode.DEMO -> "demonstração"
        ConnectionMode.NONE -> "desconectado"
    }
    TextButton(onOpenScan) { Text("Vrum Scan · $link") }
    TextButton(onOpenPro) { Text("Pro") }
}
