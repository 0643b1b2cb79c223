/*
 * Takes a one-time snapshot of what the system lets the launcher do, so screens can show which
 * grants are still missing. readPermissionStatus asks the permission checker, the package manager
 * and the role, power and settings services, then packs every answer into one PermissionStatus.
 * Nothing is cached, so callers read it again after the user may have changed a grant. The system
 * cannot say whether a runtime permission was ever asked, so the caller passes that in.
 */
package screens

import android.Manifest
import android.app.Activity
import android.app.role.RoleManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * What the system allows the launcher now. A runtime permission counts as blocked when it was asked
 * and refused and the system no longer shows its prompt, so only the app details screen can grant it.
 */
data class PermissionStatus(
    val sdkInt: Int,
    val locationGranted: Boolean,
    val locationBlocked: Boolean,
    val notificationsGranted: Boolean,
    val notificationsBlocked: Boolean,
    val overlayGranted: Boolean,
    val isDefaultHome: Boolean,
    val batteryUnrestricted: Boolean,
    val hasDuraSpeed: Boolean,
    val duraSpeedActive: Boolean,
    val duraSpeedConfirmed: Boolean,
    val canWriteSettings: Boolean,
    val canInstallUpdates: Boolean,
)

const val DURASPEED_PACKAGE = "com.mediatek.duraspeed"

fun readPermissionStatus(context: Context, locationAsked: Boolean, notificationsAsked: Boolean): PermissionStatus {
    val sdk = Build.VERSION.SDK_INT
    val pm = context.packageManager
    fun granted(permission: String) = ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    // A permission counts as blocked only when the caller says its prompt was already shown and
    // the context is an Activity. With a plain Context the rationale check cannot run, so blocked
    // stays false.
    fun blocked(asked: Boolean, permission: String) =
        asked && context is Activity && !ActivityCompat.shouldShowRequestPermissionRationale(context, permission)
    val location = granted(Manifest.permission.ACCESS_FINE_LOCATION)
    // Before API 33 notifications need no runtime permission, so they count as granted and can
    // never be blocked.
    val notifications = sdk < 33 || granted(Manifest.permission.POST_NOTIFICATIONS)
    // If the DuraSpeed package is absent, the lookup throws and runCatching turns that into null,
    // so hasDuraSpeed and duraSpeedActive both read false.
    val duraSpeed = runCatching { pm.getApplicationInfo(DURASPEED_PACKAGE, 0) }.getOrNull()
    // From Android Q the home role gives the answer directly. On older versions the launcher is
    // the default only when the home intent resolves to this package.
    val isDefaultHome = if (sdk >= Build.VERSION_CODES.Q) {
        context.getSystemService(RoleManager::class.java)?.isRoleHeld(RoleManager.ROLE_HOME) == true
    } else {
        pm.resolveActivity(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), PackageManager.MATCH_DEFAULT_ONLY)
            ?.activityInfo?.packageName == context.packageName
    }
    // Blocked is computed only for a permission that is not granted, so a permission is never both
    // granted and blocked. canInstallUpdates is true below Android O.
    return PermissionStatus(
        sdkInt = sdk,
        locationGranted = location,
        locationBlocked = !location && blocked(locationAsked, Manifest.permission.ACCESS_FINE_LOCATION),
        notificationsGranted = notifications,
        notificationsBlocked = !notifications && blocked(notificationsAsked, Manifest.permission.POST_NOTIFICATIONS),
        overlayGranted = Settings.canDrawOverlays(context),
        isDefaultHome = isDefaultHome,
        batteryUnrestricted = context.getSystemService(PowerManager::class.java)
            ?.isIgnoringBatteryOptimizations(context.packageName) == true,
        hasDuraSpeed = duraSpeed != null,
        duraSpeedActive = duraSpeed?.enabled == true,
        duraSpeedConfirmed = context.getSharedPreferences("vrum_unit", Context.MODE_PRIVATE).getBoolean("duraspeed_ok", false),
        canWriteSettings = Settings.System.canWrite(context),
        canInstallUpdates = sdk < Build.VERSION_CODES.O || pm.canRequestPackageInstalls(),
    )
}
