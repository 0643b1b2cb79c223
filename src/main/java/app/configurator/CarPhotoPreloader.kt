/*
 * Runs CleanImageCache for the CAR_PHOTO record with a null first argument on the IO dispatcher
 * and suspends until it returns.
 */
package app.configurator

import android.content.Context
import app.ui3.ImageRecord
import app.ui3.CleanImageCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CarPhotoPreloader(context: Context) {
    withContext(Dispatchers.IO) {
        CleanImageCache(null, context, ImageRecord.CAR_PHOTO)
    }
}
