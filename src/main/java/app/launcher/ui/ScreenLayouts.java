package app.launcher.ui;

import java.util.List;
import A3.F_2;
import A3.r;
import z3.j;

public abstract class ScreenLayouts {

    /**
     * Keys 1 to 7 begin at Domingo, the same numbering as java.util.Calendar's DAY_OF_WEEK.
     */
    public static final Object weekdayNames = F_2.F(new j(1, "Domingo"), new j(2, "Segunda-feira"), new j(3, "Terça-feira"), new j(4, "Quarta-feira"), new j(5, "Quinta-feira"), new j(6, "Sexta-feira"), new j(7, "Sábado"));

    /**
     * Index 0 is janeiro, matching zero-based month numbers such as Calendar.MONTH.
     */
    public static final List monthNames = r.N(new String[]{"janeiro", "fevereiro", "março", "abril", "maio", "junho", "julho", "agosto", "setembro", "outubro", "novembro", "dezembro"});

    // Portrait needs a tall, wide enough screen; otherwise narrow screens are compact.
    public static final PlaybackStatus orientationFor(float width, float height) {
        PlaybackStatus playbackStatus;
        // For example, 600×800 is portrait because 800 ≥ 750. 700×800 is landscape because 800 <
        // 875 and 700 ≥ 600. 500×900 is compact because 500 < 520.
        if (height >= width * 1.25f && width >= 520.0f && height >= 800.0f) {
            playbackStatus = PlaybackStatus.PORTRAIT;
        } else {
            playbackStatus = width < 600.0f ? PlaybackStatus.COMPACT : PlaybackStatus.LANDSCAPE;
        }
        return playbackStatus;
    }
}
