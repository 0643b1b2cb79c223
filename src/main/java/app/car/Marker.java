/*
 * Empty interface with no methods; EngagedState implements it.
 */
package app.car;

public interface Marker {
}
