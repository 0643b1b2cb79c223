package app.launcher.screens

/** The screen MainActivity shows, under the name LauncherCallback 3 uses. */
typealias LauncherScreen = LicenseResponse
