package progress

/** Told how many bytes of [total] have been copied so far. */
fun interface ProgressListener {
    fun onProgress(copied: Long, total: Long)
}
