/*
 * Maps an integer state code to a PlaybackState3: 2 gives PAUSED; 3, 4, 5, 6, 8, 9, 10 and 11 give
 * PLAYING; null and every other code, such as 0, 1 or 7, give IDLE.
 */
package app.media;

public final class PlaybackStateMapper {
    public static PlaybackState3 fromCode(Integer code) {
        return (code == null || code.intValue() != 2)
                ? ((code == null || code.intValue() != 3) && ((code == null || code.intValue() != 4) && ((code == null || code.intValue() != 5) && ((code == null || code.intValue() != 6) && ((code == null || code.intValue() != 8) && ((code == null || code.intValue() != 9) && ((code == null || code.intValue() != 10) && (code == null || code.intValue() != 11))))))))
                        ? PlaybackState3.IDLE : PlaybackState3.PLAYING
                : PlaybackState3.PAUSED;
    }
}
