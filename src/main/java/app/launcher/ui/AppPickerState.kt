package app.launcher.ui

/** The home's app picker sheet: PICK_APP lists the apps to choose (ActionCallback 1 opens it). */
enum class AppPickerState { PICK_APP }
