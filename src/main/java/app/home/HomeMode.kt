package app.home

/** The screen the home activity shows, as StateUpdateLambda's tutorial kind names it. */
typealias HomeMode = app.launcher.screens.LicenseResponse
