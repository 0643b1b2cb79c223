/*
 * Gives app.ignition.IgnitionEvents the same name inside the ignition package.
 */
package ignition

typealias IgnitionEvents = app.ignition.IgnitionEvents
