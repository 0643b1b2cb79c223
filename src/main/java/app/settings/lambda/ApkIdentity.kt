/*
 * Identifies an APK by package name, version code and its signer SHA-256 strings.
 */
package app.settings.lambda

data class ApkIdentity(val packageName: String, val versionCode: Long, val signerSha256: Set<String>)
