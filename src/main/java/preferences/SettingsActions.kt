package preferences

import permissions.PermissionRequest
import permissions.SettingsAction
import update.UpdateState

/**
 * What the settings screen's System section gets from the activity: the permissions list and its
 * actions, the update state and its actions, the tutorials and the music diagnostics.
 * [onDebugTogglePro] is null in every build that ships.
 */
data class SettingsActions(
    val pendingPermissions: Int,
    val onOpenPermissions: () -> Unit,
    val permissions: List<PermissionRequest>,
    val onPermissionAction: (SettingsAction) -> Unit,
    val currentVersion: String,
    val updateState: UpdateState,
    val onInstallUpdate: () -> Unit,
    val onCheckUpdate: () -> Unit,
    val onDebugTogglePro: (() -> Unit)?,
    val onOpenTutorial: (String) -> Unit,
    val onOpenMusicAccess: () -> Unit,
    val onProbeMusic: () -> Unit,
)
