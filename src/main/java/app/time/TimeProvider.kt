package app.time

/** MultiLambda 18's name for the [app.format.TimeProvider] (KoinDefinitions 9). */
typealias TimeProvider = app.format.TimeProvider
