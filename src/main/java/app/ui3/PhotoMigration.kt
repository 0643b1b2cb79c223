package app.ui3

import android.content.Context
import android.net.Uri
import android.util.Log
import app.car.DrivingSettings
import app.media.SourcePackageFilter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal object PhotoMigration {
    suspend fun migrate(
        context: Context,
        settings: DrivingSettings,
        applyCopies: suspend (SourcePackageFilter) -> Unit,
        currentSettings: suspend () -> DrivingSettings
    ) {
        val toMigrate = LinkTone.entries.mapNotNull { kind ->
            val uri = when (kind) {
                LinkTone.CAR_PHOTO -> settings.customCarPhotoUri
                LinkTone.WALLPAPER -> settings.customWallpaperUri
            }?.takeIf { it.startsWith("content://") }
            uri?.let { GalleryPhoto(kind = kind, uri = it) }
        }
        if (toMigrate.isEmpty()) return

        val copied = toMigrate.mapNotNull { photo ->
            val uri = Uri.parse(photo.uri)
            val local = withContext(Dispatchers.IO) {
                SaveBitmapFromUri(context, photo.kind, uri)
            }
            local?.let { photo to it }
        }.toMap()
        // Photos that fail to copy are logged and left as they were, without a retry.
        if (copied.size < toMigrate.size) {
            Log.w("LegacyPhotoMigration", "${toMigrate.size - copied.size} gallery photo(s) can no longer be read")
        }
        if (copied.isEmpty()) return
        applyCopies(SourcePackageFilter(sourcePackages = copied))

        // Delete the copies that the current settings do not point to.
        val reallyNow = currentSettings()
        val current = setOf(reallyNow.customCarPhotoUri, reallyNow.customWallpaperUri)
        copied.values.filter { it !in current }.forEach {
            withContext(Dispatchers.IO) { DeleteLocalImage(context, it) }
        }
    }
}
