package app.garage

/** A car saved in the garage, as a picker row hands it to its callbacks (ActionInvoker kinds 23 and 27). */
class SavedVehicle(val id: String, val name: String)
