/*
 * Shared single instance of a b_2 implementation that adds no members of its own.
 */
package app.util;

import O1.b_2;

public final class DefaultSingleton implements b_2 {
    public static final DefaultSingleton INSTANCE = new DefaultSingleton();
}
