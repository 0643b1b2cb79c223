package app.mibetor.ui

import app.vehicle.MovementSnapshot
import br.app.vrum.launcher.domain.model.AdapterTestStep
import br.app.vrum.launcher.domain.model.MibeTorTripSummary
import br.app.vrum.launcher.domain.model.DrivingSettings
import br.app.vrum.launcher.domain.model.DtcEntry
import br.app.vrum.launcher.domain.model.HealthArea
import br.app.vrum.launcher.domain.model.ObdDeviceItem
import br.app.vrum.launcher.domain.model.TelemetrySnapshot

// Monta o estado da tela a partir dos fluxos combinados
@Suppress("UNCHECKED_CAST")
internal val buildMibeTorUiState:
        suspend (Array<Any?>, Array<Any?>, Notices, MovementSnapshot?) -> MibeTorUiState =
    { scanValues, tripValues, notices, movement ->
        MibeTorUiState(
            tab = scanValues[0] as MibeTorTab,
            selectedDtcHealthArea = scanValues[1] as HealthArea,
            snapshot = scanValues[2] as TelemetrySnapshot,
            snapshotHistory = scanValues[3] as List<TelemetrySnapshot>,
            dtcs = scanValues[4] as List<DtcEntry>,
            activeTrip = tripValues[0] as MibeTorTripSummary,
            pastTrips = tripValues[1] as List<MibeTorTripSummary>,
            devices = tripValues[2] as List<ObdDeviceItem>,
            adapterTestSteps = tripValues[3] as List<AdapterTestStep>,
            drivingSettings = tripValues[4] as DrivingSettings,
            notice = notices.notice,
            pairingRequired = notices.pairingRequired,
            checkupRunning = notices.checkupRunning,
            fuelLedger = notices.fuelLedger,
            batteryState = notices.batteryState,
            overheatState = notices.overheatState,
            speedCalibrationState = notices.speedCalibrationState,
            ecoScore = notices.ecoScore,
            movementSnapshot = movement
        )
    }
