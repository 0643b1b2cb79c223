package app.callback

/** Progress of a download: bytes copied so far and bytes announced. */
typealias ProgressCallback = (Long, Long) -> Unit
