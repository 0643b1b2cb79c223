/*
 * Holds one shared LocaleResolver, choosing its implementation by whether the Android API level is
 * at least 24.
 */
package app.locale;

import android.os.Build;

import app.trip.AppLocaleProvider;

import common.Canvas2;

public abstract class LocaleSupport {
    public static final LocaleResolver resolver = Build.VERSION.SDK_INT >= 24 ? new Canvas2(10) : new AppLocaleProvider();
}
