package app.license2

import app.license.LicenseStatus

/**
 * Result of a licence request. A re-check ([LicenseVerifyAction]) gives the [verdict] and the
 * server's [status] text, UNKNOWN and empty by default; an activation gives [LicenseValid] or
 * [InvalidResult].
 */
open class LicenseResult(
    val verdict: LicenseStatus = LicenseStatus.UNKNOWN,
    val status: String = "",
)

/** Activates [key] on this device: the activation request of [ActivateLicense], run in the caller's context. */
@Suppress("UNCHECKED_CAST")
suspend fun activateLicense(context: android.content.Context, key: String): LicenseResult =
    kotlinx.coroutines.coroutineScope(
        ActivateLicense(null, context, key) as suspend kotlinx.coroutines.CoroutineScope.() -> Any?,
    ) as LicenseResult
