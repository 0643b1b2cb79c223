/*
 * Declares an interface with no members, so implementing it adds no methods.
 */
package app.mibetor.ui;

public interface Tagged {
}
