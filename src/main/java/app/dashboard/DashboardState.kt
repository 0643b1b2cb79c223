package app.dashboard

/** MultiLambda 19's name for the [app.car.CarPresenter] (KoinDefinitions' last kind). */
typealias DashboardState = app.car.CarPresenter
