/*
 * A license result that carries a failure reason; equality, hash code and text form all come from
 * that reason alone.
 */
package app.license2

class InvalidResult(val reason: String) : LicenseResult() {

	override fun hashCode(): Int {
		return reason.hashCode()
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		val that = other as? InvalidResult ?: return false
		if (reason != that.reason) return false
		return true
	}

	override fun toString(): String = "Invalid(reason=$reason)"
}
