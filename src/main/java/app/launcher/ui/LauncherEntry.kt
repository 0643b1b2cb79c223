package app.launcher.ui

import app.car.AppShortcut

/** An app entry of the launcher's lists (EntryClickAction, LauncherAppsLoader): the app shortcut. */
typealias LauncherEntry = AppShortcut
