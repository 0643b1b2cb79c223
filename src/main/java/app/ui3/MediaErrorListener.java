/*
 * An error handler chosen by kind. Kind 0 stops or releases an AssistantVoice player, and any
 * other kind moves a VideoPlayer to ERROR when online and to OFFLINE otherwise. Every path returns
 * true, so the MediaPlayer treats the error as handled.
 */
package app.ui3;

import android.media.MediaPlayer;

import app.tutorial.PlayerState;
import app.tutorial.VideoPlayer;

public final class MediaErrorListener implements MediaPlayer.OnErrorListener {
    public final int kind;
    public final Object $this;

    public MediaErrorListener(int i, Object obj) {
        kind = i;
        $this = obj;
    }

    @Override
    public final boolean onError(MediaPlayer mediaplayer, int i, int j) {
        switch (kind) {
        default:
            VideoPlayer obj = (VideoPlayer) $this;
            PlayerState playerstate;
            if (obj.isOnline()) {
                playerstate = PlayerState.ERROR;
            } else {
                playerstate = PlayerState.OFFLINE;
            }
            obj.setState(playerstate);
            obj.setBuffering(false);
            return true;

        case 0: // '\0'
            AssistantVoice obj1 = (AssistantVoice) $this;
            // Only the owner's current player goes through stopPlayback; a stale player is just
            // released.
            if (obj1.player == mediaplayer) {
                obj1.stopPlayback();
            } else {
                mediaplayer.release();
            }
            break;
        }
        return true;
    }
}
