package app.car

/** Shape of the home buttons. */
enum class ButtonStyle { TRAPEZOID, ROUNDED, GLASS }
