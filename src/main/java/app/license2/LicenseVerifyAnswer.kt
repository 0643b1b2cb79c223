/*
 * Pairs a LicenseStatus verdict with a status string; defaults are UNKNOWN and empty.
 */
package app.license2

import app.license.LicenseStatus

data class LicenseVerifyAnswer(
    val verdict: LicenseStatus = LicenseStatus.UNKNOWN,
    val status: String = "",
)
