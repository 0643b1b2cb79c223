package app.update

import app.license2.Changelog

typealias UpdateState = update.UpdateState
typealias UpdateAvailable = update.UpdateState.Available
typealias UpdateChecking = update.UpdateState.Checking
typealias UpdateDownloading = update.UpdateState.Downloading
typealias UpdateFailed = update.UpdateState.Failed
typealias UpdateVerified = update.UpdateState.Verifying

val UpdateIdle: UpdateState get() = update.UpdateState.Idle

/** A check that found this version to be the latest. */
val UpdateLatest: UpdateState get() = update.UpdateState.Ignored

/** True when [versionName] is a later version than [currentVersion]; false when either is unreadable. */
fun isNewerVersion(versionName: String, currentVersion: String): Boolean {
    val candidate = Changelog.parseVersion(versionName) ?: return false
    val current = Changelog.parseVersion(currentVersion) ?: return false
    return Changelog.compareVersionLists(candidate, current) > 0
}
