/*
 * Holds Portuguese weekday and month names and a rule that picks a PlaybackStatus from a screen
 * width and height.
 */
package app.launcher.ui;

import java.util.List;
import java.util.Map;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public abstract class ScreenLayouts {

    /**
     * Keys run 1 to 7 starting at Domingo, the same numbering as java.util.Calendar's DAY_OF_WEEK;
     * any other key has no entry, so get returns null.
     */
    public static final Map<Integer, String> weekdayNames = MapsKt.mapOf(new Pair(1, "Domingo"), new Pair(2, "Segunda-feira"), new Pair(3, "Terça-feira"), new Pair(4, "Quarta-feira"), new Pair(5, "Quinta-feira"), new Pair(6, "Sexta-feira"), new Pair(7, "Sábado"));

    /**
     * Index 0 is janeiro, so a 1-based month number must have 1 subtracted first.
     */
    public static final List<String> monthNames = CollectionsKt.listOf(new String[]{"janeiro", "fevereiro", "março", "abril", "maio", "junho", "julho", "agosto", "setembro", "outubro", "novembro", "dezembro"});

    // Portrait needs a tall, wide enough screen; otherwise narrow screens are compact.
    public static final PlaybackStatus orientationFor(float width, float height) {
        PlaybackStatus playbackStatus;
        // For example, 600 by 900 is PORTRAIT (900 ≥ 750), 500 by 900 is COMPACT, and 1280 by 720
        // is LANDSCAPE.
        if (height >= width * 1.25f && width >= 520.0f && height >= 800.0f) {
            playbackStatus = PlaybackStatus.PORTRAIT;
        } else {
            playbackStatus = width < 600.0f ? PlaybackStatus.COMPACT : PlaybackStatus.LANDSCAPE;
        }
        return playbackStatus;
    }
}
