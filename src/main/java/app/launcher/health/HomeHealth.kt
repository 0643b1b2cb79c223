package app.launcher.health

/** The home state's name for the scan indicator. */
typealias HomeHealth = scan.ScanIndicator
