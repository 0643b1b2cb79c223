package br.app.vrum.launcher.device

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import compat.registerReceiverCompat
import app.media.PackageResolver

/**
 * Recebe os avisos de música legados (broadcasts) e os repassa a [onAnnounce]
 * com os extras reduzidos a valores simples.
 */
class LegacyMusicReceiver(
    private val actions: List<String> = PackageResolver.knownPackages,
    private val onAnnounce: (String, Map<String, Any?>) -> Unit,
) : BroadcastReceiver() {

    private var registered = false

    override fun onReceive(context: Context?, intent: Intent?) {
        // Aviso sem ação é ignorado; extras ilegíveis descartam o aviso.
        val announce = intent?.action ?: return
        // Any RuntimeException while reading the extras drops the whole announcement.
        val extras = try {
            toSimpleMap(intent.extras)
        } catch (failure: RuntimeException) {
            Log.w(TAG, "Aviso de música ilegível ($announce); ignorando", failure)
            return
        }
        // Keys are sorted so the same announcement always logs identically.
        MusicDiagnostics.log("Aviso de música: $announce (${extras.keys.sorted().joinToString()})")
        onAnnounce(announce, extras)
    }

    fun register(context: Context) {
        if (registered) {
            return
        }
        // Each entry of actions is registered as an intent action.
        val filter = IntentFilter().apply { actions.forEach(::addAction) }
        try {
            // Exported, because these broadcasts come from other apps. If registration fails,
            // registered stays false, so register can be tried again.
            context.registerReceiverCompat(this, filter, Context.RECEIVER_EXPORTED)
            registered = true
        } catch (failure: RuntimeException) {
            Log.w(TAG, "Falha ao registrar os avisos de música", failure)
        }
    }

    fun unregister(context: Context) {
        if (!registered) {
            return
        }
        // Cleared before the call, so a throw still leaves the receiver marked unregistered.
        registered = false
        try {
            context.unregisterReceiver(this)
        } catch (failure: IllegalArgumentException) {
            Log.w(TAG, "Receiver de avisos de música já estava solto", failure)
        }
    }

    private companion object {
        const val TAG = "LegacyMusicReceiver"

        /**
         * Mapa simples dos extras do aviso: texto, booleano e número ficam como
         * estão, outro CharSequence vira texto, o resto vira null.
         */
        fun toSimpleMap(extras: Bundle?): Map<String, Any?> {
            val source = extras ?: return emptyMap()
            // Keys with unsupported value types are kept with a null value, so they still appear
            // in the key list.
            return source.keySet().associateWith { key ->
                when (val value = source.get(key)) {
                    is String, is Boolean, is Number -> value
                    is CharSequence -> value.toString()
                    else -> null
                }
            }
        }
    }
}
