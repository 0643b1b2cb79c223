package carscanui

/** The scan screen's tabs, under the name the view model imports. */
typealias MibeTorTab = app.mibetor.ui.MibeTorTab

/** No clear, check-up or save running on the scan screen. */
object OperationIdle
