package app.license

import java.security.KeyFactory
import java.security.Signature
import java.security.spec.X509EncodedKeySpec

/**
 * Offline verification of signed license tokens.
 *
 * Token format: "<payload>.<sig-hex>" where payload is "v1|<licenseKey>|
 * <deviceHash>|<status>|<issuedAtMs>" and the signature is the raw 64-byte
 * r||s of SHA256withECDSA over the payload. The JCA verifier wants DER, so
 * r||s is repacked into DER before verifying.
 *
 * The trusted public keys are hex-encoded X509EncodedKeySpec (SPKI) bytes.
 */
object LicenseVerifier {

    fun verifyLicense(token: String, expectedLicenseKey: String, expectedDeviceHash: String): Boolean {
        // The first key whose signature verifies decides the result; later keys are not tried.
        for (keyHex in PrefScope.trustedKeys) {
            val claims = runCatching {
                val dot = token.indexOf('.')
                // This splits at the first dot; a missing dot or an empty payload rejects the
                // token for this key.
                if (dot <= 0) return@runCatching null
                val payload = token.substring(0, dot)
                val sig = hexToBytes(token.substring(dot + 1)) ?: return@runCatching null
                // The signature must be exactly 32 bytes of r followed by 32 bytes of s.
                if (sig.size != 64) return@runCatching null

                val key = KeyFactory.getInstance("EC")
                    .generatePublic(X509EncodedKeySpec(hexToBytes(keyHex) ?: return@runCatching null))
                val verifier = Signature.getInstance("SHA256withECDSA")
                verifier.initVerify(key)
                verifier.update(payload.toByteArray())

                val half = sig.size / 2
                val r = encodeDerInteger(sig.copyOfRange(0, half))
                val s = encodeDerInteger(sig.copyOfRange(half, sig.size))
                // 0x30 is a DER SEQUENCE. Each INTEGER is at most 35 bytes, so the total is at
                // most 70 and fits a one-byte length.
                val der = byteArrayOf(0x30, (r.size + s.size).toByte()) + r + s
                if (!verifier.verify(der)) return@runCatching null

                val f = payload.split('|')
                // The token needs exactly five fields with the "v1" tag, and issuedAtMs must parse
                // as a Long.
                if (f.size != 5 || f[0] != "v1") return@runCatching null
                Claims(f[1], f[2], f[3], f[4].toLongOrNull() ?: return@runCatching null)
            }.getOrNull() ?: continue
            return claims.licenseKey == expectedLicenseKey && claims.deviceHash == expectedDeviceHash && claims.status == "active"
        }
        return false
    }

    /** Unsigned big-endian integer -> minimal DER INTEGER (02 len bytes). */
    private fun encodeDerInteger(bytes: ByteArray): ByteArray {
        var start = 0
        // Leading zeros are stripped, but at least one byte is kept, so an all-zero value becomes
        // a single 0x00.
        while (start < bytes.size - 1 && bytes[start].toInt() == 0) start++
        var v = bytes.copyOfRange(start, bytes.size)
        // A set high bit would read as negative, so 0x80… becomes 00 80….
        if (v[0].toInt() and 0x80 != 0) v = byteArrayOf(0) + v
        return byteArrayOf(0x02, v.size.toByte()) + v
    }

    private fun hexToBytes(hex: String): ByteArray? {
        if (hex.isEmpty() || hex.length % 2 != 0) return null
        return ByteArray(hex.length / 2) { i ->
            val hi = Character.digit(hex[i * 2], 16)
            val lo = Character.digit(hex[i * 2 + 1], 16)
            // The ByteArray initializer is inline, so this returns null from hexToBytes itself.
            if (hi < 0 || lo < 0) return null
            ((hi shl 4) or lo).toByte()
        }
    }
}
