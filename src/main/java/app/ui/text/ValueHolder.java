/*
 * Immutable boolean wrapper whose getValue returns the value boxed as a Boolean.
 */
package app.ui.text;

import U.U0_2;

public final class ValueHolder implements U0_2 {
    public final boolean value;

    public ValueHolder(boolean z) {
        this.value = z;
    }

    @Override
    public final Object getValue() {
        return value;
    }
}
