/*
 * Saves the picked image into the CAR_PHOTO record on the IO dispatcher. On success it launches a
 * garage refresh with the new path without awaiting it, cleans the image cache with that path,
 * then calls onDone.
 */
package app.configurator

import android.content.Context
import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.ui3.CleanImageCache
import app.ui3.ImageRecord
import app.ui3.SaveBitmapFromUri
import app.ui3.showToast
import br.app.vrum.launcher.presentation.garage.GarageViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun PhotoPickCoroutine(context: Context, uri: Uri, viewModel: GarageViewModel, onDone: () -> Unit) { val path = withContext(Dispatchers.IO) { SaveBitmapFromUri(context, ImageRecord.CAR_PHOTO, uri) }
    // A null path means the image could not be saved; only a toast is shown and onDone is skipped.
    if (path == null) {
        showToast(context, "Não foi possível abrir essa foto. Tente outra.")
        return
    }
    viewModel.viewModelScope.launch {
        GarageCarsRefresh(viewModel, path)()
    }
    withContext(Dispatchers.IO) {
        CleanImageCache(path, context, ImageRecord.CAR_PHOTO)
    }
    onDone()
}
