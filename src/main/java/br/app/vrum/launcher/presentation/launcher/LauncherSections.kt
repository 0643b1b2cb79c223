/*
 * Lets the home view model read DrivingSettings fields, the snapshot's isConnected() and shortcut
 * rows under its own names. Each settings getter returns its field unchanged.
 */
package br.app.vrum.launcher.presentation.launcher

import app.car.AppShortcut
import app.car.ConnectionStatus
import app.car.DrivingSettings
import app.car.GarageCar
import app.car.MediaInfo
import app.car.TelemetrySnapshot
import app.car.Trip
import app.car.VehicleState
import br.app.vrum.launcher.data.local.db.entity.ShortcutEntity

/** The settings under the names the home view model reads. */
internal val DrivingSettings.autoReadDtcs: Boolean get() = obdAutoConnect
internal val DrivingSettings.themeName: String get() = themeId
internal val DrivingSettings.welcomeAudio: String get() = welcomeAudioPath
internal val DrivingSettings.welcomeCard: Boolean get() = startupAnimation
internal val DrivingSettings.engineAlertVoice: Boolean get() = engineTempAlertEnabled
internal val DrivingSettings.ttsVoice: Boolean get() = voiceAlerts
internal val DrivingSettings.welcomeStyle: String get() = welcomeName

internal val TelemetrySnapshot.isConnected: Boolean get() = isConnected()

/**
 * Arguments go by position, so AppShortcut's parameters must stay in the order package, label,
 * position, dock.
 */
internal fun ShortcutEntity.toShortcut(): AppShortcut = AppShortcut(packageName, label, position, isDock)
