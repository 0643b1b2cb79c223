package app.ui

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import app.settings.lambda.ApkIdentity
import java.io.File
import java.security.MessageDigest

/** Package name, version code and signer digests of an APK file and of the installed app. */
object PackageUtils {

    /** The identity of the APK at [file], or null when the system can't read it. */
    fun readPackageInfoFromFile(context: Context, file: File): ApkIdentity? {
        val info = context.packageManager.getPackageArchiveInfo(file.absolutePath, signingFlags()) ?: return null
        return identityOf(info)
    }

    /** The identity of this installed app. */
    fun readAppInfo(context: Context): ApkIdentity =
        identityOf(context.packageManager.getPackageInfo(context.packageName, signingFlags()))

    private fun signingFlags(): Int =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) PackageManager.GET_SIGNING_CERTIFICATES
        else @Suppress("DEPRECATION") PackageManager.GET_SIGNATURES

    @Suppress("DEPRECATION")
    private fun identityOf(info: PackageInfo): ApkIdentity {
        val signatures = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            info.signingInfo?.apkContentsSigners
        } else {
            info.signatures
        }
        val versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) info.longVersionCode else info.versionCode.toLong()
        val digests = signatures.orEmpty().map { signature ->
            MessageDigest.getInstance("SHA-256").digest(signature.toByteArray()).joinToString("") { "%02x".format(it) }
        }.toSet()
        return ApkIdentity(info.packageName, versionCode, digests)
    }
}
