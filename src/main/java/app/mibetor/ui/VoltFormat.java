/*
 * Formats a float as volts with one decimal, in Brazilian Portuguese style.
 */
package app.mibetor.ui;

import java.util.Arrays;
import java.util.Locale;

public abstract class VoltFormat {
    public static final Locale locale = new Locale("pt", "BR");

    /**
     * pt-BR uses a decimal comma, so 13.8f gives "13,8 V".
     */
    public static final String formatVolts(float f) {
        Object[] objArrCopyOf = Arrays.copyOf(new Object[]{Float.valueOf(f)}, 1);
        String str = String.format(locale, "%.1f V", Arrays.copyOf(objArrCopyOf, objArrCopyOf.length));
        return str;
    }
}
