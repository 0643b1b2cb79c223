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
    /** GearLearner's names: the learning-sample count, the estimate, the last ratio's time, the last standstill. */
    val samples: Int get() = learnedCount
    val reading: CarIndication get() = indication
    val lastRatioTick: Long? get() = lastMillis
    val lowSpeedTick: Long? get() = stoppedMillis

    companion object {
        private val rpmRange = 1000..7000

        /** The rpm range whose samples the learner counts. */
        val learningRpmRange: IntRange get() = rpmRange
    }
}
