package audio

import kotlin.math.abs
import kotlin.math.min
import kotlin.math.roundToInt

/** Prepares a rendered voice for the car speakers: no DC offset, peak at 90 % and short fades. */
object AudioFilters {
    fun process(pcm: PcmAudio): PcmAudio {
        val input = pcm.samples
        if (input.isEmpty()) return pcm
        val offset = input.sumOf { it.toLong() } / input.size
        val centred = IntArray(input.size) { input[it] - offset.toInt() }
        val peak = centred.maxOf { abs(it) }
        // A silent render is left as it is; otherwise the loudest sample reaches 90 % of full scale.
        val gain = if (peak == 0) 1.0 else 0.9 * Short.MAX_VALUE / peak
        // 10 ms fades keep the start and end free of clicks.
        val fade = min(pcm.sampleRate / 100, centred.size / 2).coerceAtLeast(1)
        val out = ShortArray(centred.size) { i ->
            val edge = min(i, centred.size - 1 - i)
            val ramp = if (edge < fade) edge.toDouble() / fade else 1.0
            (centred[i] * gain * ramp).roundToInt().coerceIn(Short.MIN_VALUE.toInt(), Short.MAX_VALUE.toInt()).toShort()
        }
        return PcmAudio(pcm.sampleRate, out)
    }
}
