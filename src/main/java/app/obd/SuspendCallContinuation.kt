/*
 * Suspends while the session's data store runs refresh.
 */
package app.obd

internal suspend fun runSuspendCall(session: ObdSession) {
    session.dataStore.refresh()
}
