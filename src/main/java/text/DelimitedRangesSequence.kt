/*
 * Each iterator() call starts a fresh split of input using getNextMatch, startIndex and limit.
 */
package text

class DelimitedRangesSequence(
        val input: CharSequence,
        val startIndex: Int,
        val limit: Int,
        val getNextMatch: CharSequence.(currentIndex: Int) -> Pair<Int, Int>?
) : Sequence<IntRange> {
    override fun iterator(): Iterator<IntRange> = DelimitedRangesIterator(this)
}
