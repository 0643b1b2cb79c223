/*
 * Lays out the themes page inside ScreenPage as one scrolling column of pickers. Each picker reads
 * the current settings from the view model's flow to mark its selection and writes a choice back
 * through transformSettings. Theme and layout tiles are drawn per index by GarageContent, the
 * centre and button-shape choices are FilterChips, and the wallpaper photo goes through a content
 * picker whose result is copied before its path is stored. All pickers read the same collected
 * settings, so a saved change recomposes the page with the new selection shown.
 */
package screens

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.HelpOutline
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ble.DispatchLambda
import app.ble.StateUpdateLambda
import app.car.ButtonStyle
import app.car.CarBrand
import app.car.DrivingSettings
import app.car.LogoCenter
import app.configurator.AudioPickAction
import app.configurator.GarageContent
import app.license2.StateUpdater
import app.mibetor.ui.InputListener
import app.mibetor.ui.NavigationCallbackAction
import app.style.Look
import app.vehicle.theme.ThemeCatalog
import br.app.vrum.launcher.presentation.settings.SettingsViewModel

/**
 * The themes (Pro): the home's theme and wallpaper photo (CORES E FUNDO), its layout and centre
 * (ORGANIZAÇÃO DA TELA) and the buttons' shape (FORMATO DOS BOTÕES), each saved into the settings.
 */
@Composable
fun ThemesScreen(viewModel: SettingsViewModel, onBack: () -> Unit, openTutorial: (String) -> Unit) {
    // Collected with the lifecycle, so updates pause while the screen is stopped, and the page
    // shows the latest stored settings when it returns.
    val settings by viewModel.settingsFlow.collectAsStateWithLifecycle()
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // A settings change (a DispatchLambda) into the store.
    val save: (Any) -> Unit = { change -> viewModel.transformSettings(change as (DrivingSettings) -> DrivingSettings) }
    // InputListener kind 1 sets it to false once the look is handed on.
    val applying = remember { mutableStateOf<Any?>(false) }
    // The picked image is copied into the app's images (StateUpdateLambda 6); its path becomes the wallpaper.
    val photoPicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        StateUpdateLambda(scope, context, { path: Any? ->
            if (path != null) viewModel.transformSettings { it.copy(customWallpaperUri = path as String) }
        }, 6)(uri)
    }
    // The actions slot holds only the help button. The cast lets the NavigationCallbackAction
    // object act as the click callback.
    ScreenPage("Temas", onBack, { IconButton(onClick = NavigationCallbackAction(5, openTutorial) as () -> Unit) { Icon(Icons.AutoMirrored.Filled.HelpOutline, "Tutorial") } }) {
        // Scrolling sits on this inner Column because ScreenPage's own Column does not scroll;
        // without it the lower sections could be cut off on short screens.
        Column(Modifier.verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            Text("CORES E FUNDO", color = MaterialTheme.colorScheme.onBackground)
            LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // There is one tile per catalogue theme, by index. Each tile is held at 150.dp
                // wide so the row keeps an even tile size.
                items(ThemeCatalog.themes.size) { index ->
                    Box(Modifier.width(150.dp)) {
                        GarageContent(ThemeCatalog.themes, settings, { theme: app.vehicle.theme.BrandChip ->
                            val look = Look(theme.id, settings.buttonStyle, settings.customWallpaperSecondary, settings.customWallpaperScrim)
                            InputListener(save, applying, 1)(look)
                        }, 1)(this, index)
                    }
                }
            }
            // Opens the photo picker. The chosen image arrives in photoPicker's callback above,
            // and a null path leaves the wallpaper unchanged.
            TextButton(onClick = AudioPickAction(photoPicker, context, 2)) { Text("Foto de fundo") }
            Text("ORGANIZAÇÃO DA TELA", color = MaterialTheme.colorScheme.onBackground)
            LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // There is one tile per CarBrand entry. Picking one applies StateUpdater kind 2
                // with that entry to the settings and stores the result.
                items(CarBrand.entries.size) { index ->
                    GarageContent(CarBrand.entries, settings, { mode: CarBrand ->
                        viewModel.transformSettings { StateUpdater(2, mode)(it) as DrivingSettings }
                    }, 2)(this, index)
                }
            }
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // The chip whose value equals settings.logoCenter shows as selected. A tap saves
                // its change again even when that chip is already selected. save casts every
                // change to a settings transform, so each change passed to it must be one.
                listOf(LogoCenter.CARRO to "Carro", LogoCenter.LOGO to "Logo da marca").forEach { (center, label) ->
                    FilterChip(settings.logoCenter == center, { save(DispatchLambda(23, center)) }, { Text(label) })
                }
            }
            Text("FORMATO DOS BOTÕES", color = MaterialTheme.colorScheme.onBackground)
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Works the same way for the three button shapes, checked against
                // settings.buttonStyle. A theme tile picked later keeps this style in its Look.
                listOf(ButtonStyle.TRAPEZOID to "Esportivo", ButtonStyle.ROUNDED to "Arredondado", ButtonStyle.GLASS to "Translúcido").forEach { (style, label) ->
                    FilterChip(settings.buttonStyle == style, { save(DispatchLambda(24, style)) }, { Text(label) })
                }
            }
        }
    }
}
