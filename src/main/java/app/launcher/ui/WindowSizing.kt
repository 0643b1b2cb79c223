package app.launcher.ui

/** The screen's layout class under the name the dialogs read. */
typealias ScreenSize = PlaybackStatus

/** The layout class of a screen of the given size (dp), as [ScreenLayouts.orientationFor] gives it. */
object WindowSizing {
    fun sizeClassOf(widthDp: Float, heightDp: Float): ScreenSize = ScreenLayouts.orientationFor(widthDp, heightDp)
}
