/*
 * Turns 16-bit PCM into a WAV byte array and back. Encoding writes a fixed 44-byte mono header
 * followed by the samples in little-endian order. Decoding walks the RIFF chunks in file order,
 * keeps the last "fmt " fields it read, and converts at the first "data" chunk.
 */
package wav

import audio.PcmAudio
import java.nio.ByteBuffer
import java.nio.ByteOrder

/** Reads and writes RIFF/WAVE files of 16-bit PCM (canonical 44-byte header, mono on output). */
object WavCodec {
    fun encode(pcm: PcmAudio): ByteArray {
        val dataBytes = pcm.samples.size * 2
        val buffer = ByteBuffer.allocate(44 + dataBytes).order(ByteOrder.LITTLE_ENDIAN)
        // The RIFF size counts everything after its own 8 bytes: 36 header bytes plus the data.
        buffer.put("RIFF".toByteArray(Charsets.US_ASCII)).putInt(36 + dataBytes).put("WAVE".toByteArray(Charsets.US_ASCII))
        buffer.put("fmt ".toByteArray(Charsets.US_ASCII)).putInt(16).putShort(1).putShort(1)
            .putInt(pcm.sampleRate).putInt(pcm.sampleRate * 2).putShort(2).putShort(16)
        buffer.put("data".toByteArray(Charsets.US_ASCII)).putInt(dataBytes)
        pcm.samples.forEach { buffer.putShort(it) }
        return buffer.array()
    }

    /** Decodes 16-bit PCM (channels mixed to mono); anything else, or a damaged file, gives null. */
    fun decode(bytes: ByteArray): PcmAudio? {
        if (bytes.size < 12 || String(bytes, 0, 4, Charsets.US_ASCII) != "RIFF" || String(bytes, 8, 4, Charsets.US_ASCII) != "WAVE") return null
        val buffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN)
        var pos = 12
        var channels = 0
        var sampleRate = 0
        var bits = 0
        var format = 0
        while (pos + 8 <= bytes.size) {
            val id = String(bytes, pos, 4, Charsets.US_ASCII)
            val size = buffer.getInt(pos + 4)
            val body = pos + 8
            // A size above Int.MAX_VALUE reads back as negative.
            if (size < 0) return null
            when (id) {
                "fmt " -> if (size >= 16 && body + 16 <= bytes.size) {
                    format = buffer.getShort(body).toInt()
                    channels = buffer.getShort(body + 2).toInt()
                    sampleRate = buffer.getInt(body + 4)
                    bits = buffer.getShort(body + 14).toInt()
                }
                "data" -> {
                    // A "data" chunk that comes before any usable "fmt " chunk still sees format 0
                    // and returns null.
                    if (format != 1 || bits != 16 || channels < 1 || sampleRate <= 0) return null
                    // Engines that never patch the size field leave it 0 or too large: read to the end.
                    val end = if (size == 0 || size > bytes.size - body) bytes.size else body + size
                    // For stereo, 1002 bytes give 1002 / 4 = 250 frames, and the leftover 2 bytes
                    // are dropped.
                    val frames = (end - body) / (2 * channels)
                    val samples = ShortArray(frames) { frame ->
                        var sum = 0
                        for (channel in 0 until channels) sum += buffer.getShort(body + (frame * channels + channel) * 2)
                        (sum / channels).toShort()
                    }
                    return PcmAudio(sampleRate, samples)
                }
            }
            // Chunks with an odd size carry one pad byte, so a 17-byte body means the next chunk
            // starts 18 bytes later.
            pos = body + size + (size and 1)
        }
        return null
    }
}
