/*
 * Checks a licence key with the licence server and maps the reply to a LicenseVerifyAnswer. If the
 * normalized key fails KEY_PATTERN, or the request throws, the result is a default answer. A reply
 * is ACTIVE only when its "valid" flag is true and the activation token is then saved. Otherwise
 * it is REVOKED when the returned status is in the revoked list, and UNKNOWN in every other case.
 */
package app.license2

import android.content.Context
import app.license.LicenseStatus
import app.license.RevokedStatuses

class LicenseVerifyAction(private val rawLicenseKey: String, private val context: Context) {
    suspend operator fun invoke(): LicenseVerifyAnswer {
        val normalizedKey = LicenseManager.normalizeKey(rawLicenseKey)
        if (!LicenseManager.KEY_PATTERN.matches(normalizedKey)) return LicenseVerifyAnswer()
        val url = "https://license-api.app.example/license/verify"
        val canonicalKey = LicenseManager.normalizeKey(rawLicenseKey)
        val deviceHash = LicenseManager.getDeviceHash(context, allowFallback = true)
        // runCatching turns network or parse failures into null, so they give the same default
        // answer as a malformed key.
        val response = runCatching { LicenseManager.postLicenseCheck(url, canonicalKey, deviceHash) }.getOrNull() ?: return LicenseVerifyAnswer()
        val score = response.json
        val status = score.optString("status")
        val validFlag = response.status
        val isValid = score.optBoolean("valid", false)

        // Server errors leave the status undecided
        val baseStatus = if (validFlag >= 500) {
            LicenseStatus.UNKNOWN
        } else {
            if (isValid) {
                LicenseStatus.ACTIVE
            } else {
                val statusLower = status.lowercase()
                // The comparison is case-insensitive: a status of "REVOKED" and one of "revoked"
                // match the same entry.
                if (statusLower in RevokedStatuses.statuses) LicenseStatus.REVOKED else LicenseStatus.UNKNOWN
            }
        }

        return if (baseStatus == LicenseStatus.ACTIVE) {
            val tokenSaved = LicenseManager.saveActivationToken(context, score, canonicalKey, deviceHash)
            // An ACTIVE reply whose token cannot be saved is reported as UNKNOWN with the reason
            // "unsigned_answer".
            if (tokenSaved) LicenseVerifyAnswer(baseStatus, status) else LicenseVerifyAnswer(LicenseStatus.UNKNOWN, "unsigned_answer")
        } else {
            LicenseVerifyAnswer(baseStatus, status)
        }
    }
}
