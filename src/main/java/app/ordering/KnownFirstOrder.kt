package app.ordering

import app.choice.AppChoice

/** Orders app choices by where their package stands in [known] (kind 2: the known-apps list of the pickers). */
internal class KnownFirstOrder(private val kind: Int, private val known: List<String>) : Comparator<AppChoice> {
    override fun compare(a: AppChoice, b: AppChoice): Int = rank(a).compareTo(rank(b))

    private fun rank(c: AppChoice): Int = known.indexOf(c.packageName).let { if (it < 0) Int.MAX_VALUE else it }
}
