/*
 * Declares no members; an empty abstract class that cannot be instantiated.
 */
package app.license2;

public abstract class MainTabMap {
}
