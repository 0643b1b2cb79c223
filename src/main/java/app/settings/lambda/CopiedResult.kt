package app.settings.lambda

internal data class CopiedResult(val bytes: Long, val sha256Hex: String) : CopyResult
{
    /** The SHA-256 of the copied bytes, as lowercase hex. */
    val digest: String get() = sha256Hex

    // Prints "Copied(...)" in place of the data class default name.
    override fun toString(): String = "Copied(bytes=$bytes, sha256Hex=$sha256Hex)"
}
