package app.settings.lambda

/** Outcome of one download: [OkResult] with the verified file, or [FailedResult] with a reason. */
sealed interface UpdateResult

typealias UpdateUiState = UpdateResult
typealias DownloadResult = UpdateResult

/** Outcome of one version check: [FoundResult] with a valid manifest, [UpToDate], or [CheckFailed]. */
sealed interface CheckResult {
    object UpToDate : CheckResult
    object CheckFailed : CheckResult
}

/** Outcome of copying a download: [CopiedResult] (also named CopyDone) or [CopyTooLarge]. */
sealed interface CopyResult

internal typealias CopyDone = CopiedResult

object CopyTooLarge : CopyResult

/** What [VersionFetcher.fetch] returns. */
object NoVersionPublished
object VersionCheckFailed
data class VersionAvailable(val manifest: UpdateManifest)

enum class UpdateStatus { UP_TO_DATE, INCOMPATIBLE, AVAILABLE }

