package app.apps

/** The installed app (its class stands in app.launcher.ui, where RunLambda hands it on) under this package's name. */
typealias AppItem = app.launcher.ui.AppItem
