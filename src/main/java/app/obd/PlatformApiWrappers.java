/*
 * Wraps single platform calls in static helpers for job-scheduler content triggers, pointer icons,
 * locale lists and editor hint locales; each helper makes exactly one call or assignment and adds
 * no checks.
 */
package app.obd;

import android.app.job.JobInfo;
import android.content.Context;
import android.net.Uri;
import android.os.LocaleList;
import android.text.style.LocaleSpan;
import android.view.PointerIcon;
import android.view.inputmethod.EditorInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;

/**
 * Chamadas diretas à API da plataforma, agrupadas em métodos estáticos.
 */
public abstract class PlatformApiWrappers {
    /**
     * The delay is in milliseconds, as JobInfo.Builder expects.
     */
    public static void setContentMaxDelay(JobInfo.Builder builder, long delayMillis) {
        builder.setTriggerContentMaxDelay(delayMillis);
    }

    public static void setContentUpdateDelay(JobInfo.Builder builder, long delayMillis) {
        builder.setTriggerContentUpdateDelay(delayMillis);
    }

    public static void addContentUri(JobInfo.Builder builder, JobInfo.TriggerContentUri uri) {
        builder.addTriggerContentUri(uri);
    }

    public static JobInfo.TriggerContentUri newTriggerContentUri(Uri uri, int flags) {
        return new JobInfo.TriggerContentUri(uri, flags);
    }

    public static PointerIcon getSystemPointerIcon(Context context) {
        return PointerIcon.getSystemIcon(context, PointerIcon.TYPE_DEFAULT);
    }

    /**
     * Setting the field to null removes any hint locales from the editor info.
     */
    public static void clearHintLocales(EditorInfo info) {
        info.hintLocales = null;
    }

    public static void setHintLocales(EditorInfo info, LocaleList locales) {
        info.hintLocales = locales;
    }

    /**
     * The argument order is reversed from equals: the compared object comes first and the
     * LocaleList second.
     */
    public static boolean localeListEquals(Object other, LocaleList self) {
        return self.equals(other);
    }

    public static LocaleList newLocaleList(Locale[] locales) {
        return new LocaleList(locales);
    }

    public static LocaleSpan newLocaleSpan(LocaleList localeList) {
        return new LocaleSpan(localeList);
    }

    /**
     * If the key is already present, its existing list is kept and the new one is dropped.
     */
    public static void putIfAbsentList(LinkedHashMap map, Integer key, ArrayList value) {
        map.putIfAbsent(key, value);
    }

    /**
     * Has no body and returns immediately.
     */
    public static void noop() {
    }
}
