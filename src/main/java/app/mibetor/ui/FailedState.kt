/*
 * A CheckupState holding only a message string, compared by value.
 */
package app.mibetor.ui

data class FailedState(val message: String) : CheckupState
