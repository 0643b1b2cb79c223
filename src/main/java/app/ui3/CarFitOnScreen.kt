package app.ui3

import br.app.vrum.launcher.domain.model.CarRender3D

/** Scale and top-left offset at which a car render is drawn on screen, with its metadata. */
data class CarFitOnScreen(
    val scale: Float,
    val left: Float,
    val top: Float,
    val meta: CarRender3D.Meta,
)
