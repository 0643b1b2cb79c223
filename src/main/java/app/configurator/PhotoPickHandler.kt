/*
 * Acts as a one-argument callback whose four Any? fields are cast according to kind. Kind 0 treats
 * them as a scope, a context, a GarageViewModel and a completion callback, and handles a picked
 * Uri. Any other kind passes them to KeyChangeHandler.
 */
package app.configurator

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import app.license2.KeyChangeHandler
import br.app.vrum.launcher.presentation.garage.GarageViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PhotoPickHandler(
    private val scope: Any?,
    private val context: Any?,
    private val viewModel: Any?,
    private val onPicked: Any?,
    private val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(uri: Any?): Any? = when (kind) {
        // A null Uri launches nothing, and kind 0 returns Unit in either case.
        0 -> { val uri = uri as Uri?
        if (uri != null) (scope as CoroutineScope).launch {
            PhotoPickCoroutine(context as Context, uri, viewModel as GarageViewModel, onPicked as () -> Unit)
        }
        Unit
        }
        // DisposableEffect body: the fields hold a callback and three states here
        else -> KeyChangeHandler(scope as (Any?) -> Unit, context as MutableState<*>, viewModel as MutableState<CarAsset?>, onPicked as MutableState<*>)
    }
}
