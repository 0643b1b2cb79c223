package app.compose

/** Compose's host view under the name ViewModelAction kinds 4 and 5 and ViewModelBinaryAction kind 4 use. */
typealias ComposeHostView = app.compose.platform.ComposeHostView
