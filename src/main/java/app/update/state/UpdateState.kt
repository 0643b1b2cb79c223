/*
 * Re-exports update.UpdateState under the app.update.state package name.
 */
package app.update.state

typealias UpdateState = update.UpdateState
