/*
 * An ImportResult holding a rejection message, printed as Rejected(message=…).
 */
package app.ui3

data class RejectedResult(val message: String) : ImportResult {
  override fun toString(): String = "Rejected(message=$message)"
}
