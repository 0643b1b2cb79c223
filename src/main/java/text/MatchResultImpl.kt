/*
 * Wraps a java.util.regex.Matcher sitting on a match, exposing its range, the following match and
 * a lazily built group list.
 */
package text

import A3.H_2
import U0.E_2

class MatchResultImpl(private val matchResult: java.util.regex.Matcher, val input: CharSequence) {
    val range: IntRange get() = IntRange(matchResult.start(), matchResult.end() - 1)

    val next: MatchResultImpl?
        get() {
            // After an empty match, the search starts one further on, so next never returns that
            // same empty match again.
            val nextIndex = matchResult.end() + if (matchResult.end() == matchResult.start()) 1 else 0
            if (nextIndex > input.length) return null
            val nextMatch = matchResult.pattern().matcher(input)
            return E_2.v(nextMatch, nextIndex, input)
        }

    private var groupsCollection: H_2? = null

    val groups: List<String>
        get() {
            if (groupsCollection == null) {
                groupsCollection = H_2(this)
            }
            return groupsCollection!!
        }
}
