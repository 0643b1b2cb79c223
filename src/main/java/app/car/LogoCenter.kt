package app.car

/** What the centre of the home screen shows: the car or the logo. */
enum class LogoCenter { CARRO, LOGO }

/** The settings store's name for the same choice. */
typealias LogoPosition = LogoCenter
