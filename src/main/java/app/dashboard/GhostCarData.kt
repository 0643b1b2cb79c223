/*
 * Pairs a ghost car's render metadata with its image, which may be null.
 */
package app.dashboard

import androidx.compose.ui.graphics.ImageBitmap
import br.app.vrum.launcher.domain.model.CarRender3D.Meta

class GhostCarData(
    val meta: Meta,
    val image: ImageBitmap?
)
