package app.session

/** DiFactory 15 builds a new one on each call. */
class LauncherSession
