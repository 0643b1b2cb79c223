/*
 * Hosts the launcher's whole Compose UI in one activity, showing one screen at a time from a
 * saveable screen id and routing back presses, Home presses, dialogs and system settings pages
 * around it. Lifecycle callbacks feed Compose state: onResume sets resumed and bumps resumeCount,
 * which re-keys the permission checklist, the brightness check and the system-bar effect, while
 * onNewIntent with the HOME category bumps homeCount. Content reads the launcher and settings view
 * models through Koin and builds the permission checklist from readPermissionStatus. Each
 * SettingsAction goes either to a runtime-permission launcher or to openSettings, and update
 * prompts follow the update controller's state flow.
 */
package br.app.vrum.launcher

import android.Manifest
import android.annotation.SuppressLint
import android.app.role.RoleManager
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import br.app.vrum.launcher.device.HcnSourceWatcher
import br.app.vrum.launcher.device.HomeChoice
import br.app.vrum.launcher.device.StartupLog
import br.app.vrum.launcher.presentation.mibetor.MibeTorViewModel
import br.app.vrum.launcher.presentation.garage.GarageViewModel
import br.app.vrum.launcher.presentation.launcher.LauncherViewModel
import br.app.vrum.launcher.presentation.settings.SettingsViewModel
import br.app.vrum.launcher.presentation.trips.TripsViewModel
import brightness.BrightnessGate
import checks.permissionRequest
import app.launcher.ui.LauncherScreen
import kotlinx.coroutines.launch
import app.launcher.screens.LicenseResponse as ScreenId
import onboarding.PermissionsScreen
import org.koin.compose.viewmodel.koinViewModel
import permissions.PermissionKind
import permissions.PermissionRequest
import permissions.SettingsAction
import preferences.SettingsActions
import app.license.LicenseFeature
import scanner.CarScanScreen
import screens.DashboardScreen
import screens.GarageScreen
import screens.SettingsScreen
import screens.TipDialog
import screens.TripsScreen
import screens.ThemesScreen
import screens.readPermissionStatus
import tutorial.TutorialScreen
import update.UpdateState
import app.update.UpdateController
import app.launcher.screens.AudioPermissionCoroutine
import app.launcher.screens.LocationListenerEffect
import kotlinx.coroutines.CoroutineScope
import app.launcher.screens.MainActivityNavAction
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import app.launcher.screens.FeatureSelectionHandler
import app.launcher.screens.HomeScreenCoroutine
import app.launcher.screens.KeepScreenOnCoroutine
import app.launcher.screens.LicenseInfoContent
import app.launcher.screens.NavigationItems
import app.launcher.screens.ResultHandler
import app.launcher.screens.ScreenContent
import app.launcher.screens.ScreenResetCoroutine
import app.launcher.screens.ScreenSelectAction
import app.launcher.screens.ScreenStateUpdate
import app.launcher.screens.ServiceProvider
import app.launcher.screens.SystemBarsCoroutine
import app.launcher.screens.StartupCoroutine
import app.mibetor.ui.LauncherCallback

/**
 * Activity única do launcher: hospeda todas as telas em Compose.
 */
class MainActivity : ComponentActivity() {

    // Conta os toques em "Home" recebidos com a Activity já aberta.
    private var homeCount by mutableIntStateOf(0)

    // Força um recomposto quando a Activity volta a ficar visível.
    val resumeCount = mutableIntStateOf(0)

    // Estado visível da Activity.
    private var resumed by mutableStateOf(false)

    // Estado e ações de atualização do app.
    @Suppress("UNCHECKED_CAST")
    val appState: UpdateController by lazy(ServiceProvider(this) as () -> UpdateController)

    // Registra o log de inicialização só uma vez.
    private var startupLogged = false

    /**
     * Builds all per-screen state with rememberSaveable so the current screen, the asked-once
     * flags and the tutorial target survive activity recreation, then composes exactly one screen
     * plus whichever dialogs apply.
     */
    @Composable
    @Suppress("UNCHECKED_CAST")
    fun Content() {
        // The same state object is seen both as nullable, to hand to the helper objects that take
        // that type, and as non-null through the screen delegate, so a write through either view
        // is seen by the other.
        val screenState = rememberSaveable { mutableStateOf(ScreenId.HOME) } as MutableState<ScreenId?>
        var screen by screenState as MutableState<ScreenId>

        // This flag and the notifications flag are keys of the missingPermissions remember below,
        // so when a result handler sets one the checklist is rebuilt at once.
        val locationAskedState = rememberSaveable { mutableStateOf(false) } as MutableState<Boolean?>
        var locationAsked by locationAskedState as MutableState<Boolean>

        val notificationsAskedState = rememberSaveable { mutableStateOf(false) } as MutableState<Boolean?>
        var notificationsAsked by notificationsAskedState as MutableState<Boolean>

        // Once true, the write-settings page is not opened automatically again while this saved
        // state lives, even if the permission is still missing.
        var brightnessAsked by rememberSaveable { mutableStateOf(false) }

        // A non-null feature here shows the licence dialog at the bottom of Content and holds back
        // the tutorial tip.
        val pendingDialogState = rememberSaveable { mutableStateOf<LicenseFeature?>(null) }
        var pendingDialog by pendingDialogState

        var tutorialKey by rememberSaveable { mutableStateOf("") }

        // Screen to return to when the tutorial closes, either through back or through the
        // tutorial's own close action.
        val tutorialReturnState = rememberSaveable { mutableStateOf(ScreenId.HOME) }
        var tutorialReturn by tutorialReturnState

        // Abre o tutorial e lembra de qual tela veio.
        val openTutorial: (String) -> Unit = { key ->
            tutorialKey = key
            tutorialReturn = screen
            screen = ScreenId.TUTORIAL
        }

        // model carries the launcher state, including the settings snapshot read below, while
        // model1 is the settings view model that the settings-related screens and dialogs act on.
        val model: LauncherViewModel = koinViewModel()

        val model1: SettingsViewModel = koinViewModel()

        // Reading .value during composition makes every new launcher state recompose Content.
        val value = model.state.collectAsStateWithLifecycle().value

        val c1 = value.settings

        val isProUnlocked = c1.isProUnlocked

        // Recursos Pro só abrem a tela com o Pro ativo; sem ele, mostra o aviso.
        val openProFeature = FeatureSelectionHandler(isProUnlocked, screenState, pendingDialogState)

        val updateState by appState.state.collectAsStateWithLifecycle()

        // The snapshot is used both as the effect key and as the key() around LauncherScreen, so
        // each Home press also discards the home screen's remembered state and rebuilds it.
        val currentHomeCount = homeCount

        // Um novo toque em "Home" volta para a tela inicial.
        LaunchedEffect(currentHomeCount, block = HomeScreenCoroutine(currentHomeCount, screenState, null) as suspend CoroutineScope.() -> Unit)

        // keepScreenOn is passed as the first flag; the second is true only when fullscreen is on
        // and the home screen is shown, so leaving home changes the key and reruns the system-bar
        // effect.
        NavigationStart(
            navigationSupported = c1.keepScreenOn,
            navigationStarted = c1.fullscreen && screen == ScreenId.HOME,
        )

        // Reading intValue subscribes Content to resumes, so every onResume recomposes it and
        // re-runs the remembers keyed on it.
        val currentResumeCount = resumeCount.intValue

        // Rebuilt on each resume, or when a permission was just asked, because the user may have
        // changed any of these in system settings meanwhile. Example: location refused and marked
        // blocked gives granted false with OPEN_APP_DETAILS; refused but not blocked gives
        // REQUEST_LOCATION.
        val missingPermissions = remember(currentResumeCount, locationAsked, notificationsAsked) {
            val status = readPermissionStatus(this, locationAsked, notificationsAsked)
            val location = if (status.locationGranted) {
                PermissionRequest(PermissionKind.LOCATION, true, emptyList())
            } else {
                PermissionRequest(
                    PermissionKind.LOCATION,
                    false,
                    listOf(if (status.locationBlocked) SettingsAction.OPEN_APP_DETAILS else SettingsAction.REQUEST_LOCATION),
                )
            }
            // POST_NOTIFICATIONS is a runtime permission only from API 33, so below that the entry
            // is null and dropped by listOfNotNull.
            val notifications = if (status.sdkInt < 33) {
                null
            } else if (status.notificationsGranted) {
                PermissionRequest(PermissionKind.NOTIFICATIONS, true, emptyList())
            } else {
                PermissionRequest(
                    PermissionKind.NOTIFICATIONS,
                    false,
                    listOf(
                        if (status.notificationsBlocked) SettingsAction.OPEN_APP_DETAILS
                        else SettingsAction.REQUEST_NOTIFICATIONS,
                    ),
                )
            }
            val overlay = permissionRequest(
                PermissionKind.OVERLAY,
                status.overlayGranted,
                SettingsAction.OPEN_OVERLAY_SETTINGS,
            )
            // Two actions are offered in this order: the home settings page, which openSettings
            // first tries through the role request, then the default apps page.
            val defaultHome = if (status.isDefaultHome) {
                PermissionRequest(PermissionKind.DEFAULT_HOME, true, emptyList())
            } else {
                PermissionRequest(
                    PermissionKind.DEFAULT_HOME,
                    false,
                    listOf(SettingsAction.OPEN_HOME_SETTINGS, SettingsAction.OPEN_DEFAULT_APPS),
                )
            }
            val battery = permissionRequest(
                PermissionKind.BATTERY,
                status.batteryUnrestricted,
                SettingsAction.OPEN_BATTERY_SETTINGS,
            )
            // Example: active true and confirmed false gives duraSpeedOk false and both actions;
            // active false, or confirmed true, gives true with no actions.
            val duraSpeed = if (!status.hasDuraSpeed) {
                null
            } else {
                // DuraSpeed só atrapalha quando está ativo e ainda não foi confirmado.
                val duraSpeedOk = !(status.duraSpeedActive && !status.duraSpeedConfirmed)
                PermissionRequest(
                    PermissionKind.DURASPEED,
                    duraSpeedOk,
                    if (duraSpeedOk) {
                        emptyList()
                    } else {
                        listOf(SettingsAction.OPEN_DURASPEED, SettingsAction.CONFIRM_DURASPEED)
                    },
                )
            }
            val brightness = permissionRequest(
                PermissionKind.SYSTEM_BRIGHTNESS,
                status.canWriteSettings,
                SettingsAction.OPEN_WRITE_SETTINGS,
            )
            // The per-app install-from-unknown-sources setting exists only from API 26, so older
            // devices get no entry here.
            val installUpdates = if (status.sdkInt < 26) {
                null
            } else {
                permissionRequest(
                    PermissionKind.INSTALL_UPDATES,
                    status.canInstallUpdates,
                    SettingsAction.OPEN_INSTALL_SETTINGS,
                )
            }
            // The order here is the order the checklist shows; null entries are dropped.
            listOfNotNull(location, notifications, overlay, defaultHome, battery, duraSpeed, brightness, installUpdates)
        }

        val locationLauncher = rememberLauncherForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
            // Marked on denial, so readPermissionStatus can tell "never asked" from "asked
            // and refused".
            ResultHandler(this, locationAskedState, 0),
        )

        val notificationsLauncher = rememberLauncherForActivityResult(
            ActivityResultContracts.RequestPermission(),
            ResultHandler(this, notificationsAskedState, 1),
        )

        val hcnDetected = HcnSourceWatcher.hcnDetected.collectAsStateWithLifecycle().value

        var bluetoothAsked by rememberSaveable { mutableStateOf(false) }

        // The result itself is ignored; bumping resumeCount re-runs the resume-keyed remembers so
        // the new grant is read.
        val hcnLauncher = rememberLauncherForActivityResult(
            ActivityResultContracts.RequestPermission(),
        ) {
            // Only forces a recompute. bluetoothAsked keeps BLUETOOTH_CONNECT from being asked
            // again on later resumes.
            resumeCount.intValue += 1
        }

        // Keyed on isResumedNow because resumed is snapshot state: the check runs again after each
        // pause and resume. BLUETOOTH_CONNECT is a runtime permission only from API 31 (S), hence
        // the version check.
        LaunchedEffect(hcnDetected, isResumedNow()) {
            if (hcnDetected && !bluetoothAsked && isResumedNow() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                ContextCompat.checkSelfPermission(
                    this@MainActivity,
                    Manifest.permission.BLUETOOTH_CONNECT,
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // Set before launching, so that when the activity resumes after the permission
                // dialog and this effect restarts, it does not ask a second time.
                bluetoothAsked = true
                hcnLauncher.launch(Manifest.permission.BLUETOOTH_CONNECT)
            }
        }

        // The head unit's player tracks: reading their tags needs the audio permission, asked once.
        val audioLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { }
        // remember keyed on hcnDetected makes a fresh state whenever detection changes, so the
        // audio coroutine always starts from the current detection value.
        val hcnAudio = remember(hcnDetected) { mutableStateOf(hcnDetected) }
        @Suppress("UNCHECKED_CAST")
        LaunchedEffect(hcnDetected, isResumedNow(), block = AudioPermissionCoroutine(this, audioLauncher, hcnAudio, null) as suspend CoroutineScope.() -> Unit)

        // Settings.System.canWrite is queried again on each resume or settings change, since the
        // grant is changed outside the app.
        val needsWriteSettings = remember(currentResumeCount, c1) {
            BrightnessGate.of(c1, Settings.System.canWrite(this)).needsWriteSettings()
        }

        val loaded = value.loaded

        // The start once the settings are read: apps, the licence check, the trip service, the first fix, and at a first
        // start without location the permissions checklist.
        val permissionPromptShown = rememberSaveable { mutableStateOf(false) }
        // Keyed only on loaded, so it starts once when Content enters and again when loaded
        // changes; the settings values it gets are those of that recomposition, and later setting
        // changes do not restart it.
        LaunchedEffect(loaded, block = StartupCoroutine(loaded, model, model1, this, c1.trackTrips, c1.weatherEnabled, c1, permissionPromptShown, screenState))

        // Opens the write-settings page automatically only on the home screen, with
        // auto-brightness on and settings loaded, and only once; the resume key re-checks after
        // the user returns.
        LaunchedEffect(currentResumeCount, needsWriteSettings, c1.autoBrightness, loaded) {
            if (loaded && c1.autoBrightness && needsWriteSettings && !brightnessAsked && screen == ScreenId.HOME) {
                brightnessAsked = true
                openSettings(SettingsAction.OPEN_WRITE_SETTINGS)
            }
        }

        // Example: trips off, OBD auto-connect off and speedAlertKmh 0 give false; any alert above
        // 0 km/h alone makes it true.
        val needsBackgroundWork = c1.trackTrips || c1.speedAlertKmh > 0 || c1.obdAutoConnect

        // Reruns on every pause and resume and when the derived flag, trackTrips or speedAlertKmh
        // change; other setting changes alone do not rerun it.
        LaunchedEffect(isResumedNow(), needsBackgroundWork, c1.trackTrips, c1.speedAlertKmh) {
            model.updateBackgroundWork(this@MainActivity, c1, needsBackgroundWork)
        }

        // Only fine location counts here, even though the request below asks for fine and coarse
        // together; re-read on each resume.
        val locationGranted = remember(currentResumeCount) {
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION,
            ) == PackageManager.PERMISSION_GRANTED
        }

        // Tracking needs all three: home shown, fine location granted and the activity resumed.
        // Losing any one disposes the location effects below.
        val trackLocation = screen == ScreenId.HOME && locationGranted && isResumedNow()

        DisposableEffect(trackLocation) {
            if (trackLocation) {
                // Seeds the model with the last known fix as soon as tracking starts, before live
                // updates arrive; the value may be null.
                model.onLocation(lastKnownLocation())
            }
            onDispose { }
        }

        // GPS updates every second while on the home, for the speed readout and the speed alert.
        DisposableEffect(trackLocation, effect = LocationListenerEffect(trackLocation, this, model))
        // Night flag and brightness follow the sun at the last fix, once a minute while trackLocation holds.
        LaunchedEffect(trackLocation, c1) { app.launcher.screens.LocationUpdateLoop(c1, model, this@MainActivity, trackLocation)(this) }

        // On the home screen the handler is disabled, so back is left to the activity's default
        // handling.
        BackHandler(enabled = screen != ScreenId.HOME) {
            LauncherCallback(c1, model, screenState, tutorialReturnState, 3)()
        }

        // Permissões de runtime pedem pelo sistema; o resto abre a tela de ajustes.
        val requestPermission: (SettingsAction) -> Unit = { action ->
            when (action) {
                // Fine and coarse are requested in one batch, so the user may grant only
                // approximate location.
                SettingsAction.REQUEST_LOCATION -> locationLauncher.launch(
                    arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                    ),
                )
                SettingsAction.REQUEST_NOTIFICATIONS -> {
                    // The checklist never offers this action below API 33, but the guard keeps the
                    // launch from running there.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        notificationsLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                    }
                }
                // "Já liberei": DuraSpeed counts as confirmed from now on.
                SettingsAction.CONFIRM_DURASPEED -> {
                    // Mode 0 is the private mode; apply writes asynchronously, and the resumeCount
                    // bump rebuilds the checklist so it reads the status again.
                    getSharedPreferences("vrum_unit", 0).edit().putBoolean("duraspeed_ok", true).apply()
                    resumeCount.intValue += 1
                }
                else -> openSettings(action)
            }
        }

        // Only the branch for the current screen is in composition; leaving a screen discards its
        // remembered state.
        when (screen) {
            ScreenId.HOME -> key(currentHomeCount) {
                // Arguments are positional; the actions built from openProFeature, including the
                // dashboard one, open their screen only with Pro active and otherwise set the
                // pending licence dialog.
                LauncherScreen(
                    model,
                    ScreenSelectAction(openProFeature, 0) as () -> Unit,
                    { screen = ScreenId.SETTINGS },
                    { MainActivityNavAction(this, 0).invoke() },
                    { MainActivityNavAction(this, 1).invoke() },
                    ScreenSelectAction(openProFeature, 1) as () -> Unit,
                    { openProFeature(LicenseFeature.DASHBOARD, ScreenId.DASHBOARD) },
                    { screen = ScreenId.TRIPS },
                    ScreenSelectAction(openProFeature, 2) as () -> Unit,
                )
            }
            // Each branch obtains its view model through Koin when composed, so it comes from the
            // activity's view model store.
            ScreenId.GARAGE -> GarageScreen(
                koinViewModel<GarageViewModel>(),
                { screen = ScreenId.HOME },
                openTutorial,
            )
            ScreenId.CAR_SCAN -> CarScanScreen(
                koinViewModel<MibeTorViewModel>(),
                { screen = ScreenId.HOME },
                openTutorial,
            )
            ScreenId.DASHBOARD -> DashboardScreen(
                model1,
                { screen = ScreenId.HOME },
                openTutorial,
            )
            ScreenId.TRIPS -> TripsScreen(
                koinViewModel<TripsViewModel>(),
                { screen = ScreenId.HOME },
                openTutorial,
            )
            ScreenId.THEMES -> ThemesScreen(model1, { screen = ScreenId.HOME }, openTutorial)
            ScreenId.SETTINGS -> {
                // Example: location and overlay missing, everything else granted, gives a count of
                // 2 for the settings badge.
                val pendingCount = missingPermissions.count { !it.granted }
                // The last two actions cast the application object to the app's own application
                // class and bind its nowPlaying methods.
                SettingsScreen(
                    model1,
                    { screen = ScreenId.HOME },
                    SettingsActions(
                        pendingCount,
                        { screen = ScreenId.PERMISSIONS },
                        missingPermissions,
                        requestPermission,
                        appState.currentVersion,
                        updateState,
                        { installUpdate() },
                        { appState.checkForUpdates(force = false) },
                        null,
                        openTutorial,
                        (application as VrumApp).nowPlaying::openAccessSettings,
                        (application as VrumApp).nowPlaying::refresh,
                    ),
                )
            }
            // Back from the checklist returns to settings, not home; the help action opens the
            // tutorial with the key "permissoes".
            ScreenId.PERMISSIONS -> PermissionsScreen(
                missingPermissions,
                requestPermission,
                { screen = ScreenId.SETTINGS },
                { openTutorial("permissoes") },
            )
            ScreenId.TUTORIAL -> TutorialScreen(
                tutorialKey,
                ScreenStateUpdate(tutorialReturnState, screenState, 0) as () -> Unit,
                ::tutorialVideoUri,
            )
        }

        // The update dialog is drawn only over the home screen.
        if (screen == ScreenId.HOME) {
            updateContent(updateState)
        }

        // Plain remember, not saveable: after recreation it starts false, and the offerTip effect
        // sets it again on entry.
        var showTip by remember { mutableStateOf(false) }

        val offerTip = loaded && !c1.tutorialOfferDone && screen == ScreenId.HOME

        LaunchedEffect(offerTip) {
            showTip = offerTip
        }

        // O convite não disputa a tela com o aviso de atualização nem com o do Pro.
        val updateDialogVisible = updateState is UpdateState.Available || updateState is UpdateState.Failed

        // Example: with an update Available the tip stays hidden; showTip is still true, so the
        // tip appears once that dialog goes away.
        if (showTip && offerTip && !updateDialogVisible && pendingDialog == null) {
            // Clears showTip first so the dialog closes at once, then records the answer; only
            // acceptance opens the "inicio" tutorial.
            val answerTip: (Boolean) -> Unit = { accepted ->
                showTip = false
                model1.answerTutorialPrompt(accepted)
                if (accepted) {
                    openTutorial("inicio")
                }
            }
            TipDialog({ answerTip(true) }, { answerTip(false) })
        }

        // Sem o Pro, as telas Pro voltam para a inicial.
        // Waiting for loaded keeps a restored Pro screen open until settings arrive. Before
        // that, isProUnlocked may still read false.
        LaunchedEffect(screen, isProUnlocked, loaded, block = ScreenResetCoroutine(value, isProUnlocked, screenState, null) as suspend CoroutineScope.() -> Unit)

        // Both the dialog's dismiss request and its button call dismissMessage, so the message is
        // cleared on every exit path.
        val settingsMessage = model1.message.collectAsStateWithLifecycle().value

        if (settingsMessage != null) {
            AlertDialog(
                onDismissRequest = model1::dismissMessage,
                confirmButton = {
                    TextButton(onClick = { model1.dismissMessage() }, content = { NavigationItems.garageTabItem.invoke(this, currentComposer, 0) })
                },
                title = { Text("Aviso") },
                text = { Text(settingsMessage) },
            )
        }

        // Copied to a local because the delegated var cannot be smart-cast; inside the dialog the
        // feature is non-null.
        val dialog = pendingDialog

        if (dialog != null) {
            // Dismissing or pressing the second button clears pendingDialog; the confirm button
            // runs the ScreenStateUpdate built from the dialog and screen states.
            AlertDialog(
                onDismissRequest = { pendingDialog = null },
                confirmButton = {
                    TextButton(
                        onClick = ScreenStateUpdate(pendingDialogState, screenState, 1) as () -> Unit,
                        content = { NavigationItems.themesTabItem.invoke(this, currentComposer, 0) },
                    )
                },
                dismissButton = {
                    TextButton(onClick = { pendingDialog = null }, content = { NavigationItems.settingsTabItem.invoke(this, currentComposer, 0) })
                },
                title = LicenseInfoContent(dialog, 0) as @Composable () -> Unit,
                text = LicenseInfoContent(dialog, 1) as @Composable () -> Unit,
            )
        }
    }

    // Aviso de atualização do app: disponível, baixando ou com falha.
    @Composable
    fun updateContent(state: UpdateState) {
        // Hiding is only for the current download: whenever the state is not Downloading the flag
        // resets. Example: hidden at 40% and then Failed, so the failure dialog shows.
        var hidden by remember { mutableStateOf(false) }
        val downloading = state is UpdateState.Downloading
        if (!downloading) {
            hidden = false
        }
        // Download que o usuário ocultou fica escondido até terminar.
        if (downloading && hidden) {
            return
        }
        // States other than the three listed return here and draw nothing.
        val (title, message) = when (state) {
            is UpdateState.Available -> Pair(
                "Nova versão " + state.version,
                if (state.notes.isBlank()) "Uma versão nova do Vrum está pronta para baixar." else state.notes,
            )
            is UpdateState.Downloading -> Pair("Baixando atualização", "${state.percent}% concluído")
            is UpdateState.Failed -> Pair("Atualização não concluída", state.message)
            else -> return
        }
        // During a download dismissing only hides the dialog locally and the download goes on; in
        // the other states the controller's dismiss is called.
        val dismiss: () -> Unit = {
            if (state is UpdateState.Downloading) {
                hidden = true
            } else {
                appState.dismiss()
            }
        }
        // The confirm button always calls installUpdate, which retries after a failure or starts
        // the download or install.
        AlertDialog(
            onDismissRequest = dismiss,
            confirmButton = {
                TextButton(onClick = { installUpdate() }) {
                    Text(if (state is UpdateState.Failed) "Tentar de novo" else "Atualizar")
                }
            },
            dismissButton = {
                TextButton(onClick = dismiss) {
                    Text(if (state is UpdateState.Downloading) "Ocultar" else "Agora não")
                }
            },
            title = { Text(title) },
            text = { Text(message) },
        )
    }

    /**
     * Applies the keep-screen-on flag and the system-bar mode as two separate effects, each
     * restarted only when its own keys change.
     */
    @Composable
    private fun NavigationStart(navigationSupported: Boolean, navigationStarted: Boolean) {
        @Suppress("UNCHECKED_CAST")
        LaunchedEffect(navigationSupported, block = KeepScreenOnCoroutine(null, this, navigationSupported) as suspend CoroutineScope.() -> Unit)
        // Reaplicado a cada retorno da Activity.
        @Suppress("UNCHECKED_CAST")
        LaunchedEffect(navigationStarted, resumeCount.intValue, block = SystemBarsCoroutine(null, this, navigationStarted) as suspend CoroutineScope.() -> Unit)
    }

    // Instala o APK já baixado ou começa o download. Sem permissão de origem
    // desconhecida, abre a tela de ajustes dela.
    fun installUpdate() {
        // Checked before anything else: without the install-from-unknown-sources grant on API 26
        // and up, the user is sent to that page and must tap again after granting.
        val controller = appState
        val context = controller.context
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !context.packageManager.canRequestPackageInstalls()) {
            openSettings(SettingsAction.OPEN_INSTALL_SETTINGS)
            return
        }
        // With no known release there is nothing to fetch or install.
        val release = controller.release ?: return
        // A downloaded file is used only if it still exists and its name matches this release.
        // Example: for version 2.3 the name must be the fixed prefix followed by 2.3.apk; any
        // other name falls through to a new download.
        val file = controller.downloadedFile
            ?.takeIf { it.exists() && it.name == "vrum-" + release.version + ".apk" }
        if (file != null) {
            // An install already running is not started twice.
            if (controller.installJob?.isActive == true) {
                return
            }
            controller.installJob = controller.scope.launch { controller.install(release, file) }
            return
        }
        // A new download starts only when no download job is active.
        if (controller.downloadJob?.isActive != true) {
            controller.downloadJob = controller.scope.launch { controller.download(release) }
        }
    }

    /**
     * Reads snapshot state, so callers in composition recompose and restart keyed effects on each
     * pause and resume.
     */
    private fun isResumedNow(): Boolean {
        return resumed
    }

    /**
     * Returns null without fine or coarse location; otherwise the GPS fix, falling back to the
     * network fix. runCatching turns any exception from the location service into null.
     */
    @SuppressLint("MissingPermission")
    fun lastKnownLocation(): Location? {
        return runCatching {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
            ) {
                return null
            }
            (getSystemService(LOCATION_SERVICE) as? LocationManager)?.let { lm ->
                lm.getLastKnownLocation(LocationManager.GPS_PROVIDER)
                    ?: lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
            }
        }.getOrNull()
    }

    // Vídeo do tutorial empacotado em res/raw.
    private fun tutorialVideoUri(key: String): Uri {
        return Uri.parse("android.resource://$packageName/raw/$key")
    }

    // Abre a tela de ajustes do sistema que resolve a ação; sem uma própria, cai nos ajustes gerais.
    private fun openSettings(action: SettingsAction) {
        // The role request is tried first on API 29 and up when the home role exists and is not
        // held; if it is not started, or startActivityForResult throws, the plain home settings
        // intent below is used.
        if (action == SettingsAction.OPEN_HOME_SETTINGS) {
            // Android 10+: pede o papel de tela inicial pelo RoleManager.
            var opened = false
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val roleManager = getSystemService(RoleManager::class.java)
                if (roleManager != null &&
                    roleManager.isRoleAvailable(RoleManager.ROLE_HOME) &&
                    !roleManager.isRoleHeld(RoleManager.ROLE_HOME)
                ) {
                    opened = runCatching {
                        startActivityForResult(
                            roleManager.createRequestRoleIntent(RoleManager.ROLE_HOME),
                            HOME_ROLE_REQUEST,
                        )
                    }.isSuccess
                }
            }
            if (opened) return
        }

        // Package URI for the pages that open this app's own entry directly.
        val component = Uri.parse("package:" + packageName)
        val ACTION_OPEN_SETTINGS = "android.settings.SETTINGS"
        // Actions with no page of their own map to null and end on the general settings screen.
        val intent = when (action) {
            SettingsAction.REQUEST_LOCATION,
            SettingsAction.REQUEST_NOTIFICATIONS,
            SettingsAction.CONFIRM_DURASPEED -> null
            SettingsAction.OPEN_APP_DETAILS -> Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                component,
            )
            SettingsAction.OPEN_OVERLAY_SETTINGS -> Intent(
                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                component,
            )
            SettingsAction.OPEN_HOME_SETTINGS -> Intent(
                Settings.ACTION_HOME_SETTINGS,
            )
            SettingsAction.OPEN_DEFAULT_APPS -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Intent(
                        Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS,
                    )
                } else {
                    Intent(Settings.ACTION_HOME_SETTINGS)
                }
            }
            SettingsAction.OPEN_BATTERY_SETTINGS -> Intent(
                Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS,
            )
            // If the package is not installed, the fallback intent finds no activity and the catch
            // below falls back to general settings.
            SettingsAction.OPEN_DURASPEED ->
                packageManager.getLaunchIntentForPackage("com.mediatek.duraspeed")
                    ?: Intent(Intent.ACTION_MAIN).setPackage("com.mediatek.duraspeed")
            SettingsAction.OPEN_WRITE_SETTINGS -> Intent(
                Settings.ACTION_MANAGE_WRITE_SETTINGS,
                component,
            )
            SettingsAction.OPEN_INSTALL_SETTINGS -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Intent(
                        Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                        component,
                    )
                } else {
                    null
                }
            }
        }

        // Example: OPEN_INSTALL_SETTINGS below API 26 gives null here and opens general settings.
        val resolvedIntent = intent ?: Intent(ACTION_OPEN_SETTINGS)
        try {
            startActivity(resolvedIntent)
        } catch (_: ActivityNotFoundException) {
            // The fallback is wrapped too, so a device without a settings activity does not crash.
            kotlin.runCatching { startActivity(Intent(ACTION_OPEN_SETTINGS)) }
        }
    }

    /**
     * appState is created lazily on its first use here, and started before the UI is set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appState.start()

        setContent {
            ScreenContent(this, 1).invoke(currentComposer, 0)
        }
    }

    /**
     * Stores the new intent so the HOME category check in onResume sees it rather than the launch
     * intent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        if (intent.hasCategory(Intent.CATEGORY_HOME)) {
            // The increment is read by Content, which returns to home and rebuilds the home
            // screen.
            homeCount += 1
        }
    }

    override fun onPause() {
        // Cleared before super.onPause so composition sees the activity as paused from this point.
        resumed = false
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // resumed is set before the count is bumped, so effects restarted by either key already
        // read the activity as resumed.
        resumed = true
        resumeCount.intValue += 1
        appState.start()

        // Aberto por "Home" ou já escolhido como tela inicial padrão.
        val homeIntent = Intent(Intent.ACTION_MAIN)
            .addCategory(Intent.CATEGORY_HOME)
        val isHomeIntent = intent != null && intent.hasCategory(Intent.CATEGORY_HOME)
        // With no default home chosen, resolveActivity with MATCH_DEFAULT_ONLY returns the system
        // chooser, whose package differs, so the mark is set only when this app is the resolved
        // default or was started through a HOME intent.
        if (isHomeIntent || packageManager.resolveActivity(homeIntent, PackageManager.MATCH_DEFAULT_ONLY)
                ?.activityInfo
                ?.packageName == packageName) {
            HomeChoice.markChosen(this)
        }

        // An instance field, not saved state, so the line is logged once per activity instance.
        if (!startupLogged) {
            startupLogged = true
            StartupLog.log("Vrum na tela (tela inicial=" + StartupLog.currentHome(this) + ")")
        }
    }

    /** The permissions list's names (StateUpdateLambda 8): the resume count it re-reads, and a settings screen opened. */
    val settingsVersion get() = resumeCount
    /**
     * Public entry to openSettings for callers outside this class.
     */
    fun handleAction(action: SettingsAction) = openSettings(action)

    companion object {
        // Request code sent with the home role request.
        private const val HOME_ROLE_REQUEST = 4101

        /** The composition key that the screen actions read (their compiled form reads it before acting). */
        const val recomposeKey = 0
    }
}
