/*
 * Publishes each extras map through the given Canvas2, together with the playback state the
 * transform derives from that same map. Both kind branches behave the same way.
 */
package app.media

import common.Canvas2

private class SessionStateUpdater(
    private val updater: Canvas2,
    private val transform: (Any?) -> Any?,
    private val kind: Int
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> updater.publish(p1 as Map<Any?, Any?>, transform(p1) as PlaybackState3?)
            else -> updater.publish(p1 as Map<Any?, Any?>, transform(p1) as PlaybackState3?)
        }
    }
}
