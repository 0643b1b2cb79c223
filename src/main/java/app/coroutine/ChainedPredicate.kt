package app.coroutine

import app.coroutine.m_2
import app.coroutine.o_2

/**
 * Combination of two [o_2] values: [g] requires both halves to match, and [i]
 * accumulates through the first half, then the second.
 */
class ChainedPredicate(val head: o_2, val tail: o_2) : o_2 {

    override fun equals(other: Any?): Boolean =
        other is ChainedPredicate && head == other.head && tail == other.tail

    /**
     * Like equals, this depends on order: swapping head and tail gives a different value.
     */
    override fun hashCode(): Int = tail.hashCode() * 31 + head.hashCode()

    override fun g(predicate: (m_2) -> Boolean): Boolean =
        head.g(predicate) && tail.g(predicate)

    override fun <R> i(initial: R, operation: (R, m_2) -> R): R =
        tail.i(head.i(initial, operation), operation)

    override fun toString(): String = "[" + i("", DescriptionJoiner) + "]"
}
