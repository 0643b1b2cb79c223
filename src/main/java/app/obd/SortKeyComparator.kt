package app.obd

import app.car.AppShortcut
import java.util.Comparator
import java.util.Locale

/**
 * Ordenações por [kind]: 0 = pares pelo primeiro valor inteiro;
 * demais = atalhos pelo rótulo, sem diferenciar maiúsculas.
 */
class SortKeyComparator(
    val kind: Int,
) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int = when (kind) {
        // Uses compareValues, so a null first value sorts before any integer.
        0 -> compareValues((a as Pair<*, *>).first as Int?, (b as Pair<*, *>).first as Int?)
        else -> compareValues(
            (a as AppShortcut).label.lowercase(Locale.ROOT),
            (b as AppShortcut).label.lowercase(Locale.ROOT),
        )
    }
}
