/*
 * Empty final class with no fields or methods, carrying no state.
 */
package app.obd;

public final class Marker {
}
