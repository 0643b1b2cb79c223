package app.car

/** Shape of the home buttons. */
enum class ButtonStyle { TRAPEZOID, ROUNDED, GLASS }

/** The icon buttons' name for the button style. */
typealias ButtonShape = ButtonStyle
