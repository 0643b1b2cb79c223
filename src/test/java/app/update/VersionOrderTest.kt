/*
 * Checks isNewerVersion and Changelog.isSameVersion. For example, 1.3.10 beats 1.3.9 numerically,
 * a suffixed or non-numeric name is never newer, and 1.3 equals 1.3.0.
 */
package app.update

import app.license2.Changelog
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Release notes and update offers order versions by their dotted numbers. */
class VersionOrderTest {
    @Test fun versionsCompareByNumberIgnoringSuffixAndTrailingZeros() {
        assertTrue(isNewerVersion("1.3.40", "1.3.39"))
        assertTrue(isNewerVersion("1.3.10", "1.3.9"))
        assertFalse(isNewerVersion("1.3.39-beta", "1.3.39"))
        assertFalse(isNewerVersion("versão nova", "1.3.39"))
        assertTrue(Changelog.isSameVersion("1.3", "1.3.0"))
    }
}
