/*
 * Passes the session's wallClock() reading to its fuelLedger's record call.
 */
package app.obd

internal suspend fun runDelay(session: ObdSession) {
    session.fuelLedger.record(session.wallClock())
}
