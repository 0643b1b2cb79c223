package media

import app.media.control.MediaRepository

/** The now-playing track as the home screen reads it. */
class ObserveMedia(val repository: MediaRepository)

/** Play/pause/next/previous of the player on the home card. */
interface MediaControl {
    fun perform(action: String)
}
