package app.appearance

import app.car.ButtonStyle

/** A theme look the settings apply in one step (ble DispatchLambda 22): the theme, the button style and the wallpaper's colour and scrim. */
data class ThemeLook(
    val themeId: String,
    val buttonStyle: ButtonStyle,
    val wallpaperSecondary: Long?,
    val wallpaperScrim: Float?,
)
