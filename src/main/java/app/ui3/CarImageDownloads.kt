package app.ui3

import java.io.File

/** The garage's catalogue images, fetched into the app's files once. */
object CarImages {
    /** Downloads [url] into [destination] unless it is there already; true when the file is there. */
    fun downloadCachedIfMissing(url: String, destination: File): Boolean =
        destination.exists() || downloadToFile(url, destination)
}
