package app.ui3

/** The kinds of picked image the app keeps in filesDir/images, each with its file-name prefix. */
enum class LinkTone(@JvmField val prefix: String) {
    CAR_PHOTO("car"),
    WALLPAPER("wallpaper"),
}

/** The image kind, under the names of its other callers. */
typealias ImageRecord = LinkTone
typealias GalleryPhotoKind = LinkTone

/** A gallery photo (content:// URI) still to be copied into the app's own images. */
data class GalleryPhoto(val kind: LinkTone, val uri: String)
