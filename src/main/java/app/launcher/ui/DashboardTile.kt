package app.launcher.ui

import android.content.Context
import android.content.Intent
import app.car.AppShortcut

/** A dashboard tile that opens an app shortcut (ActionInvoker kind 19). */
class DashboardTile(val shortcut: AppShortcut)

/** Opens the app of [shortcut] (ActionInvoker kinds 19 and 21); nothing happens when it has no launcher entry. */
fun launchShortcut(context: Context, shortcut: AppShortcut) {
    val intent = context.packageManager.getLaunchIntentForPackage(shortcut.packageName) ?: return
    runCatching { context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
}
