package app.net.obd

/** MultiLambda 18's name for the [app.client.ObdClient] (KoinDefinitions 5). */
typealias ObdClient = app.client.ObdClient
