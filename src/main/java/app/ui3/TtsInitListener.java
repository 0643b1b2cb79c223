/*
 * Bridges the TextToSpeech init callback to a waiting coroutine. Status 0, TextToSpeech.SUCCESS,
 * resumes $cont with true, and any other status resumes it with false.
 */
package app.ui3;

import android.speech.tts.TextToSpeech;

public final class TtsInitListener implements TextToSpeech.OnInitListener {
    public final kotlinx.coroutines.CancellableContinuation $cont;

    public TtsInitListener(kotlinx.coroutines.CancellableContinuation cancellablecontinuation) {
        $cont = cancellablecontinuation;
    }

    @Override
    public final void onInit(int i) {
        kotlinx.coroutines.CancellableContinuation cancellablecontinuation = $cont;
        boolean flag;
        if (i == 0) {
            flag = true;
        } else {
            flag = false;
        }
        // Resume only while the continuation is still waiting.
        if (cancellablecontinuation.isActive()) {
            // This check keeps a repeated init callback from resuming the continuation a second
            // time, which would throw.
            cancellablecontinuation.resumeWith(Boolean.valueOf(flag));
        }
    }
}
