package app.shortcut

import app.obd.ShortcutRepository

// The shortcut services that KoinDefinitions builds over the ShortcutRepository (kinds 22-26).

class ShortcutUpdater(val repository: ShortcutRepository)

class ShortcutReader(val repository: ShortcutRepository)

class ShortcutStore

class ShortcutCounter(val count: Int)

class PackageChecker(val repository: ShortcutRepository)
