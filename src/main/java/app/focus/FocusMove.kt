package app.focus

/** A focus move as Compose's host view is asked to take focus (ViewModelBinaryAction kind 4). */
typealias FocusMove = app.compose.focus.FocusDirection
