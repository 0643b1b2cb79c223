package audio

/** Mono 16-bit PCM samples at [sampleRate] Hz. */
class PcmAudio(val sampleRate: Int, val samples: ShortArray)
