package app.ui3

/** True when [fitted] differs from the car's [current] placement (LauncherCallback 2 then stores and reports it). */
fun placementChanged(current: CarFitOnScreen?, fitted: CarFitOnScreen): Boolean = current != fitted
