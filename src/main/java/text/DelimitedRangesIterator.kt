/*
 * Splits the sequence's input into ranges between delimiter matches, computing one range ahead and
 * caching it until next() hands it out; hasNext() and next() run calcNext() only while the state
 * is unknown, so repeated hasNext() calls never skip a range.
 */
package text

class DelimitedRangesIterator(private val sequence: DelimitedRangesSequence) : Iterator<IntRange> {
    private var nextState: Int = -1 // -1 for unknown, 0 for done, 1 for continue
    private var nextItem: IntRange? = null
    private var currentStartIndex: Int = sequence.startIndex.coerceIn(0, sequence.input.length)
    private var nextSearchIndex: Int = currentStartIndex
    private var counter: Int = 0

    private fun calcNext() {
        if (nextSearchIndex < 0) {
            nextState = 0
            nextItem = null
        } else {
            // Once limit-1 ranges are produced, the rest of the input becomes the final range;
            // e.g. limit 2 on "a,b,c" gives 0..0, then 2..4.
            if (sequence.limit > 0 && ++counter >= sequence.limit || nextSearchIndex > sequence.input.length) {
                nextItem = IntRange(currentStartIndex, sequence.input.lastIndex)
                nextSearchIndex = -1
            } else {
                val match = sequence.getNextMatch(sequence.input, nextSearchIndex)
                if (match == null) {
                    nextItem = IntRange(currentStartIndex, sequence.input.lastIndex)
                    nextSearchIndex = -1
                } else {
                    val (index, length) = match
                    nextItem = IntRange(currentStartIndex, index - 1)
                    currentStartIndex = index + length
                    // An empty match still moves the search forward by one, so the same position
                    // is not matched forever.
                    nextSearchIndex = currentStartIndex + (if (length == 0) 1 else 0)
                }
            }
            nextState = 1
        }
    }

    override fun next(): IntRange {
        if (nextState == -1)
            calcNext()
        if (nextState == 0)
            throw NoSuchElementException()
        val result = nextItem as IntRange
        // Found a match, clean up and make next() or hasNext() calculate the next value
        nextItem = null
        nextState = -1
        return result
    }

    override fun hasNext(): Boolean {
        if (nextState == -1)
            calcNext()
        return nextState == 1
    }
}
