/*
 * Two shared PaddingSize constants, each a separate instance built with the argument 15.
 */
package app.ui.registry;

import U1.b_2;

public final class PaddingSize extends b_2 {
    public static final PaddingSize COMPACT = new PaddingSize(15);
    public static final PaddingSize WIDE    = new PaddingSize(15);
    public PaddingSize(int id) { super(id); }
    }
