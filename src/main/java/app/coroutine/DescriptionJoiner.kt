package app.coroutine

import app.coroutine.m_2

/**
 * Appends an element's description to the text so far, separated by ", ".
 */
object DescriptionJoiner : (String, m_2) -> String {
    /**
     * The first element gets no leading separator, e.g. "a", then "a, b".
     */
    override fun invoke(acc: String, element: m_2): String =
        if (acc.isEmpty()) element.toString() else "$acc, $element"
}
