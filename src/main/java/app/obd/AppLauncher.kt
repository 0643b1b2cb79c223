package app.obd

import android.content.Intent
import kotlinx.coroutines.CoroutineScope

/**
 * Solicita a abertura de um aplicativo terceiro pelo seu nome de pacote.
 */
private suspend fun CoroutineScope.launchApp(
    repository: ShortcutRepository,
    packageName: String,
): Boolean {
    // Null when the package has no launchable activity.
    val launchIntent = repository.context.packageManager.getLaunchIntentForPackage(packageName)
        ?: return false
    // NEW_TASK is required when starting from a non-Activity context.
    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)

    // Start failures return false instead of throwing.
    return runCatching {
        repository.context.startActivity(launchIntent)
    }.isSuccess
}
