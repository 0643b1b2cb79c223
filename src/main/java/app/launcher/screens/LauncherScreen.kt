package app.launcher.screens

/** The screen MainActivity shows, under the name LauncherCallback 3 uses. */
typealias LauncherScreen = LicenseResponse

/** The screen MainActivity shows, under the name ActionLambda 10 uses. */
typealias ScreenKind = LicenseResponse
