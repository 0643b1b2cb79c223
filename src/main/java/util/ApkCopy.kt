package util

import app.settings.lambda.CopiedResult
import app.settings.lambda.CopyResult
import app.settings.lambda.CopyTooLarge
import java.io.InputStream
import java.io.OutputStream
import java.security.MessageDigest
import java.util.Locale

/**
 * Copies [input] to [output] while hashing it with SHA-256, telling [onCopied] the running byte
 * count. Stops with [CopyTooLarge] as soon as more than [limit] bytes arrive.
 */
fun copyWithProgress(input: InputStream, output: OutputStream, limit: Long, onCopied: (Long) -> Unit): CopyResult {
    val digest = MessageDigest.getInstance("SHA-256")
    val buffer = ByteArray(16384)
    var copied = 0L
    while (true) {
        val n = input.read(buffer)
        if (n < 0) break
        copied += n
        if (copied > limit) return CopyTooLarge
        digest.update(buffer, 0, n)
        output.write(buffer, 0, n)
        onCopied(copied)
    }
    return CopiedResult(copied, digest.digest().joinToString("") { "%02x".format(it) })
}

/** Constant-time comparison of two SHA-256 hex digests, case ignored. */
fun sha256Matches(actualHex: String, expectedHex: String): Boolean =
    actualHex.length == 64 && expectedHex.length == 64 &&
        MessageDigest.isEqual(
            actualHex.lowercase(Locale.ROOT).toByteArray(),
            expectedHex.lowercase(Locale.ROOT).toByteArray(),
        )
