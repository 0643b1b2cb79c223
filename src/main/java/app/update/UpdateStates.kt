package app.update

import app.license2.Changelog

typealias UpdateState = app.update.state.UpdateState
typealias UpdateAvailable = app.update.state.UpdateState.Available
typealias UpdateChecking = app.update.state.UpdateState.Checking
typealias UpdateDownloading = app.update.state.UpdateState.Downloading
typealias UpdateFailed = app.update.state.UpdateState.Failed
typealias UpdateVerified = app.update.state.UpdateState.Verifying

val UpdateIdle: UpdateState get() = app.update.state.UpdateState.Idle

/** A check that found this version to be the latest. */
val UpdateLatest: UpdateState get() = app.update.state.UpdateState.Ignored

/** True when [versionName] is a later version than [currentVersion]; false when either is unreadable. */
fun isNewerVersion(versionName: String, currentVersion: String): Boolean {
    val candidate = Changelog.parseVersion(versionName) ?: return false
    val current = Changelog.parseVersion(currentVersion) ?: return false
    return Changelog.compareVersionLists(candidate, current) > 0
}
