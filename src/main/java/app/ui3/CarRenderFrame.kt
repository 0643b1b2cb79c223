package app.ui3

import androidx.compose.ui.graphics.ImageBitmap

/** A loaded car render paired with a version and an optional image. */
class CarRenderFrame(
    val car: CarRenderData,
    val version: Long,
    val image: ImageBitmap?,
)
