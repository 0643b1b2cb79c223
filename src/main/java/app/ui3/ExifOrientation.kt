package app.ui3

/** A photo's EXIF orientation as a turn and a horizontal mirror (PhotoOrientation's Kotlin form). */
data class ExifOrientation(val rotationDegrees: Int, val mirrored: Boolean) {
    companion object {
        @JvmField
        val DEFAULT = ExifOrientation(0, false)
    }
}
