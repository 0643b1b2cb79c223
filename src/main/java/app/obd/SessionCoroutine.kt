/*
 * Stores a LastTank through the repository's saveLastTank, nothing more.
 */
package app.obd

import app.vehicle.LastTank

internal suspend fun sessionCoroutine(repository: TankRecorder, session: LastTank) {
    repository.saveLastTank(session)
}
