/*
 * Records each settings change as a probe event carrying the namespace, key and current value,
 * timed from HeadlightProbe.lastStartMillis. Changes without a URI or a last path segment are
 * dropped.
 */
package app.ui3

import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.provider.Settings
import app.probe.ProbeEvent

internal class SettingsObserver(
    private val namespace: String,
    private val context: Context,
    handler: Handler,
) : ContentObserver(handler) {
    override fun onChange(selfChange: Boolean, changedUri: Uri?) {
        val uri = changedUri ?: return
        val segment = uri.lastPathSegment ?: return
        val value = runCatching {
            // "system" and "global" pick those tables, and any other name reads Settings.Secure. A
            // failed read records a null value.
            when (namespace) {
                "system" -> Settings.System.getString(context.contentResolver, segment)
                "global" -> Settings.Global.getString(context.contentResolver, segment)
                else -> Settings.Secure.getString(context.contentResolver, segment)
            }
        }.getOrNull()
        HeadlightProbe.record(
            ProbeEvent(
                timeMs = System.currentTimeMillis() - HeadlightProbe.lastStartMillis,
                source = "$namespace:$segment",
                value = value,
            ),
        )
    }
}
