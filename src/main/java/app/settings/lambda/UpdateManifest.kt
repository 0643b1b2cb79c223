package app.settings.lambda

/**
 * Via getMetadata, sha256 is lowercase, versionName holds at most 32 chars, notes at most 300.
 */
data class UpdateManifest(
    val versionCode: Int,
    val versionName: String,
    val apkUrl: String,
    val sha256: String,
    val sizeBytes: Long,
    val minSdk: Int,
    val notes: String
) {
    /** The version as the downloaded file names it (`vrum-<versionCode>.apk`). */
    val version: Int get() = versionCode
}
