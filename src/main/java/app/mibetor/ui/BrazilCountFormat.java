/*
 * Formats integers with Brazilian Portuguese digit grouping.
 */
package app.mibetor.ui;

import java.util.Arrays;
import java.util.Locale;

public abstract class BrazilCountFormat {
    public static final Locale locale = new Locale("pt", "BR");

    /**
     * The pt-BR locale groups digits with dots, so 1234567 gives "1.234.567" and -1500 gives
     * "-1.500".
     */
    public static final String formatCount(int i) {
        Object[] objArrCopyOf = Arrays.copyOf(new Object[]{Integer.valueOf(i)}, 1);
        String str = String.format(locale, "%,d", Arrays.copyOf(objArrCopyOf, objArrCopyOf.length));
        return str;
    }
}
