/*
 * A single Function1 whose behaviour is chosen by the kind given at construction. Each call casts
 * its argument to the type that kind expects, so a wrong argument type throws ClassCastException.
 * Kinds 0 to 3 derive a playback state from broadcast extras and pass both to a registry key set's
 * publish. The other kinds are small independent selectors, predicates and settings updates. Kinds
 * 10, 17, 18 and 28 return Unit.
 */
package app.media

import app.car.AppShortcut
import app.car.MibeTorTripSummary
import app.car.DrivingSettings
import app.car.GarageCar
import app.ui3.HeadlightProbe
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.traversalIndex
import kotlin.math.roundToInt
import android.speech.tts.Voice

internal class SessionStateMapper(private val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val map = p1 as Map<Any?, Any?>
                // Only a real Boolean counts; a missing key or another type gives null, which is
                // published as an unknown state.
                val playing = map["playing"] as? Boolean
                val state = if (playing == null) null else
                    if (playing) PlaybackState3.PLAYING else PlaybackState3.PAUSED
                MediaPlayerRegistry.defaultKeys.publish(map, state)
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val map = p1 as Map<Any?, Any?>
                val status = MediaPlayerRegistry.getIntValue("state", map)
                // Codes 0 and 1 map to PLAYING, 2 and 3 map to PAUSED, and any other value maps to
                // null.
                val st = when (status) {
                    0, 1 -> PlaybackState3.PLAYING
                    2, 3 -> PlaybackState3.PAUSED
                    else -> null
                }
                MediaPlayerRegistry.defaultKeys.publish(map, st)
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val map = p1 as Map<Any?, Any?>
                // Treat it as PLAYING when the "playing" key is absent.
                val playing = map["playing"] as? Boolean
                val st = if (playing == null) null else
                    if (playing) PlaybackState3.PLAYING else PlaybackState3.PAUSED
                // A non-Boolean value is treated like a missing one, so legacyKeys never receives
                // null from this kind.
                val resolved = st ?: PlaybackState3.PLAYING
                MediaPlayerRegistry.legacyKeys.publish(map, resolved)
            }
            3 -> {
                @Suppress("UNCHECKED_CAST")
                val map = p1 as Map<Any?, Any?>
                // The extras are not consulted for state here; this kind always publishes PAUSED.
                MediaPlayerRegistry.legacyKeys.publish(map, PlaybackState3.PAUSED)
            }
            4 -> {
                val pkg = p1 as String
                // The length check runs first, so a 121-character name is rejected without running
                // the regex.
                pkg.length <= 120 && DexUtils.PACKAGE_NAME_REGEX.matches(pkg)
            }
            5 -> {
                // Only the text after the last dot is tested; a string with no dot is tested
                // whole, e.g. "Foo.BAR" tests "BAR".
                val lastSegment = (p1 as String).substringAfterLast('.')
                DexUtils.UPPER_CASE_REGEX.matches(lastSegment) || DexUtils.LOWER_CASE_REGEX.matches(
                    lastSegment
                )
            }
            6 -> {
                // The hints are searched for in the lowercased text, not in the original.
                val lower = (p1 as String).lowercase()
                DexUtils.MUSIC_HINTS.any { lower.contains(it) }
            }
            // Integer division truncates toward zero, e.g. 7 gives 3 and -7 gives -3.
            7 -> (p1 as Int) / 2
            8 -> (p1 as Int) / 2
            9 -> (p1 as MibeTorTripSummary).id
            10 -> Unit
            11 -> (p1 as Voice).name
            // Formats a voice and a frequency as name=N Hz; roundToInt rounds halves up, e.g.
            // 440.5f gives 441.
            12 -> {
                @Suppress("UNCHECKED_CAST")
                val pair = p1 as Pair<Voice, Float>
                "${pair.first.name}=${pair.second.roundToInt()} Hz"
            }
            13 -> {
                // The formatter treats a negative Byte as unsigned, so the output is always two
                // lowercase hex digits, e.g. -1 gives ff and 10 gives 0a.
                val b = p1 as Byte
                "%02x".format(b)
            }
            14 -> {
                // matchEntire must cover the whole string, so surrounding whitespace is trimmed
                // first; the result is a MatchResult or null.
                val line = (p1 as String).trim()
                HeadlightProbe.propLinePattern.matchEntire(line)
            }
            15 -> (p1 as GarageCar).carId
            16 -> {
                val bmp = (p1 as ImageBitmap).asAndroidBitmap()
                // Counts four bytes per pixel, e.g. a 100×50 bitmap gives 20000.
                bmp.width * bmp.height * 4
            }
            17 -> Unit
            18 -> Unit
            19 -> (p1 as AppShortcut).packageName
            20 -> (p1 as AppShortcut).packageName
            21 -> (p1 as AppShortcut).packageName
            // The else branch does the same, so any unlisted kind also marks the node as a
            // heading.
            22 -> {
                (p1 as SemanticsPropertyReceiver).heading(); Unit
            }
            // A traversal index below the default of 0 places this node before siblings that keep
            // the default.
            23 -> {
                (p1 as SemanticsPropertyReceiver).traversalIndex = -2f; Unit
            }
            24 -> {
                // Kinds 24 to 27 return a modified copy and leave the given settings unchanged; 24
                // sets a flag, while 25 to 27 flip one.
                val st = p1 as DrivingSettings; st.copy(autoStartRecording = true)
            }
            25 -> {
                val st = p1 as DrivingSettings; st.copy(hazardLightsOn = !st.hazardLightsOn)
            }
            26 -> {
                val st = p1 as DrivingSettings; st.copy(headlightsOn = !st.headlightsOn)
            }
            27 -> {
                val st = p1 as DrivingSettings; st.copy(underglow = !st.underglow)
            }
            28 -> Unit
            else -> {
                (p1 as SemanticsPropertyReceiver).heading(); Unit
            }
        }
    }
}

/** SettingsUiLambda's name for these kinds (15: a garage car's key). */
internal typealias KeySelectorLambda = SessionStateMapper
