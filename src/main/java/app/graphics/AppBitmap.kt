package app.graphics

/** A loaded picture as CarSetupLoader keeps it (what CarImageLoader gives). */
typealias AppBitmap = androidx.compose.ui.graphics.ImageBitmap
