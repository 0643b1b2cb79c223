package app.ui3;

import android.speech.tts.TextToSpeech;

public final class TtsInitListener implements TextToSpeech.OnInitListener {
    public final X3.g_2 $cont;

    public TtsInitListener(X3.g_2 cancellablecontinuation) {
        $cont = cancellablecontinuation;
    }

    @Override
    public final void onInit(int i) {
        X3.g_2 cancellablecontinuation = $cont;
        boolean flag;
        // TextToSpeech.SUCCESS is 0. Any other status resumes with false.
        if (i == 0) {
            flag = true;
        } else {
            flag = false;
        }
        // Resume only while the continuation is still waiting.
        if (X3.g_2.j.get(cancellablecontinuation) instanceof X3.o0_2) {
            cancellablecontinuation.resumeWith(Boolean.valueOf(flag));
        }
    }
}
