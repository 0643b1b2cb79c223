/*
 * Holds one label and value pair of a check-up as plain text.
 */
package app.mibetor.ui

data class CheckupRow(val label: String, val value: String)
