/*
 * Check result that wraps an UpdateManifest and prints as Found(manifest=...).
 */
package app.settings.lambda

internal data class FoundResult(val manifest: UpdateManifest) : CheckResult
{
    override fun toString(): String = "Found(manifest=$manifest)"
}
