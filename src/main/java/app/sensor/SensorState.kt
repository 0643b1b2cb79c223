package app.sensor

/** MultiLambda 19's name for the [app.items.ItemPresenter] (KoinDefinitions 10). */
typealias SensorState = app.items.ItemPresenter
