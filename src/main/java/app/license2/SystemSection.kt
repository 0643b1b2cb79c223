/*
 * Bundles the values and callbacks for a system section: permission count and items, version and
 * update state, and actions for permissions, updates, tutorials and music probing.
 * onDebugTogglePro and musicReport may be null.
 */
package app.license2

import app.update.UpdateState

data class SystemSection(
    val pendingPermissions: Int, val onOpenPermissions: () -> Unit,
    val permissionItems: List<PermissionItem>, val onGrant: (PermissionItem) -> Unit,
    val currentVersion: String, val updateState: UpdateState,
    val onCheckUpdate: () -> Unit, val onInstallUpdate: () -> Unit,
    val onDebugTogglePro: (() -> Unit)?, val onOpenTutorial: (String) -> Unit,
    val musicReport: (() -> Unit)?,
    val onProbeMusic: () -> Unit,
)
