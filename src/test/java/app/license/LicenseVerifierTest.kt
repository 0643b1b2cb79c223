package app.license

import org.junit.Assert.assertFalse
import org.junit.Test

class LicenseVerifierTest {
    /** No trusted key ships with this source, so no token verifies and Pro stays locked. */
    @Test fun noTokenVerifiesWithoutTrustedKeys() {
        val payload = "v1|VRUM-AAAA-BBBB-CCCC|hash|active|1700000000000"
        assertFalse(LicenseVerifier.verifyLicense(payload + "." + "00".repeat(64), "VRUM-AAAA-BBBB-CCCC", "hash"))
        assertFalse(LicenseVerifier.verifyLicense("garbage", "k", "h"))
    }
}
