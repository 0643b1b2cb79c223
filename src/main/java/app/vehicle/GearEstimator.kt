package app.vehicle

import app.car.CarIndication
import app.car.IndicationType
import br.app.vrum.launcher.domain.obd.GearProfile

/**
 * copy(profile = ...) keeps the old table; rebuild it with GearTable.buildTable.
 */
data class GearEstimator(
    val profile: GearProfile = GearProfile(),
    val indication: CarIndication = IndicationType.UNKNOWN,
    val learnedCount: Int = 0,
    val table: GearTable = GearTable.buildTable(profile),
    val lastRatio: Float? = null,
    val lastMillis: Long? = null,
    val stoppedMillis: Long? = null,
) {
    companion object {
        private val rpmRange = 1000..7000
    }
}
