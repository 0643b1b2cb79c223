/*
 * Creates the Android view for the player and later takes it back. The factory wraps a new
 * VideoView in a frame, makes it the player's view, wires the media listeners and reloads any
 * known address. The releaser saves the position and detaches the view only if the player still
 * holds that same view.
 */
package app.tutorial

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.VideoView
import app.ui3.MediaPrepareListener
import app.ui3.MediaCompletionListener
import app.ui3.MediaErrorListener

class VideoViewFactory(val player: VideoPlayer) : (Context) -> ViewGroup {
    override fun invoke(context: Context): ViewGroup {

        val root = FrameLayout(context)
        val videoView = VideoView(context)
        root.addView(
            videoView,
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.CENTER
            )
        )

        val old = player.videoView
        // The previous view is released first, so its listeners stop reporting to this player.
        if (old != null && old !== videoView) VideoPlayer.releaseView(old)
        player.videoView = videoView

        videoView.setOnPreparedListener(MediaPrepareListener(1, player))
        videoView.setOnCompletionListener(MediaCompletionListener(2, player))
        videoView.setOnErrorListener(MediaErrorListener(1, player))
        videoView.setOnInfoListener(LogTags(player))

        // Must follow the assignment above, since load returns early when there is no view.
        player.videoUri?.let(player::load)

        return root
    }
}

// Detaches the player from the frame's video view when that view is released.
class VideoViewReleaser(val player: VideoPlayer) : (FrameLayout) -> Unit {
    override fun invoke(frame: FrameLayout) {
        val videoView = frame.getChildAt(0) as? VideoView ?: return
        if (player.videoView === videoView) {
            player.savePosition()
            VideoPlayer.releaseView(videoView)
            player.videoView = null
        }
    }
}
