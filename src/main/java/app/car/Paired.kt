/*
 * Connection progress state reporting that the named device is now paired.
 */
package app.car

data class Paired(val name: String) : ConnectionProgress
