package br.app.vrum.launcher.domain.model

import app.car.Fit
import app.car.WheelMath

/** The settings under the domain package's name (LauncherCallback 3). */
typealias DrivingSettings = app.car.DrivingSettings

/** A render of [imageW] x [imageH] fitted into a [viewW] x [viewH] slot (see [WheelMath.fitInside]). */
fun fitInside(imageW: Int, imageH: Int, viewW: Float, viewH: Float): Fit = WheelMath.fitInside(imageW, imageH, viewW, viewH)

// The scan screen's state parts under the domain names MibeTorStateBuilder reads them by.

typealias AdapterTestStep = app.car.AdapterTestStep
typealias MibeTorTripSummary = app.car.MibeTorTripSummary
typealias DtcEntry = app.car.FaultCode
typealias HealthArea = app.car.MibeTorSelection
typealias ObdDeviceItem = app.car.ObdDeviceItem
typealias TelemetrySnapshot = app.car.TelemetrySnapshot
