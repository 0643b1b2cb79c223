/*
 * A completion handler shared by three owners, chosen by kind and reached through $this: 0 for
 * AssistantVoice, 1 for FeedbackPlayer and any other value for VideoPlayer.
 */
package app.ui3;

import android.media.MediaPlayer;

import app.tutorial.PlayerState;
import app.tutorial.VideoPlayer;

public final class MediaCompletionListener implements MediaPlayer.OnCompletionListener {
    public final int kind;
    public final Object $this;

    public MediaCompletionListener(int i, Object obj) {
        kind = i;
        $this = obj;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaplayer) {
        switch (kind) {
        default:
            VideoPlayer obj = (VideoPlayer) $this;
            androidx.compose.runtime.MutableLongState position = obj.getPosition();
            // The position is written back and copied to lastPosition, auto-play is turned off and
            // the state is set to ENDED.
            obj.setPosition(position.getLongValue());
            obj.lastPosition = position.getLongValue();
            obj.autoPlay = false;
            obj.setState(PlayerState.ENDED);
            return;

        case 1: // '\001'
            mediaplayer.release();
            FeedbackPlayer soundPlayer = (FeedbackPlayer) $this;
            // The player is released first. The field is cleared only while it still refers to
            // this player, so a newer player is kept.
            if (soundPlayer.mediaPlayer == mediaplayer) {
                soundPlayer.mediaPlayer = null;
            }
            return;

        case 0: // '\0'
            AssistantVoice obj1 = (AssistantVoice) $this;
            if (obj1.player == mediaplayer) {
                obj1.stopPlayback();
            } else {
                mediaplayer.release();
            }
            break;
        }
    }
}
