/*
 * Maps an integer action code to one button's effect and runs it when invoked as a () -> Any
 * callback. The effects are: starting PlaybackStatus, opening the adapter store page or the
 * checkout page in a browser, opening Bluetooth settings, starting the headlight probe, or
 * clearing the car-lights state.
 */
package app.ble

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.Toast
import app.ui3.CarLightsController
import app.ui3.HeadlightProbe
import kotlinx.coroutines.launch

class ClickAction(
    private val context: Context,
    private val action: Int,
) : () -> Any {
    /**
     * Everything runs under the CarLightsController lock, so other code that locks it never sees
     * the flag, the reloaded state and the stored keys half-reset.
     */
    private fun resetCarLights(): Any {
        synchronized(CarLightsController) {
            val applicationContext = context.applicationContext
            CarLightsController.nightFlagSeen = false
            CarLightsController.load(applicationContext)
            applicationContext.applicationContext.getSharedPreferences("vrum_car_lights", Context.MODE_PRIVATE).edit()
                .remove("night_flag_seen").remove("setting_key").remove("setting_on").remove("setting_off").apply()
            CarLightsController.notifyListeners()
        }
        return Unit
    }

    override fun invoke(): Any =
        when (action) {
            0 -> {
                PlaybackStatus.start(context)
            }
            1 -> {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://store.example/adapter"))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // Without a browser, a toast asks the user to scan the QR code with a phone
                // instead.
                try {
                    context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(
                        context,
                        "Sem navegador na central: use o QR com o celular.",
                        Toast.LENGTH_LONG
                    ).show()
                }
                Unit
            }
            2 -> {
                val options =
                    listOf(
                        Settings.ACTION_BLUETOOTH_SETTINGS,
                        Settings.ACTION_SETTINGS
                    )
                // any stops at the first intent that starts, so general settings open only when
                // the Bluetooth page is missing or refused. If both fail, a toast points the user
                // to the head unit menu.
                val opened =
                    options.any { action ->
                        try {
                            context.startActivity(Intent(action).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                            true
                        } catch (e: ActivityNotFoundException) {
                            false
                        } catch (e: SecurityException) {
                            false
                        }
                    }
                if (!opened) {
                    Toast.makeText(
                        context,
                        "Abra o Bluetooth pelo menu da central e siga os passos.",
                        Toast.LENGTH_LONG
                    ).show()
                }
                Unit
            }
            3 -> {
                synchronized(HeadlightProbe) {
                    val running = HeadlightProbe.job
                    // A new probe starts only when none is active. Old readings are cleared first
                    // under their own lock, and the lock on HeadlightProbe keeps two quick taps
                    // from launching two jobs.
                    if (running == null || !running.isActive) {
                        val applicationContext = context.applicationContext
                        val readings = HeadlightProbe.readings
                        synchronized(readings) {
                            readings.clear()
                        }
                        HeadlightProbe.job = HeadlightProbe.scope.launch {
                            HeadlightProbe.probe(applicationContext)
                        }
                    }
                }
                Unit
            }
            4 -> {
                resetCarLights()
            }
            else -> {
                // Any failure to open the checkout page is ignored without feedback.
                runCatching {
                    context.startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse("https://pay.example/checkout"))
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                }
                Unit
            }
        }
}
