package app.mibetor.ui

import app.vehicle.OverheatWatch
import app.vehicle.SpeedCalibrationState

// Junta o superaquecimento e a calibração do velocímetro num par
internal val pairOverheatWithCalibration:
        suspend (OverheatWatch, SpeedCalibrationState) -> Pair<OverheatWatch, SpeedCalibrationState> = ::Pair
