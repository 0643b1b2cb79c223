package app.settings.lambda

internal data class CopiedResult(val bytes: Long, val sha256Hex: String) : CopyResult
{
    // Prints "Copied(...)" in place of the data class default name.
    override fun toString(): String = "Copied(bytes=$bytes, sha256Hex=$sha256Hex)"
}
