package app.license

import java.security.MessageDigest

/**
 * Hashes a device seed with SHA-256 after prefixing it with the salt, and
 * returns the digest as a hex string.
 */
object SeedHasher {
    fun hashSeed(seed: String): String {
        val digest = MessageDigest.getInstance("SHA-256")
        // The salt is prefixed before hashing, so the same seed always gives the same digest.
        val bytes = digest.digest("SALT_PLACEHOLDER:$seed".toByteArray())
        // Two lowercase hex digits per byte, so a SHA-256 digest becomes 64 characters.
        return bytes.joinToString("") { "%02x".format(it) }
    }

    /** Blocked seed values. */
    val fingerprintSet: Set<String> = setOf("9774d56d682e549c")

    /** The name LicenseManager reads [fingerprintSet] by. */
    val OEM_DUPLICATE_TRAP_ANDROID_IDS: Set<String> get() = fingerprintSet
}
