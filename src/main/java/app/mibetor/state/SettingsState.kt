package app.mibetor.state

/** A settings section's state: its [settings], what a tap on an unavailable row does, and how a change is saved. */
class SettingsState(val settings: Any?, val onUnavailableClick: Any?, val onChange: (Any?) -> Unit)
