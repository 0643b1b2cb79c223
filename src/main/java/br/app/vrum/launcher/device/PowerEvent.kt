package br.app.vrum.launcher.device

/** What an ignition broadcast means, as [PowerEvents.classify] reads it. */
enum class PowerEvent {
    POWER_ON,
    POWER_OFF,
}
