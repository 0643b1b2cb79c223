/*
 * Abstract base for shape constants; passes its int id straight to the b_2 constructor.
 */
package app.ui.registry;

import U1.b_2;

public abstract class BaseShape extends b_2 { public BaseShape(int id) { super(id); } }
