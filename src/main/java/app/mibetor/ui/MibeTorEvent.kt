package app.mibetor.ui

/** The scan screen's tab as the tab bar's tap hands it on (BoundFunctionReference kind 9). */
typealias MibeTorEvent = MibeTorTab
