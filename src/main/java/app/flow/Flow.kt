package app.flow

import app.media.control.SettingsRepository

// KoinDefinitions 19 and 21: the two settings flows over the settings repository.

class FlowProvider(val settings: SettingsRepository)

class Flow(val settings: SettingsRepository)

/** MultiLambda 19's name for the [FlowProvider] (KoinDefinitions 19). */
typealias FlowMapper = FlowProvider
