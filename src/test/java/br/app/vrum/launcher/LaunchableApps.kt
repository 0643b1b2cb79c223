package br.app.vrum.launcher

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import app.ble.DispatchLambda
import org.koin.dsl.KoinAppDeclaration
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.robolectric.Shadows.shadowOf

/** Installs a launchable app on Robolectric's package manager: its MAIN/LAUNCHER activity, under [label]. */
fun installLaunchableApp(context: Context, packageName: String, label: String) {
    val info = ActivityInfo().apply {
        this.packageName = packageName
        name = "$packageName.Main"
        nonLocalizedLabel = label
        exported = true
        applicationInfo = ApplicationInfo().apply { this.packageName = packageName; nonLocalizedLabel = label }
    }
    val pm = shadowOf(context.packageManager)
    pm.addOrUpdateActivity(info)
    pm.addIntentFilterForActivity(
        ComponentName(packageName, info.name),
        IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) },
    )
}

/** The app's Koin graph, as VrumApp starts it (unless the app already has). */
fun startAppKoin(context: Context) {
    if (GlobalContext.getOrNull() == null) {
        startKoin(DispatchLambda(26, context as VrumApp) as KoinAppDeclaration)
    }
}
