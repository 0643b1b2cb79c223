package preferences

import permissions.PermissionRequest
import permissions.SettingsAction
import update.UpdateState

/**
 * What the settings screen's System section gets from the activity (also named
 * `app.license2.SystemSectionState`): the permissions list and its actions, the update state and
 * its actions, the tutorials and the music diagnostics. [onDebugTogglePro] and [musicReport] may
 * be null.
 */
data class SettingsActions(
    val missingPermissions: Int,
    val onReviewPermissions: () -> Unit,
    val permissions: List<PermissionRequest>,
    val onPermissionAction: (SettingsAction) -> Unit,
    val currentVersion: String,
    val updateState: UpdateState,
    val onInstallUpdate: () -> Unit,
    val onCheckUpdate: () -> Unit,
    val onDebugTogglePro: (() -> Unit)?,
    val onOpenTutorial: (String) -> Unit,
    val musicReport: (() -> Unit)?,
    val onProbeMusic: () -> Unit,
)
