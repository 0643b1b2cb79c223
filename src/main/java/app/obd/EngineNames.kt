package app.obd

import app.car.AppShortcut
import app.car.DrivingSettings
import app.car.LauncherEvent
import app.car.MibeTorFilter
import app.mibetor.ui.emitFindingsCoroutine
import app.mibetor.ui.emitFirstValueCoroutine
import app.mibetor.ui.emitSecondValueCoroutine
import br.app.vrum.launcher.presentation.launcher.LauncherViewModel
import br.app.vrum.launcher.presentation.mibetor.MibeTorViewModel

// The names BoundFunctionReference's kinds call on the scan and home view models.

/** An app entry of the launcher's lists (LauncherAppsLoader): the app shortcut. */
typealias LauncherEntry = AppShortcut

/** BoundFunctionReference 10-12: the scan screen's style values and findings, through the view model's settings updater. */
internal suspend fun MibeTorViewModel.emitFirstValue(value: Float) = emitFirstValueCoroutine(value)
internal suspend fun MibeTorViewModel.emitSecondValue(value: Float) = emitSecondValueCoroutine(value)
internal suspend fun MibeTorViewModel.emitFindings(filter: MibeTorFilter) = emitFindingsCoroutine(filter)

/*
 * BoundFunctionReference 22-27 and its default kind: the home car's look, one saved setting each, in the order and
 * types of the car-dressing settings (DrivingSettings' garage copy): paint, rim design, rim colour (null = the
 * paint's), seat colour, scale, rim size, and the car shown.
 */
private fun LauncherViewModel.change(transform: (DrivingSettings) -> DrivingSettings) = dispatchAction { transform(it as DrivingSettings) }
internal fun LauncherViewModel.seekTo(paintArgb: Long) = change { it.copy(carPaintColorArgb = paintArgb) }
internal fun LauncherViewModel.handleEvent(wheelStyle: LauncherEvent) = change { it.copy(wheelStyle = wheelStyle) }
internal fun LauncherViewModel.postEvent(wheelColorArgb: Long?) = change { it.copy(wheelColorArgb = wheelColorArgb) }
internal fun LauncherViewModel.updateProgress(seatColorArgb: Long) = change { it.copy(seatColorArgb = seatColorArgb) }
internal fun LauncherViewModel.setVolume(scale: Float) = change { it.copy(carScale = scale) }
internal fun LauncherViewModel.postIndex(wheelInch: Int) = change { it.copy(wheelSizeInch = wheelInch) }
internal fun LauncherViewModel.checkAppInstalled(carId: String) = change { it.copy(selectedCarId = carId) }

/** An app entry by its position first, as ResolveInfoMapper builds the launcher's list. */
internal fun AppShortcut(position: Int, packageName: String, label: String, isDock: Boolean) =
    AppShortcut(packageName, label, position, isDock)

/** The learning stores of one connection, as DelayContinuation and SuspendCallContinuation name them. */
internal typealias ObdSession = VehicleDataSync

/** The trip's summary at [pricePerLiter] (ForwardingAdapter 0's quote). */
internal fun app.vehicle.DriveTripMeter.calculate(pricePerLiter: Float, nowMs: Long) = toSnapshot(pricePerLiter, nowMs)
