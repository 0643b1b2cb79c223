package app.data

/** DiFactory 28's name for the settings store (MultiLambda 18 registers it as [app.store.SettingsRepository]). */
typealias LocalStore = app.store.SettingsRepository
