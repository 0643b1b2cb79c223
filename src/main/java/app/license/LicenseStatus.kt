package app.license

/** The licence server's verdict on a key: still active, revoked, or not known (no answer, server error). */
enum class LicenseStatus { UNKNOWN, ACTIVE, REVOKED }

/** Server status texts that end a licence. */
object RevokedStatuses {
    val statuses: Set<String> = setOf("revoked", "refunded", "license_inactive", "device_mismatch")
}
