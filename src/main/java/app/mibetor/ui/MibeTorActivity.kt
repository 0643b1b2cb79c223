/*
 * Draws the car scan screen from one MibeTorUiState: a title row, a 64 dp tab bar and the body of
 * the selected tab. User actions leave only through callback parameters. MibeTorContent picks the
 * body with a `when` on `state.tab`, and private helpers build each panel from shared ValueRow and
 * BigValue rows. Button and dialog labels are shared style lambdas that rowContent and slotContent
 * cast to the slot's function type. Local UI state (the clear-codes confirmation, the Wi-Fi
 * dialog, the pairing guide) is held with `remember`, so it survives recomposition but resets when
 * its panel leaves composition.
 */
package app.mibetor.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import app.ui.compose2.HelpDialog
import app.ui.compose2.PairingHintCard
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.car.ConnectionType
import app.car.DrivePhase
import app.car.DtcStatus
import app.car.Failed
import app.car.Failure
import app.car.Scanning
import app.car.SearchDone
import app.car.FaultCode
import app.car.ObdDeviceItem
import app.car.Paired
import app.car.Pairing
import app.theme.AppColors
import app.theme.AppFonts

/**
 * The 12 dp rounded shape that BigValue and CodeRow clip their card backgrounds to.
 */
private val tabShape = RoundedCornerShape(12.dp)

/** The car scan screen's content: the title row, the tab bar and the selected tab. */
object MibeTorActivity {
    // Callbacks given a `{}` default can be left out by callers; the matching button then does
    // nothing when pressed.
    @Composable
    fun MibeTorContent(
        state: MibeTorUiState,
        onBack: () -> Unit,
        onStartDemo: () -> Unit,
        onSelectTab: (MibeTorTab) -> Unit,
        onReadCodes: () -> Unit,
        onRequestScan: (ConnectionType) -> Unit,
        onRunCheckup: () -> Unit,
        onUpdateFuelPrice: (Float) -> Unit,
        onOpenHelp: (String) -> Unit,
        onSetFuelPrices: (Float?, Float?) -> Unit,
        onTrip: (Boolean) -> Unit,
        onClearCodes: () -> Unit,
        onClearTimes: () -> Unit = {},
        onApplyCalibration: () -> Unit = {},
        onSearchBluetooth: () -> Unit = {},
        onSaveWifi: (String, Int) -> Unit = { _, _ -> },
        onCheckAdapter: () -> Unit = {},
        onOpenStore: () -> Unit = {},
        onOpenBluetoothSettings: () -> Unit = {},
        onSelectDevice: (ObdDeviceItem) -> Unit = {},
    ) {
        // The root column fills the screen with 14 dp padding and keeps 10 dp between the title
        // row, the notice, the tab bar and the tab body.
        Column(
            Modifier.fillMaxSize().background(AppColors.background).padding(14.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // The title text takes weight 1f, so the home button stays at the left and the status
            // and help links are pushed to the right edge.
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                // The home button: BannerStyles' "INÍCIO" (ButtonContent 12).
                TextButton(onClick = onBack, content = rowContent(BannerStyles.bannerStyle))
                Text("VRUM SCAN", Modifier.weight(1f), color = AppColors.text, fontSize = 16.sp, fontWeight = FontWeight.Bold, fontFamily = AppFonts.main)
                // The connection status text doubles as a shortcut: tapping it calls onStartDemo.
                Text(statusText(state.snapshot), Modifier.clickable(onClick = onStartDemo), color = AppColors.labelText, fontSize = 12.sp, fontFamily = AppFonts.main)
                // The help key follows the tab: "adaptador-obd" on ADAPTADOR, "vrum-scan" on every
                // other tab.
                TextButton(onClick = { onOpenHelp(if (state.tab == MibeTorTab.ADAPTADOR) "adaptador-obd" else "vrum-scan") }) {
                    Text("Ajuda", color = AppColors.accent, fontFamily = AppFonts.main)
                }
            }
            // A line appears only while `state.notice` is non-null.
            state.notice?.let { Text(it, color = AppColors.highlight, fontSize = 12.sp, fontFamily = AppFonts.main) }
            // The tab bar is ContentLambda kind 1, laid out in the width it is given (its cards fill the bar's height).
            BoxWithConstraints(Modifier.fillMaxWidth().height(64.dp)) { ContentLambda(state, 1, onSelectTab).invoke(this, currentComposer, 0) }
            // The body takes weight 1f, so it gets whatever height is left after the title row,
            // the notice and the tab bar.
            Column(Modifier.weight(1f).fillMaxWidth()) {
                // Each of the ten tabs has a branch. A `when` statement over an enum that misses
                // an entry does not compile in current Kotlin, so a new MibeTorTab needs a branch
                // here.
                when (state.tab) {
                    // Tabs wrapped in Panel sit inside a full-size ScanCard; VIAGEM, CHECKUP,
                    // COMBUSTIVEL and DESEMPENHO draw their own container.
                    MibeTorTab.PAINEL -> Panel { LivePanel(state, onStartDemo) }
                    // TripScreen gets two lambdas that call onTrip with true and with false
                    // respectively.
                    MibeTorTab.VIAGEM -> TripScreen(state, { onTrip(true) }, { onTrip(false) }, onUpdateFuelPrice)
                    // The score card's flag is true only when an active trip exists and its phase
                    // is RUNNING; a null activeTrip gives false.
                    MibeTorTab.ECO -> Panel { ScoreCard(state.ecoScore, state.activeTrip?.phase == DrivePhase.RUNNING) }
                    MibeTorTab.BATERIA -> Panel { BatteryContent(state.batteryState) }
                    MibeTorTab.CODIGOS -> Panel { CodesPanel(state, onReadCodes, onClearCodes) }
                    MibeTorTab.CHECKUP -> CheckupPanel(state, onRunCheckup)
                    MibeTorTab.COMBUSTIVEL -> FuelResultScreen(state, onSetFuelPrices)
                    MibeTorTab.DESEMPENHO -> PerfResultsPanel(state, onClearTimes)
                    MibeTorTab.SENSORES -> Panel { SensorList(state) }
                    // Both adapter sections share one card: connection choices first, then the
                    // tools.
                    MibeTorTab.ADAPTADOR -> Panel {
                        AdapterPanel(state, onRequestScan, onStartDemo, onOpenHelp, onApplyCalibration, onSelectDevice)
                        AdapterTools(state, onSearchBluetooth, onSaveWifi, onCheckAdapter, onOpenStore, onOpenBluetoothSettings)
                    }
                }
            }
        }
    }
}

/**
 * Runs the tab body in a ColumnScope inside a ScanCard that fills the space it is given.
 */
@Composable
private fun Panel(content: @Composable ColumnScope.() -> Unit) = ScanCard(Modifier.fillMaxSize(), content)

/**
 * A label/value line: the label takes weight 1f, so the value sits at the right edge. The caller's
 * modifier comes first and fillMaxWidth is appended to it.
 */
@Composable
private fun ValueRow(label: String, value: String, modifier: Modifier = Modifier) {
    Row(modifier.fillMaxWidth()) {
        Text(label, Modifier.weight(1f), color = AppColors.muted, fontSize = 12.sp, fontFamily = AppFonts.main)
        Text(value, color = AppColors.text, fontSize = 14.sp, fontWeight = FontWeight.SemiBold, fontFamily = AppFonts.main)
    }
}

/** PAINEL: the live readings with the overheat card; without data, the way to the demo. */
@Composable
private fun LivePanel(state: MibeTorUiState, onStartDemo: () -> Unit) {
    val s = state.snapshot
    // Without a connection, the hint and the demo button appear above the readings. The readings
    // below are still drawn from whatever the snapshot holds.
    if (!s.isConnected()) {
        Text("Sem dados do carro. Conecte o adaptador na aba ADAPTADOR ou veja a demonstração.", color = AppColors.labelText, fontSize = 13.sp, fontFamily = AppFonts.main)
        Button(onClick = onStartDemo, content = rowContent(ThemeDefaults.defaultStyle))
    }
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
        BigValue("VELOCIDADE", "${s.speedKmh}", "km/h", Modifier.weight(1f))
        BigValue("RPM", "${s.rpm}", "rpm", Modifier.weight(1f))
        // Consumption of 0 or less shows "--". A positive value uses the pt-BR locale, so 12.34
        // becomes "12,3".
        BigValue("CONSUMO", if (s.instantEconomyKmL > 0f) String.format(numberLocale, "%.1f", s.instantEconomyKmL) else "--", "km/l", Modifier.weight(1f))
        // The gear card gets no weight. A Row measures unweighted children first, so the three
        // weighted cells share whatever width the gear card leaves.
        showGearCard(s, Modifier)
    }
    // The rpm gauge (ScanStyleBlock 0): 8000 rpm fills its 270 degrees.
    Canvas(Modifier.size(120.dp)) { ScanStyleBlock(0, (s.rpm / 8000f).coerceIn(0f, 1f)).invoke(this) }
    // The last 45 snapshots: speed (accent) over rpm (amber).
    Canvas(Modifier.fillMaxWidth().height(110.dp)) { ChartLambda(state, 1).invoke(this) }
    // These four rows always show, even without a connection; the pt-BR format prints a voltage of
    // 12.64 as "12,6 V".
    ValueRow("Temperatura do motor", "${s.coolantTempC} °C")
    ValueRow("Bateria", String.format(numberLocale, "%.1f V", s.batteryVoltage))
    ValueRow("Carga do motor", "${s.engineLoadPct}%")
    ValueRow("Acelerador", "${s.throttlePct}%")
    // The overheat card closes the panel, after the value rows.
    OverheatAlertCard(state.overheatState)
}

/**
 * Clipping comes before the background, so the surface colour takes the rounded tabShape; the
 * padding comes after, so it insets the three centred texts.
 */
@Composable
private fun BigValue(label: String, value: String, unit: String, modifier: Modifier) {
    Column(modifier.clip(tabShape).background(AppColors.surfaceHigh).padding(10.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(label, color = AppColors.muted, fontSize = 10.sp, fontFamily = AppFonts.main)
        Text(value, color = AppColors.text, fontSize = 30.sp, fontWeight = FontWeight.Bold, fontFamily = AppFonts.main)
        Text(unit, color = AppColors.accent, fontSize = 11.sp, fontFamily = AppFonts.main)
    }
}

/**
 * Rows for intake temperature, manifold pressure, MAF and the MIL always show. Tank level, the two
 * fuel trims and timing advance show only when their reading is non-null.
 */
@Composable
private fun SensorList(state: MibeTorUiState) {
    val s = state.snapshot
    ValueRow("Temperatura do ar", "${s.intakeTempC} °C")
    ValueRow("Pressão do coletor", "${s.mapKpa} kPa")
    ValueRow("Fluxo de ar (MAF)", String.format(numberLocale, "%.1f g/s", s.mafGramsPerSec))
    s.fuelLevelPct?.let { ValueRow("Nível do tanque", "$it%") }
    // "%%" prints a literal percent sign, so a trim of 2.5 shows as "2,5%".
    s.stftPct?.let { ValueRow("Correção curta", String.format(numberLocale, "%.1f%%", it)) }
    s.ltftPct?.let { ValueRow("Correção longa", String.format(numberLocale, "%.1f%%", it)) }
    s.timingAdvanceDeg?.let { ValueRow("Avanço de ignição", String.format(numberLocale, "%.1f°", it)) }
    // The injection light row shows "Acesa" when milOn is true and "Apagada" otherwise.
    ValueRow("Luz de injeção", if (s.milOn) "Acesa" else "Apagada")
}

/**
 * CÓDIGOS: read now, the codes found, and clearing behind a two-step confirmation: CycleAndInvokeAction
 * 0 moves step 1 to 2 and clears on the next press; ActionButtonComposable 0 labels the press.
 */
@Composable
private fun CodesPanel(state: MibeTorUiState, onReadCodes: () -> Unit, onClearCodes: () -> Unit) {
    // 0 means no dialog. Any other value keeps the confirmation open. Being remembered, the step
    // resets to 0 when the user switches tabs and this panel leaves composition.
    val confirmStep = remember { mutableStateOf(0) }
    Text("CÓDIGOS DE FALHA", color = AppColors.SECTION, fontSize = 11.sp, fontWeight = FontWeight.Bold, fontFamily = AppFonts.main)
    Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
        // Reading and clearing are both disabled while there is no connection.
        Button(onClick = onReadCodes, enabled = state.connected, content = rowContent(CardStyles.cardStyle))
        // The clear button only opens the confirmation by setting step 1; it never calls
        // onClearCodes directly.
        OutlinedButton(onClick = { confirmStep.value = 1 }, enabled = state.connected, content = rowContent(CardStyles.dialogStyle))
    }
    // Stored codes come first, then pending ones. A code present in both lists appears twice,
    // since plain list concatenation keeps duplicates.
    val codes = state.dtcs + state.pendingDtcs
    // The empty message shows only when both lists are empty.
    if (codes.isEmpty()) {
        Text("Nenhum código lido.", color = AppColors.labelText, fontSize = 12.sp, fontFamily = AppFonts.main)
    }
    codes.forEach { CodeRow(it) }
    if (confirmStep.value != 0) {
        // The action is remembered with onClearCodes as its key, so a new callback from the caller
        // builds a new action, while recompositions with the same callback reuse it.
        val onConfirm = remember(onClearCodes) { CycleAndInvokeAction(onClearCodes, confirmStep, 0) as () -> Unit }
        // Dismissing the dialog by tapping outside it, or with its dismiss button, sets the step
        // back to 0 without clearing anything.
        AlertDialog(
            onDismissRequest = { confirmStep.value = 0 },
            title = slotContent(CardStyles.menuStyle),
            text = slotContent(ModeOption(confirmStep, 2)),
            confirmButton = { TextButton(onClick = onConfirm) { ActionButtonComposable(confirmStep, 0)(this) } },
            dismissButton = { TextButton(onClick = { confirmStep.value = 0 }, content = rowContent(ButtonStyles.toggleButtonStyle)) },
        )
    }
}

/** A shared label lambda (ButtonContent and SetupStepContent, held by the styles' ComposableLambdaImpl) as button content. */
private fun rowContent(label: Any): @Composable RowScope.() -> Unit = slotOf(label)

/** A shared label lambda as a dialog slot. */
private fun slotContent(label: Any): @Composable () -> Unit = slotOf(label)

/**
 * A fault code card: the code in the warning colour, an optional status suffix, and its
 * description underneath.
 */
@Composable
private fun CodeRow(code: FaultCode) {
    Column(Modifier.fillMaxWidth().clip(tabShape).background(AppColors.surfaceHigh).padding(10.dp)) {
        Row {
            Text(code.code, color = AppColors.WARN, fontSize = 14.sp, fontWeight = FontWeight.Bold, fontFamily = AppFonts.main)
            // A confirmed code shows no suffix. Any other status adds its enum name in lower case
            // after two spaces.
            if (code.status != DtcStatus.CONFIRMADO) {
                Text("  " + code.status.name.lowercase(), color = AppColors.muted, fontSize = 11.sp, fontFamily = AppFonts.main)
            }
        }
        Text(code.description, color = AppColors.text, fontSize = 12.sp, fontFamily = AppFonts.main)
    }
}

/** ADAPTADOR: how to connect, the link-quality card, the speedometer calibration and the help links. */
@Composable
private fun AdapterPanel(
    state: MibeTorUiState,
    onRequestScan: (ConnectionType) -> Unit,
    onStartDemo: () -> Unit,
    onOpenHelp: (String) -> Unit,
    onApplyCalibration: () -> Unit,
    onSelectDevice: (ObdDeviceItem) -> Unit,
) {
    // The connection section's heading.
    Text("CONECTAR O ADAPTADOR", color = AppColors.SECTION, fontSize = 11.sp, fontWeight = FontWeight.Bold, fontFamily = AppFonts.main)
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // One outlined button per ConnectionType in declaration order, skipping DEMO; the demo
        // gets its own filled button, which calls onStartDemo instead of onRequestScan.
        for (kind in ConnectionType.entries) {
            if (kind != ConnectionType.DEMO) OutlinedButton(onClick = { onRequestScan(kind) }) { Text(kind.label) }
        }
        Button(onClick = onStartDemo, content = rowContent(ButtonStyles.filledButtonStyle))
    }
    // A found adapter is picked by a tap: paired, it is saved and connected (`connectDevice`).
    state.devices.forEach { device -> ValueRow(device.name, device.address, Modifier.clickable { onSelectDevice(device) }) }
    // The adapter self-test list shows only when it has steps. Its height is capped at 220 dp, so
    // a long list scrolls inside the card.
    if (state.entries.isNotEmpty()) {
        LazyColumn(Modifier.fillMaxWidth().heightIn(max = 220.dp)) { ChartLambda(state, 0).invoke(this) }
    }
    // The link-quality card shows only while the snapshot carries a link, together with the
    // snapshot's hz.
    state.snapshot.link?.let { showAdapterCard(it, state.snapshot.hz) }
    // Calibration is offered against the stored obdCalibrationPct setting.
    SpeedCalibrationCard(state.speedCalibrationState, state.settings.obdCalibrationPct, onApplyCalibration)
    // Value 0 hides the pairing guide and 1 shows it; the hint card's tap sets 1 and the dialog's
    // close sets 0.
    var guide by remember { mutableIntStateOf(0) }
    // Called in its compiled form, with the current composer and 0 as its changed flags.
    PairingHintCard({ guide = 1 }, currentComposer, 0)
    // Opens the same help key the title row uses on this tab.
    TextButton(onClick = { onOpenHelp("adaptador-obd") }) { Text("Vídeo de ajuda", color = AppColors.accent) }
    if (guide == 1) HelpDialog({ guide = 0 }, currentComposer, 0)
}

/**
 * ADAPTADOR, its tools: the Bluetooth scan and its outcome, the Wi-Fi adapter's address, the
 * adapter self-test (its steps are the list above), and where to buy an adapter or pair it.
 */
@Composable
private fun AdapterTools(
    state: MibeTorUiState,
    onSearchBluetooth: () -> Unit,
    onSaveWifi: (String, Int) -> Unit,
    onCheckAdapter: () -> Unit,
    onOpenStore: () -> Unit,
    onOpenBluetoothSettings: () -> Unit,
) {
    // Whether the Wi-Fi address dialog is open; it is remembered, so it closes whenever the panel
    // leaves composition.
    val editWifi = remember { mutableStateOf(false) }
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // The Bluetooth search is disabled only while the status is Scanning. Null or any other
        // status leaves it enabled.
        OutlinedButton(onClick = onSearchBluetooth, enabled = state.scanStatus != Scanning, content = rowContent(ButtonStyles.outlinedButtonStyle))
        TextButton(onClick = { editWifi.value = true }, content = rowContent(ButtonStyles.textButtonStyle))
        TextButton(onClick = onCheckAdapter, content = rowContent(ButtonStyles.fabButtonStyle))
    }
    // Turns the scan status into one message line. A SearchDone with found 0 shows the "no new
    // adapter" text, and found 3 shows "…: 3". Null or any unlisted status type yields null, and
    // then no line is drawn.
    when (val scan = state.scanStatus) {
        Scanning -> "Procurando adaptadores por perto…"
        is Pairing -> "Pareando com ${scan.name}: senha ${scan.pin} (${scan.attempt} de ${scan.total})"
        is Paired -> "Pareado: ${scan.name}"
        is SearchDone -> if (scan.found == 0) "Nenhum adaptador novo por perto" else "Adaptadores novos por perto: ${scan.found}"
        is Failed -> when (scan.failure) {
            // Failure kinds not listed in these four branches fall to the generic "A busca
            // falhou".
            Failure.BLUETOOTH_OFF -> "Bluetooth desligado: ligue o Bluetooth da central"
            Failure.NO_PERMISSION -> "Sem permissão de Bluetooth para buscar"
            Failure.LOCATION_OFF -> "Ligue a localização: a busca precisa dela"
            Failure.WRONG_PIN_ALL -> "${scan.name} recusou todas as senhas"
            else -> "A busca falhou"
        }
        else -> null
    }?.let { Text(it, color = AppColors.labelText, fontSize = 12.sp, fontFamily = AppFonts.main) }
    // The section for users without an adapter: the store link and the system Bluetooth settings.
    Text("NÃO TEM ADAPTADOR?", color = AppColors.SECTION, fontSize = 11.sp, fontWeight = FontWeight.Bold, fontFamily = AppFonts.main)
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        TextButton(onClick = onOpenStore, content = rowContent(SurfaceStyles.surfaceStyle))
        TextButton(onClick = onOpenBluetoothSettings, content = rowContent(ListStyles.listStyle))
    }
    // The Wi-Fi dialog is composed only while editWifi is true.
    if (editWifi.value) {
        val settings = state.settings
        // Host and port are copied from the settings once, when the dialog opens. Because they are
        // remembered without a key, a settings change cannot overwrite the user's typing;
        // reopening the dialog reads the settings again. The port is kept as text until it is
        // saved.
        val host = remember { mutableStateOf(settings.obdWifiHost) }
        val port = remember { mutableStateOf(settings.obdWifiPort.toString()) }
        // Dismissing the dialog closes it without calling onSaveWifi.
        AlertDialog(
            onDismissRequest = { editWifi.value = false },
            title = slotContent(ButtonStyles.switchButtonStyle),
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Single-line fields; every keystroke goes into the remembered host and port
                    // text.
                    OutlinedTextField(host.value, { host.value = it }, label = slotContent(ButtonStyles.sliderButtonStyle), singleLine = true)
                    OutlinedTextField(port.value, { port.value = it }, label = slotContent(ButtonStyles.iconToggleStyle), singleLine = true)
                }
            },
            // ConfirmButton runs LauncherCallback 0: the port falls back to 35000, a blank address is not saved, the dialog closes.
            confirmButton = { ConfirmButton(onSaveWifi, port, host, editWifi) },
            dismissButton = { TextButton(onClick = { editWifi.value = false }, content = rowContent(ButtonStyles.toggleButtonStyle)) },
        )
    }
}
