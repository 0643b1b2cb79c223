package app.obd

/** Coroutine body that runs [owner]'s protocol setup for [preset] through the given sender. */
internal fun presetInitBlock(
    owner: ObdSensorReader,
    preset: SensorConfig,
): suspend (suspend (String) -> String?) -> Any? = { session ->
    owner.initProtocol(preset, session)
}
