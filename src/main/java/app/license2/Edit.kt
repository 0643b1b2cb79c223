/*
 * Pairs a text value with a cursor position.
 */
package app.license2

data class Edit(val text: String, val cursor: Int)
