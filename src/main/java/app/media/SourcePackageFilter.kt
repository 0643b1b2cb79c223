/*
 * A Function1 whose behaviour is chosen by kind; each kind reads the map fixed at construction.
 * Kind 0 returns the string stored under a key after passing it to truncateNonBlank. Kind 1 tests
 * whether an entry's key is in the map. Any other kind rewrites the custom photo URIs in a
 * DrivingSettings.
 */
package app.media

import app.ui.AppUtils

internal class SourcePackageFilter(private val sourceMap: Map<Any?, Any?>, private val kind: Int) :
    Function1<Any?, Any?> {
    /** The settings' photo-URI rewrite (the else kind) over copied photos and their new paths, as PhotoMigration builds it. */
    @Suppress("UNCHECKED_CAST")
    constructor(sourcePackages: Map<app.ui3.GalleryPhoto, String>) : this(sourcePackages as Map<Any?, Any?>, 2)

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val key = p1 as String
                // A missing key or a non-String value becomes null before it reaches
                // truncateNonBlank.
                val value = sourceMap[key] as? String
                return AppUtils.truncateNonBlank(value)
            }

            1 -> {
                val entry = p1 as Map.Entry<String, Any?>
                val key = entry.key
                return sourceMap.containsKey(key)
            }

            else -> {
                val settings = p1 as app.car.DrivingSettings
                var current = settings
                for ((k, v) in sourceMap) {
                    val photo = k as app.ui3.GalleryPhoto
                    val value = v as String
                    val currentUri = when (photo.kind) {
                        app.ui3.GalleryPhotoKind.CAR_PHOTO -> current.customCarPhotoUri
                        app.ui3.GalleryPhotoKind.WALLPAPER -> current.customWallpaperUri
                    }
                    // A URI is replaced only while the settings still hold that photo's old URI.
                    // Each pair sees the result of the earlier pairs, so unrelated photos keep
                    // their URIs.
                    if (currentUri == photo.uri) {
                        current = when (photo.kind) {
                            app.ui3.GalleryPhotoKind.CAR_PHOTO ->
                                current.copy(customCarPhotoUri = value)

                            app.ui3.GalleryPhotoKind.WALLPAPER ->
                                current.copy(customWallpaperUri = value)
                        }
                    }
                }
                return current
            }
        }
    }
}
