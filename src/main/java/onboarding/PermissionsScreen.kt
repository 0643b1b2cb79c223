package onboarding

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import permissions.PermissionKind
import permissions.PermissionRequest
import permissions.SettingsAction

/**
 * The permissions checklist ([app.tips.PermissionsScreen]): a tap on a card that is not done runs
 * the next action that resolves it, the first one first (DuraSpeed: open it, then "Já liberei").
 */
@Composable
fun PermissionsScreen(
    items: List<PermissionRequest>,
    onAction: (SettingsAction) -> Unit,
    onBack: () -> Unit,
    onHelp: (() -> Unit)?,
) {
    val taps = remember { mutableStateMapOf<PermissionKind, Int>() }
    app.tips.PermissionsScreen(items, { item ->
        val n = taps[item.kind] ?: 0
        if (item.actions.isNotEmpty()) {
            taps[item.kind] = n + 1
            onAction(item.actions[n % item.actions.size])
        }
    }, onBack, onHelp)
}
