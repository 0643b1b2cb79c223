/*
 * Scales a layer uniformly and, when a rotation state is given, tilts it by -1.5..1.5 degrees as
 * the value goes from 0 to 1; 0.5 gives 0.
 */
package app.ui3

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

private class GraphicsLayerBlock(
  private val scale: Float,
  private val rotation: State<Float>?
) : Function1<GraphicsLayerScope, kotlin.Unit> {
  override fun invoke(p1: GraphicsLayerScope) {
    p1.scaleX = scale
    p1.scaleY = scale
    if (rotation != null) p1.rotationZ = -1.5f + rotation.value * 3f
  }
}
