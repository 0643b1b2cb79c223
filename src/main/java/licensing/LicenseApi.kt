package licensing

import android.content.Context
import app.license.LicenseStatus
import app.license2.LicenseManager
import app.license2.LicenseVerifyAction

/** What the licence server said about a key on re-check: still valid, revoked, or no answer. */
enum class LicenseVerdict { VALID, REVOKED, UNREACHABLE }

/** A re-check's [verdict] with the server's [status] text. */
data class LicenseCheck(val verdict: LicenseVerdict, val status: String?)

/** The licence calls of the settings view model, over [LicenseManager] and [LicenseVerifyAction]. */
object LicenseApi {
    fun getDeviceHash(context: Context, allowFallback: Boolean): String = LicenseManager.getDeviceHash(context, allowFallback)

    fun normalizeKey(raw: String): String = LicenseManager.normalizeKey(raw)

    /** Asks the server about [key]; an undecided answer (no network, server error) counts as unreachable. */
    suspend fun verifyLicenseAction(context: Context, key: String): LicenseCheck {
        val result = LicenseVerifyAction(key, context)()
        val verdict = when (result.verdict) {
            LicenseStatus.ACTIVE -> LicenseVerdict.VALID
            LicenseStatus.REVOKED -> LicenseVerdict.REVOKED
            LicenseStatus.UNKNOWN -> LicenseVerdict.UNREACHABLE
        }
        return LicenseCheck(verdict, result.status)
    }
}
