/*
 * Exposes a fixed array of enum constants as a read-only serializable list whose lookups use each
 * constant's ordinal instead of scanning.
 */
package G3

import java.io.Serializable

class b_2<E : Enum<E>>(
    private val entries: Array<E>,
) : AbstractList<E>(), a_2<E>, Serializable {

    override val size: Int get() = entries.size

    override fun contains(element: E): Boolean = when (element) {
        // True only when the slot at the element's ordinal holds that same constant; an ordinal
        // past the array end yields null and thus false.
        entries.getOrNull(element.ordinal) -> true
        else -> false
    }

    override fun get(index: Int): E {
        if (index < 0 || index >= entries.size) {
            throw IndexOutOfBoundsException("index: $index, size: ${entries.size}")
        }
        return entries[index]
    }

    override fun indexOf(element: E): Int = when (element) {
        entries.getOrNull(element.ordinal) -> element.ordinal
        else -> -1
    }

    override fun lastIndexOf(element: E): Int = indexOf(element)
}
