package app.car

/** An alert about the car that an alert row hands to its tap callback (ActionInvoker kind 15). */
class VehicleAlert(val message: String)
