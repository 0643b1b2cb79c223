package onboarding

import androidx.compose.runtime.Composable
import permissions.PermissionRequest
import permissions.SettingsAction

/**
 * The permissions checklist ([app.tips.PermissionsScreen]): a tap on a card that is not done runs
 * the first action that resolves it.
 */
@Composable
fun PermissionsScreen(
    items: List<PermissionRequest>,
    onAction: (SettingsAction) -> Unit,
    onBack: () -> Unit,
    onHelp: (() -> Unit)?,
) {
    app.tips.PermissionsScreen(items, { item -> item.actions.firstOrNull()?.let(onAction) }, onBack, onHelp)
}
