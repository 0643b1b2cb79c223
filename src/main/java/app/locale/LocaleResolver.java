/*
 * Turns a string into a Locale and exposes a preference scope.
 */
package app.locale;

import java.util.Locale;

public interface LocaleResolver {
    PrefScope getResolver();

    Locale toLocale(String str);
}
