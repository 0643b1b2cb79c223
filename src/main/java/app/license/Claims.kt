package app.license

/** Signed license data carried in a license token. */
data class Claims(
    val licenseKey: String,
    val deviceHash: String,
    val status: String,
    val issuedAtMs: Long,
)
