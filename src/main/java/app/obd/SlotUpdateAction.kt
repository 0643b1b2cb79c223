package app.obd

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import app.car.ConnectionType
import app.car.DrivingSettings
import app.dashboard.GiroText
import app.launcher.ui.MusicAppsConfig
import org.json.JSONArray

/**
 * Update selected by [kind]: 0 and 1 store the Wi-Fi adapter settings (0 also selects Wi-Fi),
 * 2 fills a home slot, anything else sets the spoken speed description.
 */
class SlotUpdateAction(
    val slot: Int,
    val kind: Int,
    val value: Any?,
) : Function1<Any?, Any?> {
    /**
     * Lets a String value be passed without a cast, for call sites that only store a Wi-Fi
     * address.
     */
    constructor(slot: Int, kind: Int, value: String?) : this(slot, kind, value as Any?)

    override fun invoke(settings: Any?): Any? = when (kind) {
        0 -> (settings as DrivingSettings).copy(
            obdConnectionKind = ConnectionType.WIFI,
            obdWifiHost = value as String,
            obdWifiPort = slot,
        )
        1 -> (settings as DrivingSettings).copy(obdWifiHost = value as String, obdWifiPort = slot)
        2 -> {
            var s = settings as DrivingSettings
            if (s.isProUnlocked && slot in 0..4) {
                // If no selection can be parsed, start from five empty slots so every index from 0
                // to 4 exists.
                val current = MusicAppsConfig.parseSelection(s.homeSlotsJson) ?: List(5) { "" }
                val updated = if (slot !in 0..4) current
                // A null selection clears the slot.
                else current.mapIndexed { i, pkg -> if (i == slot) (value as String?)?.trim().orEmpty() else pkg }
                // Passes an empty list under the slot's index as the key in the extra shortcuts
                // JSON.
                s = s.copy(
                    homeSlotsJson = JSONArray(updated).toString(),
                    extraShortcutsJson = MusicAppsConfig.updateJsonArray(
                        s.extraShortcutsJson, slot.toString(), emptyList(),
                    ),
                )
            }
            // Without the Pro unlock or with a slot outside 0..4, the settings come back
            // unchanged.
            s
        }
        else -> {
            val semantics = settings as SemanticsPropertyReceiver
            // Singular only for exactly 1; 0 and 2 both read "quilômetros".
            val unit = (if (slot.toDouble() == 1.0) "quilômetro" else "quilômetros") + " por hora"
            semantics.contentDescription =
                GiroText.reading("Velocidade", slot.toString(), unit) + ". " + GiroText.describe(value as Int?)
            // This branch sets the receiver's description instead of returning new settings.
            Unit
        }
    }
}

/** The settings update of a settings kind (0-2) as the settings writers take it (SaveSlotCoroutine, EmitCodeCoroutine). */
fun SlotUpdateAction.asSettingsUpdate(): (DrivingSettings) -> DrivingSettings = { this(it) as DrivingSettings }

