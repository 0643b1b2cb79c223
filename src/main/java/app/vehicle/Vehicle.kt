package app.vehicle

/** MultiLambda 18's name for the OBD [AutoConnector] (KoinDefinitions 8 builds it). */
typealias Vehicle = AutoConnector
