package app.launcher.ui

/** Which part of the home's slide-up panel shows (FlagUpdateAction 21/22 set it). */
enum class PanelState { OPEN, EDIT_EXTRAS }
