package app.ui.input

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.PointerInputScope

/** A tap detector running the current [onClick] (PanelContent kind 2); [key] keys the pointer input. */
class PointerTapBlock(private val key: Any?, private val onClick: State<() -> Unit>, completion: Any?) : suspend (PointerInputScope) -> Unit {
    override suspend fun invoke(scope: PointerInputScope) = scope.detectTapGestures { onClick.value() }
}
