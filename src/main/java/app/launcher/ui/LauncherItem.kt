package app.launcher.ui

/** A home slot as LauncherCallback 1 hands it on (its id is the slot's index). */
typealias LauncherItem = ResolvedSlot
