package app.settings.lambda

import java.net.URI
import java.security.MessageDigest
import java.util.Locale
import org.json.JSONObject

/**
 * Update manifest validation and upgrade decision. [getMetadata] parses and validates a
 * manifest; [checkUpdate] decides whether a downloaded APK may be presented for install.
 *
 * A candidate APK must match the manifest's sha256, belong to the same package as the
 * installed app, carry a strictly newer versionCode and, when the installed app's signer set
 * is known, be signed by the same certificates.
 */
internal object UpdateChecker
{
    // Hosts are compared after lowercasing, so entries must be lowercase.
    val allowedHosts: Set<String> = setOf("downloads.example")
    // Exactly 64 hex digits of either case. getMetadata stores them lowercased.
    val sha256Pattern = Regex("^[0-9a-fA-F]{64}$")
    
    /** Largest accepted APK size in bytes. */
    private const val MAX_UPDATE_BYTES = 157_286_400L

    // ── Parsing ──────────────────────────────────────────────────────────
    
    fun getMetadata(json: String): UpdateManifest?
    {
        // Malformed JSON yields null rather than an exception.
        val obj: JSONObject? = runCatching {
            JSONObject(json)
        }.getOrNull()
        if (obj == null) return null
        // The range keeps the later toInt exact.
        val versionCode = obj.longOrNull("versionCode")
            ?.takeIf { it in 1..Int.MAX_VALUE.toLong() }
            ?: return null
        val versionName = (obj.opt("versionName") as? String)
            ?.trim()
            ?.takeIf { it.isNotEmpty() }
            ?: return null
        val apkUrl = (obj.opt("apkUrl") as? String)?.takeIf { isAllowedUrl(it) } ?: return null
        val sha256 = (obj.opt("sha256") as? String)?.takeIf { sha256Pattern.matches(it) }
            ?: return null
        val sizeBytes = obj.longOrNull("sizeBytes")
            ?.takeIf { it in 1L..MAX_UPDATE_BYTES }
            ?: return null
        // A missing minSdk defaults to 1. A present but invalid value rejects the whole manifest.
        val minSdk = when
        {
            !obj.has("minSdk") -> 1L
            else -> obj.longOrNull("minSdk")?.takeIf { it in 1..1000L } ?: return null
        }
        // notes is optional. A missing or non-string value becomes empty.
        val notes = (obj.opt("notes") as? String).orEmpty().trim()
        return UpdateManifest(
            versionCode = versionCode.toInt(),
            versionName = versionName.take(32),
            apkUrl = apkUrl,
            sha256 = sha256.lowercase(Locale.ROOT),
            sizeBytes = sizeBytes,
            minSdk = minSdk.toInt(),
            notes = notes.take(300)
        )
    }

    // Only integral JSON numbers pass. Fractional or quoted numbers give null, which rejects the
    // field.
    fun JSONObject.longOrNull(key: String): Long? = when (val v = opt(key))
    {
        is Int -> v.toLong()
        is Long -> v
        else -> null
    }

    // ── Decision ────────────────────────────────────────────────────────
    
    fun checkUpdate(sha256Hex: String, manifest: UpdateManifest, apk: ApkIdentity?, current: ApkIdentity): Boolean
    {
        val expected = manifest.sha256
        // constant-time comparison of the lowercase hex digests
        val localHash = if (sha256Hex.length == 64 && expected.length == 64) {
            MessageDigest.isEqual(
                sha256Hex.lowercase(Locale.ROOT).toByteArray(),
                expected.lowercase(Locale.ROOT).toByteArray()
            )
        } else {
            false
        }
        if (!localHash) return false
        if (apk == null) return false
        if (apk.packageName != current.packageName) return false // never install a different app
        if (apk.versionCode <= current.versionCode) return false // must be a genuine upgrade
        // With a known installed signer set, the candidate's set must be identical. An empty
        // candidate set is rejected.
        if (current.signerSha256.isNotEmpty() && (apk.signerSha256.isEmpty() || apk.signerSha256 != current.signerSha256)) return false
        return true
    }
    
    /** The name VersionFetcher calls [getMetadata] by. */
    fun parseManifest(json: String): UpdateManifest? = getMetadata(json)

    /** The name UpdateController calls [checkUpdate] by. */
    fun isUpgradeOf(sha256Hex: String, manifest: UpdateManifest, apk: ApkIdentity?, current: ApkIdentity): Boolean =
        checkUpdate(sha256Hex, manifest, apk, current)

    fun isAllowedUrl(url: String): Boolean
    {
        val uri = runCatching {
            URI(url)
        }.getOrNull() ?: return false
        // Relative, non-https and unparsable URLs are all refused.
        if (!uri.isAbsolute || !"https".equals(uri.scheme, ignoreCase = true)) return false
        // User info such as "name@" before the host is refused outright.
        if (uri.rawUserInfo != null) return false
        // -1 means no port was given.
        if (uri.port != -1 && uri.port != 443) return false // only the default HTTPS port
        // A null host, as with a non-server authority, is refused.
        val host = uri.host ?: return false
        return host.lowercase(Locale.ROOT) in allowedHosts
    }
}
