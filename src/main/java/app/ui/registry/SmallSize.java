/*
 * Holds the shared SMALL instance, built with the argument 15.
 */
package app.ui.registry;

import U1.b_2;

public final class SmallSize extends b_2 {
    public static final SmallSize SMALL = new SmallSize(15);
    public SmallSize(int id) { super(id); }
    }
