package app.system

// MultiLambda 19 registers KoinDefinitions kinds 22-26 under these names.

typealias ClockProvider = app.shortcut.ShortcutUpdater

typealias Notifier = app.shortcut.ShortcutReader

typealias PermissionChecker = app.shortcut.ShortcutStore

typealias LocationProvider = app.shortcut.ShortcutCounter

typealias PackageChecker = app.shortcut.PackageChecker
