/*
 * Connection progress state carrying the device name and the Failure that ended it.
 */
package app.car

data class Failed(val name: String, val failure: Failure) : ConnectionProgress
