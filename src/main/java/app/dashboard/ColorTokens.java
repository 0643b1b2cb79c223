/*
 * Holds shared constants; accentColor is computed once, at class load, by Compose's Color function
 * from the long literal below.
 */
package app.dashboard;

/** Shared color tokens. */
public abstract class ColorTokens {

    public static final int zeroIndex = 0;

    public static final long accentColor;

    static {
        // ARGB 0xFF16243A.
        accentColor = androidx.compose.ui.graphics.ColorKt.Color(4279641146L);
    }
}
