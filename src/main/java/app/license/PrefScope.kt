package app.license

/**
 * The public keys whose signatures [LicenseVerifier] trusts. The maker's keys are not part of this source and none is
 * made here, so no licence token verifies and Pro stays locked.
 */
object PrefScope {
    val trustedKeys: List<String> = emptyList()
}
