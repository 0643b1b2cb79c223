/*
 * Abstract base for spec constants; passes its int id straight to the b_2 constructor.
 */
package app.ui.registry;

import U1.b_2;

public abstract class BaseSpec extends b_2 { public BaseSpec(int id) { super(id); } }
