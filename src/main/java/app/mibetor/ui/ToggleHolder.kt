package app.mibetor.ui

/** An on/off value that a switch's callback (StateUpdater's toggle kind) writes. */
class ToggleHolder(var enabled: Boolean = false)
