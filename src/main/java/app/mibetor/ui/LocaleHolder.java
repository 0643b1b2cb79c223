/*
 * Shared Locale constant for Brazilian Portuguese, with language pt and country BR.
 */
package app.mibetor.ui;

import java.util.Locale;

public abstract class LocaleHolder {
   public static final Locale PORTUGUESE_BRAZIL = new Locale("pt", "BR");
}
