/*
 * After 120 ms, computes blueprint.withColor(creator) on the Default dispatcher and stores the
 * result in the state; a null blueprint changes nothing.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

private suspend fun updateCarState(
  blueprint: CarRenderState?,
  creator: Long,
  state: MutableState<SheetValue?>
) {
  if (blueprint == null) return
  delay(120)
  val updated = withContext(Dispatchers.Default) {
    blueprint.withColor(creator)
  }
  state.value = updated
}
