/*
 * Holds a runtime-registered broadcast receiver that saves the screen-off time in its own
 * SharedPreferences file. On screen-on or user-present it reads that time and clears it. It then
 * asks WakeHomeRule whether to relaunch MainActivity, which is posted once per retry delay.
 */
package br.app.vrum.launcher.device

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import androidx.core.content.ContextCompat
import br.app.vrum.launcher.MainActivity

/**
 * Tracks screen off/on and, after a wake, asks [WakeHomeRule] whether Vrum
 * should be brought forward again; if so, it retries at [WakeHomeRule.RETRY_DELAYS_MS].
 */
class WakeHome : BroadcastReceiver() {
	override fun onReceive(context: Context, intent: android.content.Intent) {
		val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
		val action = intent.action ?: return
		when (action) {
			Intent.ACTION_SCREEN_OFF -> {
				StartupLog.log("Tela apagou")
				// Stored so the next wake can measure how long the screen was off.
				prefs.edit().putLong(KEY_OFF_SINCE, System.currentTimeMillis()).apply()
			}

			Intent.ACTION_SCREEN_ON, Intent.ACTION_USER_PRESENT -> {
				// -1 marks "no off time". SCREEN_ON and USER_PRESENT can both follow one
				// SCREEN_OFF; the first clears the key, so the second sees null.
				val since = prefs.getLong(KEY_OFF_SINCE, -1L).takeIf { it >= 0L }
				prefs.edit().remove(KEY_OFF_SINCE).apply()
				// The launcher counts as healthy if HomeChoice reports it was chosen, or if the
				// default HOME activity resolves to this package.
				val launcherHealthy = HomeChoice.wasChosen(context) ||
					context.packageManager.resolveActivity(
						Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME),
						PackageManager.MATCH_DEFAULT_ONLY,
					)?.activityInfo?.packageName == context.packageName
				val shouldReclaim = WakeHomeRule.shouldReclaim(
					launcherHealthy = launcherHealthy,
					canOverlay = Settings.canDrawOverlays(context),
					offSinceMs = since,
					nowMs = System.currentTimeMillis(),
				)
				val offSeconds = since?.let { (System.currentTimeMillis() - it) / 1000 }
				StartupLog.log("Tela acendeu (${intent.action?.substringAfterLast('.')}, apagada ${offSeconds ?: "?"} s): trazer Vrum=$shouldReclaim")
				// The application context is passed because the posted callbacks run after
				// onReceive has returned.
				if (shouldReclaim) bringVrumForward(context.applicationContext)
			}
		}
	}

	private fun bringVrumForward(context: Context) {
		val mainHandler = Handler(Looper.getMainLooper())
		// All attempts are posted at once, and none cancels the others. Each attempt is logged on
		// its own, whether it succeeds or fails.
		WakeHomeRule.RETRY_DELAYS_MS.forEach { delay ->
			mainHandler.postDelayed({
				runCatching {
					context.startActivity(
						Intent(context, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
					)
				}.onSuccess {
					StartupLog.log("Tela acendeu: pediu para abrir o Vrum (+$delay ms)")
				}.onFailure { error ->
					Log.w(TAG, "Could not bring Vrum back on wake", error)
					StartupLog.log("Tela acendeu: falhou ao abrir (${error.javaClass.simpleName})")
				}
			}, delay)
		}
	}

	companion object {
		private const val TAG = "WakeHome"
		private const val PREFS = "vrum_wake"
		private const val KEY_OFF_SINCE = "off_since"

		/**
		 * RECEIVER_NOT_EXPORTED stops other apps from sending to it, while system screen
		 * broadcasts still arrive. Each call registers a new instance, so two calls would handle
		 * every broadcast twice.
		 */
		fun register(context: Context) {
			val filter = IntentFilter().apply {
				addAction(Intent.ACTION_SCREEN_OFF)
				addAction(Intent.ACTION_SCREEN_ON)
				addAction(Intent.ACTION_USER_PRESENT)
			}
			ContextCompat.registerReceiver(
				context,
				WakeHome(),
				filter,
				ContextCompat.RECEIVER_NOT_EXPORTED,
			)
		}
	}
}
