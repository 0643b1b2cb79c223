/*
 * Reacts to changes in the watched setting by rereading it under the CarLightsController lock and
 * refreshing the published state, but only while its target is still the selected setting.
 */
package app.ui3

import android.content.Context
import android.database.ContentObserver
import android.os.Handler
import app.car.LightSetting

internal class SettingObserver(
    val context: Context,
    val target: LightSetting,
    handler: Handler?
) : ContentObserver(handler) {
    override fun onChange(selfChange: Boolean) {
        synchronized(CarLightsController) {
            // An observer left over from a replaced setting does nothing.
            if (CarLightsController.selectedSetting.value == target) {
                val value = CarLightsController.readSettingValue(context, target.key)
                // Unlike watch, an unrecognised value keeps the previous state instead of setting
                // null.
                CarLightsController.lightsOn = when (value) {
                    target.onValue -> true
                    target.offValue -> false
                    else -> CarLightsController.lightsOn
                }
                CarLightsController.updateState()
            }
        }
    }
}
