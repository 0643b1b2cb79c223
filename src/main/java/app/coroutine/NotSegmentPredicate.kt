package app.coroutine

import app.coroutine.j
import app.coroutine.m_2

/**
 * Matches elements that are not a [j].
 */
object NotSegmentPredicate : (m_2) -> Boolean {
    /**
     * Any subtype of j also fails, not only j itself.
     */
    override fun invoke(candidate: m_2): Boolean = candidate !is j
}
