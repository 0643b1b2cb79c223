package app.license2

/**
 * Result of an activation: [LicenseValid] or [InvalidResult]. (A re-check gives a [LicenseVerifyAnswer].)
 */
abstract class LicenseResult

/** Activates [key] on this device: the activation request of [ActivateLicense], run in the caller's context. */
@Suppress("UNCHECKED_CAST")
suspend fun activateLicense(context: android.content.Context, key: String): LicenseResult =
    kotlinx.coroutines.coroutineScope(
        ActivateLicense(null, context, key) as suspend kotlinx.coroutines.CoroutineScope.() -> Any?,
    ) as LicenseResult
