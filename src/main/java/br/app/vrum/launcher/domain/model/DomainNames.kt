package br.app.vrum.launcher.domain.model

import app.car.Fit
import app.car.WheelMath

/** The settings under the domain package's name (LauncherCallback 3). */
typealias DrivingSettings = app.car.DrivingSettings

/** A render of [imageW] x [imageH] fitted into a [viewW] x [viewH] slot (see [WheelMath.fitInside]). */
fun fitInside(imageW: Int, imageH: Int, viewW: Float, viewH: Float): Fit = WheelMath.fitInside(imageW, imageH, viewW, viewH)
