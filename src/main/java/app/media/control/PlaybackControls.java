/*
 * Player transport commands, each returning a boolean.
 */
package app.media.control;

public interface PlaybackControls {
    boolean next();

    boolean playPause();

    boolean previous();
}
