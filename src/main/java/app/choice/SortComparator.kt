/*
 * Orders several item types by one of nine schemes chosen by kind, casting both arguments to the
 * type that kind expects, so a list sorted with a given kind must hold only that type.
 */
package app.choice

import app.car.ObdDeviceItem
import app.media.Candidate
import app.media.PassiveTrack
import app.rank.Ranked
import app.score.ScoreEntry
import app.vehicle.EcoComponent
import app.vehicle.ObdAdapters
import br.app.vrum.launcher.domain.model.CarRender3D.Wheel
import java.util.Locale

// Shared comparator; [kind] selects which values are compared and in which order.
internal class SortComparator(private val kind: Int) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int = when (kind) {
        0 -> compareValues((a as AppChoice).label.lowercase(Locale.ROOT), (b as AppChoice).label.lowercase(Locale.ROOT))
        1 -> compareValues((b as ScoreEntry).score, (a as ScoreEntry).score)
        // Kinds 1 to 3 and 5 to 7 compare b before a, so larger values sort earlier; because true
        // ranks above false, kind 2 puts entries with level 2 or more first.
        2 -> compareValues((b as ScoreEntry).level >= 2, (a as ScoreEntry).level >= 2)
        3 -> compareValues((b as Wheel).r, (a as Wheel).r)
        4 -> compareValues((a as EcoComponent).score, (b as EcoComponent).score)
        5 -> {
            val av = b as ObdDeviceItem
            // Tiers are 2 for a known BLE adapter, 1 for any other known adapter and 0 for the
            // rest, so the highest tier sorts first.
            val bv =
                if (ObdAdapters.isKnownAdapter(av.name) && ObdAdapters.isBleDevice(av)) 2
                else if (ObdAdapters.isKnownAdapter(av.name)) 1
                else 0
            compareValues(bv, if (ObdAdapters.isKnownAdapter((a as ObdDeviceItem).name) && ObdAdapters.isBleDevice(a)) 2 else if (ObdAdapters.isKnownAdapter(a.name)) 1 else 0)
        }
        6 -> compareValues((b as Candidate).isMusicApp, (a as Candidate).isMusicApp)
        7 -> compareValues(((b as Pair<*, *>).second as PassiveTrack).updatedAtMillis, ((a as Pair<*, *>).second as PassiveTrack).updatedAtMillis)
        else -> compareValues((a as Ranked).rank, (b as Ranked).rank)
    }
}
