package app.launcher.ui

import app.mibetor.ui.ptBr

/** The trip summary under the package SettingsUiLambda 7 names it in. */
typealias TripSummary = app.car.TripSummary

/** A trip summary's figures as the home speaks them (SettingsUiLambda 7). */
object TripFormat {
    /** The trip's average consumption in km/l with one decimal and a comma, e.g. "12,5". */
    fun averageConsumption(trip: TripSummary): String = String.format(ptBr, "%.1f", trip.avgKmPerLiter)
}
