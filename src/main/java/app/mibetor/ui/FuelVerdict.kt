/*
 * Groups a fuel verdict's title, detail text and Severity2 tone.
 */
package app.mibetor.ui

import app.car.Severity2

data class FuelVerdict(val title: String, val detail: String, val tone: Severity2)
