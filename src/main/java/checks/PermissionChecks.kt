package checks

import permissions.PermissionKind
import permissions.PermissionRequest
import permissions.SettingsAction

/** The entry for [kind]: nothing to do when [granted], else the one [action] that resolves it. */
fun permissionRequest(kind: PermissionKind, granted: Boolean, action: SettingsAction): PermissionRequest =
    PermissionRequest(kind, granted, if (granted) emptyList() else listOf(action))
