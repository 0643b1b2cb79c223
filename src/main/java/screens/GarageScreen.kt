/*
 * Builds the garage screen from the view model's state. The chips, the search field and the two
 * chip rows write straight into the view model's mutable flows, and the screen reads those same
 * flows back. Three remembered holders decide which overlay is open: chosen opens the configurator
 * dialog, importing opens the code dialog, and customizing opens the home car's panel. Settings
 * changes go through the garage view model's updateSettings on its own scope. The rim's style,
 * colour and size go to the home's LauncherViewModel as bound members instead.
 */
package screens

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.HelpOutline
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import androidx.compose.ui.graphics.Color
import app.car.DrivingSettings
import app.car.LauncherEvent
import app.ui3.CarCustomizationPanel
import app.ui3.FeedbackPlayer
import app.configurator.CarConfiguratorScreen
import app.configurator.CarListContent
import app.configurator.AudioPickAction
import app.configurator.CarSetupHandler
import app.configurator.PhotoPickHandler
import app.media.SessionStateMapper
import app.media.UiStateLambda
import app.settings.lambda.SettingsUiLambda
import app.configurator.PhotoPickCoroutine
import app.configurator.withImportedProfile
import app.launcher.ui.ImportedProfile
import app.obd.ActionLambda
import app.obd.BoundFunctionReference
import app.mibetor.ui.NavigationCallbackAction
import br.app.vrum.launcher.presentation.garage.GarageViewModel
import br.app.vrum.launcher.presentation.launcher.LauncherViewModel
import kotlinx.coroutines.launch
import org.koin.compose.viewmodel.koinViewModel
import model.Car

/**
 * The garage: the car list with its category, mode, search, sort and favourite filters. A car
 * opens the configurator, whose choice becomes the home car.
 */
@Composable
fun GarageScreen(viewModel: GarageViewModel, onBack: () -> Unit, openTutorial: (String) -> Unit) {
    // Only uiState is collected with the lifecycle. The filter, sort and search flows are read
    // with collectAsState because the controls below write to them directly.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    // The chip writes the negation of the value read here, so each tap flips whatever the view
    // model currently holds.
    val sortOn by viewModel.sortActive.collectAsState()
    val favoritesOnly by viewModel.filterActive.collectAsState()
    val query by viewModel.searchQuery.collectAsState()
    // A non-null value opens the configurator dialog for that car. A tile tap sets it, and so does
    // the panel's "another car" action; dismissing the dialog sets it back to null.
    val chosen = remember { mutableStateOf<Car?>(null) }
    // Whether the import-code dialog is showing; that dialog's onDismiss is the only place that
    // clears it.
    val importing = remember { mutableStateOf(false) }
    val customizing = remember { mutableStateOf(false) }
    val context = LocalContext.current
    // Scope for the gallery result handler; its jobs are cancelled once the screen leaves
    // composition.
    val scope = rememberCoroutineScope()
    // A photo picked from the gallery becomes the car's photo (PhotoPickHandler's kind 0).
    val photoPicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        PhotoPickHandler(scope, context, viewModel, {}, 0)(uri)
    }
    // The lambda passed third holds the filter chips and buttons; the trailing lambda is the page
    // body.
    ScreenPage("Garagem", onBack, {
        FilterChip(
            selected = favoritesOnly, onClick = { viewModel.filterActive.value = !favoritesOnly },
            label = { Text("Favoritos") },
        )
        FilterChip(
            selected = sortOn, onClick = { viewModel.sortActive.value = !sortOn },
            label = { Text("Ordem A-Z") },
        )
        // Shows as selected while a custom photo URI is saved. The tap goes through
        // AudioPickAction kind 0 with photoPicker, whose result reaches the handler above.
        FilterChip(
            selected = state.settings.customCarPhotoUri != null, onClick = AudioPickAction(photoPicker, context, 0),
            label = { Text("Foto do meu carro") },
        )
        TextButton(onClick = { importing.value = true }) { Text("Importar visual") }
        // Opens the home car's customization panel, which is drawn after the page.
        TextButton(onClick = { customizing.value = true }) { Text("Meu carro") }
        // NavigationCallbackAction 1: the tutorial at the garage's chapter ("meu-carro").
        IconButton(onClick = NavigationCallbackAction(1, openTutorial) as () -> Unit) { Icon(Icons.AutoMirrored.Filled.HelpOutline, "Tutorial") }
    }) {
        // Every keystroke is written to searchQuery at once; the grid below then shows
        // state.filteredCars.
        OutlinedTextField(
            value = query, onValueChange = { viewModel.searchQuery.value = it },
            modifier = Modifier.fillMaxWidth(), singleLine = true, placeholder = { Text("Buscar carro") },
        )
        LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // CarListContent kind 1 fills this row and writes the pick to selectedModel.
            CarListContent(state, { viewModel.selectedModel.value = it }, 1)(this)
        }
        LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // The same builder with kind 0 fills the second row, but writes the pick to filter
            // instead.
            CarListContent(state, { viewModel.filter.value = it }, 0)(this)
        }
        // Only the message is added here; the grid below is still composed, and it is empty.
        if (state.filteredCars.isEmpty()) {
            Text("Nenhum carro encontrado", color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
        // Adaptive columns fit as many 180dp cells as the width allows. For example, a 600dp width
        // gives 3 columns, since 3×180 plus two 10dp gaps is 560dp.
        LazyVerticalGrid(
            columns = GridCells.Adaptive(180.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // SettingsUiLambda kind 3: a car tile each (GarageContent kind 0); a tap puts the car into chosen, which opens its configurator.
            SettingsUiLambda(state, 3, chosen)(this)
        }
    }
    if (importing.value) ImportCodeDialog(viewModel) { importing.value = false }
    if (customizing.value) {
        // The search goes through allCars, not filteredCars, so the active filters never hide the
        // home car. The result is null when no car has the saved id.
        val home = state.allCars.find { it.id == state.settings.selectedCarId }
        // Opening the configurator closes the panel and puts the home car into chosen. If home is
        // null, chosen stays null and no dialog opens.
        HomeCarPanel(viewModel, home, state.settings, { customizing.value = false; chosen.value = home }) { customizing.value = false }
    }
    chosen.value?.let { car ->
        Dialog(onDismissRequest = { chosen.value = null }, properties = DialogProperties(usePlatformDefaultWidth = false)) {
            Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                GarageConfigurator(viewModel, car, state.settings) { chosen.value = null }
            }
        }
    }
}

/** The configurator for [car], starting from the saved choice when [car] is the home car. */
@Composable
private fun GarageConfigurator(viewModel: GarageViewModel, car: Car, settings: DrivingSettings, onDismiss: () -> Unit) {
    // Only the home car starts from the saved look; any other car starts from
    // DrivingSettings.DEFAULT.
    val start = if (settings.selectedCarId == car.id) settings else DrivingSettings.DEFAULT
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Called with the car and the finished setup when the configurator saves.
    val saveSetup = CarSetupHandler(viewModel, scope, onDismiss, context)
    // The holders live as long as the dialog shows this car, so a favourite change keeps the edits.
    val bodyColor = remember(car.id) { mutableStateOf(start.carPaintColorArgb) }
    // The light switches always start from the current settings, even for a car that is not the
    // home car.
    val headlightOn = remember(car.id) { mutableStateOf(settings.headlightsOn) }
    val hazardLightsOn = remember(car.id) { mutableStateOf(settings.hazardLightsOn) }
    val wheelDesign = remember(car.id) { mutableStateOf(start.wheelStyle) }
    val wheelColor = remember(car.id) { mutableStateOf(start.wheelColorArgb) }
    val rimSize = remember(car.id) { mutableIntStateOf(start.wheelSizeInch) }
    val windowTint = remember(car.id) { mutableStateOf(start.windowTint) }
    val seatColor = remember(car.id) { mutableStateOf(start.seatColorArgb) }
    val screenScale = remember(car.id) { mutableFloatStateOf(start.carScale) }
    // The custom colour picker starts off, at hue 0 with full saturation and brightness, for each
    // car.
    val customColorMode = remember(car.id) { mutableStateOf(false) }
    val hue = remember(car.id) { mutableFloatStateOf(0f) }
    val saturation = remember(car.id) { mutableFloatStateOf(1f) }
    val brightness = remember(car.id) { mutableFloatStateOf(1f) }
    // The favourite flag is read from the live settings, so it updates after the toggle while the
    // remembered edits stay.
    val screen = CarConfiguratorScreen(
        settings, car, emptyList<Any>(), emptyList<Any>(),
        bodyColor, headlightOn, hazardLightsOn, wheelDesign, wheelColor, rimSize, windowTint, seatColor, screenScale,
        {
            // UiStateLambda kind 4 adds the car to the favourites, or takes it out.
            viewModel.viewModelScope.launch { viewModel.updateSettings.collect(UiStateLambda(car.id, 4)) }
        },
        onDismiss,
        customColorMode, hue, saturation, brightness,
        car.id in settings.favoriteCarIds,
        { setup -> saveSetup(car, setup) },
    )
    // The built screen is run with this composition's current composer and 0.
    screen(currentComposer, 0)
}

/**
 * The home car's customization panel (ui3 `CarCustomizationPanel`): lights, horn, neon, wheels and size
 * change the saved settings at once; "another car or colour" opens the configurator of [car]. The rim's design,
 * colour and size go to the home's view model (the activity's), as its bound members (BoundFunctionReference
 * 23, 24 and 27).
 */
@Composable
private fun HomeCarPanel(viewModel: GarageViewModel, car: Car?, settings: DrivingSettings, onOpenConfigurator: () -> Unit, onDismiss: () -> Unit) {
    val context = LocalContext.current
    val home = koinViewModel<LauncherViewModel>()
    // Each change launches updateSettings on the view model's scope. The trailing Unit makes the
    // lambda return Unit, not the launched Job.
    val save = { transform: (DrivingSettings) -> DrivingSettings -> viewModel.viewModelScope.launch { viewModel.updateSettings(transform) }; Unit }
    // onSetWheelStyle indexes LauncherEvent.entries, so the panel's index must lie within that
    // list's range.
    CarCustomizationPanel(
        car, settings, Color(settings.accentArgb),
        // SessionStateMapper kinds 26, 25 and 27 flip the headlights, the hazard lights and the neon.
        onToggleHeadlights = { save { SessionStateMapper(26)(it) as DrivingSettings } },
        onSetHeadlightColor = { argb -> save { it.copy(headlightColorArgb = argb) } },
        onToggleHazardLights = { save { SessionStateMapper(25)(it) as DrivingSettings } },
        // ViewModelAction 22: the horn is a short tone while sounds are on.
        onHonkHorn = { if (settings.soundsEnabled) FeedbackPlayer(context).playTone(0.85f) },
        onToggleUnderglow = { save { SessionStateMapper(27)(it) as DrivingSettings } },
        onSetWheelStyle = { index -> home.reference("handleEvent", 23)(LauncherEvent.entries[index]) },
        onSetWheelColor = { argb -> home.reference("postEvent", 24)(argb) },
        onSetBrakeCaliperColor = { argb -> save { it.copy(brakeCaliperArgb = argb) } },
        onSetCarScale = { scale -> save { it.copy(carScale = scale) } },
        onSetWheelSize = { inch -> home.reference("postIndex", 27)(inch) },
        onOpenGarage = onOpenConfigurator,
        onDismiss = onDismiss,
    )
}

/** The home view model's bound member [name] as the car panel runs it (`app.obd.BoundFunctionReference` [kind]). */
private fun LauncherViewModel.reference(name: String, kind: Int) =
    BoundFunctionReference(1, this, LauncherViewModel::class.java, name, "$name(Ljava/lang/Object;)V", 0, kind)

/** A configuration code typed in and imported (`app.obd.ActionLambda` kind 7): its look is saved, or the code is refused. */
@Composable
private fun ImportCodeDialog(viewModel: GarageViewModel, onDismiss: () -> Unit) {
    // Starts with an empty code and no error each time the dialog opens.
    val code = remember { mutableStateOf("") }
    val error = remember { mutableStateOf(false) }
    // The dialog closes as soon as the save is launched; it does not wait for updateSettings to
    // finish.
    val onImport: (ImportedProfile) -> Unit = { profile ->
        viewModel.viewModelScope.launch { viewModel.updateSettings { it.withImportedProfile(profile) } }
        onDismiss()
    }
    // ActionLambda kind 7 receives the callback together with the code and error holders; the
    // callback only runs when a profile is passed to it.
    val importCode = { ActionLambda(onImport, code, error, 7)(); Unit }
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = importCode) { Text("Importar") } },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancelar") } },
        title = { Text("Importar visual") },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                OutlinedTextField(
                    value = code.value, onValueChange = { code.value = it; error.value = false },
                    singleLine = true, isError = error.value, placeholder = { Text("VRUM-XXXXXX-000") },
                )
                // The message appears only while error is set, which means it disappears along
                // with the red field.
                if (error.value) Text("Código inválido", color = MaterialTheme.colorScheme.error)
            }
        },
    )
}
