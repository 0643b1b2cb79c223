/*
 * Looks up an UpdateController from the activity's Koin scope on each call, with no qualifier or
 * parameters, so every call repeats the lookup.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.launcher.screens

import app.update.UpdateController
import br.app.vrum.launcher.MainActivity
import org.koin.android.ext.android.getKoinScope

class ServiceProvider(
    private val activity: MainActivity,
) : Function0<UpdateController?> {
    override fun invoke(): UpdateController? =
        activity.getKoinScope().get(
            qualifier = null,
            parameters = null,
        )
}
