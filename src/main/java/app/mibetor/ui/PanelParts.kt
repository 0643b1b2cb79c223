package app.mibetor.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.car.CheckupFinding
import app.car.DrivingSettings
import app.car.MibeTorFilter
import app.car.ObdCheckupReading
import app.car.TelemetrySnapshot
import app.card.CardAction
import app.vehicle.FuelFlowSource
import app.vehicle.FuelLedger
import app.vehicle.FuelReport
import app.vehicle.FuelType

// The names PanelContent reads, joined with what stands: the check-up panel's button and rows
// (ReportComposables), the fuel rows (FuelRow, DetailList, buildSummary) and the settings' fields.

/** The check-up's state as PanelContent kind 0 casts it. */
typealias CheckupUiState = CheckupState

/** A fuel ledger row (label, value) under the name PanelContent kind 1 builds it by. */
typealias ConsumptionReadout = FuelRow

/** The check-up panel's pieces under the names PanelContent kind 0 calls. */
object ComposeModel {
    /** [RunCheckupButton]: the run button, its hint while not [connected]. */
    @Composable
    fun checkupButton(loading: Boolean, connected: Boolean, onClick: () -> Unit) = RunCheckupButton(loading, connected, onClick)

    /** [StatusRow] of one check-up reading. */
    @Composable
    fun findingRow(reading: ObdCheckupReading) = StatusRow(CheckupFinding(reading.tone, reading.headline, reading.detail))
}

/** The label of a card's action button (PanelContent kind 3 hands it as the button's content, kind 5). */
class SettingsUiLambda(val kind: Int, val value: Any?) : (Any?, Any?, Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        (@Composable { Text((value as CardAction).label) } as Function2<Composer, Int, Unit>).invoke(composer as Composer, 0)
        return Unit
    }
}

/** The flex sensor's ethanol share (%), see [TelemetrySnapshot.ethanolPct]. */
val TelemetrySnapshot.ethanolPercent: Int? get() = ethanolPct

/** Where the consumption comes from, see [TelemetrySnapshot.fuelFlowSource]. */
val TelemetrySnapshot.consumptionSource: FuelFlowSource? get() = fuelFlowSource

/** The tank level sensor's reading (%), see [TelemetrySnapshot.fuelLevelPct]. */
val TelemetrySnapshot.fuelLevelPercent: Int? get() = fuelLevelPct

/** This car's break-even (%), see [FuelReport.breakEvenPct]. */
val FuelReport.ethanolBreakEven: Int? get() = breakEvenPct

/** The fuel the owner declared, see [DrivingSettings.fuelType]. */
val DrivingSettings.declaredFuel: MibeTorFilter get() = fuelType

/** A declared fuel's name on screen ("Gasolina", "Flex" ...). */
val MibeTorFilter.label: String get() = name.lowercase().replaceFirstChar { it.uppercase() }

/** [FuelLedger.resolve] under the name PanelContent kind 1 calls. */
fun FuelLedger.Companion.resolveFuelType(fuelPct: Int?, declared: MibeTorFilter): FuelType? = resolve(fuelPct, declared)

// The welcome section's settings (PanelContent kind 5): the start chime is one of the Vrum sounds and
// plays at the welcome's volume.
val DrivingSettings.openingAnimation: Boolean get() = startupAnimation
val DrivingSettings.openingVoice: Boolean get() = welcomeVoice
val DrivingSettings.greetingName: String get() = welcomeName
val DrivingSettings.startupSound: Boolean get() = soundsEnabled
val DrivingSettings.startupSoundVolume: Float get() = welcomeVolume

// The map and music section's settings (PanelContent's else kind). The store keeps one switch for the
// map: the home's "Mapa" button shows with it (showMapShortcut) and the map opens beside the launcher.
val DrivingSettings.mapApp: String get() = splitNavPackage
val DrivingSettings.mapShortcut: Boolean get() = splitScreenEnabled
val DrivingSettings.mapSplitScreen: Boolean get() = splitScreenEnabled
val DrivingSettings.musicPlayer: String get() = defaultPlayerPackage
