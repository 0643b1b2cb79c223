package app.obd

import app.car.AppShortcut
import app.car.DrivingSettings
import app.car.LauncherEvent
import app.car.MibeTorFilter
import app.launcher.ui.PostIntEventEffect
import app.launcher.ui.PostLongEventEffect
import app.launcher.ui.PostStateEventEffect
import app.mibetor.ui.emitFindingsCoroutine
import app.mibetor.ui.emitFirstValueCoroutine
import app.mibetor.ui.emitSecondValueCoroutine
import br.app.vrum.launcher.presentation.launcher.LauncherViewModel
import br.app.vrum.launcher.presentation.mibetor.MibeTorViewModel
import kotlinx.coroutines.coroutineScope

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
 * paint's), seat colour, scale, rim size, and the car shown. The rim's design, colour and size run the view model's
 * own coroutine bodies (app.launcher.ui PostStateEventEffect: DispatchLambda 15, factory rims back to 17" and the
 * others kept at 14-20; PostLongEventEffect: DispatchLambda 14; PostIntEventEffect: SpeedSemanticsLambda 3).
 */
private fun LauncherViewModel.change(transform: (DrivingSettings) -> DrivingSettings) = dispatchAction { transform(it as DrivingSettings) }
internal fun LauncherViewModel.seekTo(paintArgb: Long) = change { it.copy(carPaintColorArgb = paintArgb) }
internal suspend fun LauncherViewModel.handleEvent(wheelStyle: LauncherEvent) = coroutineScope(PostStateEventEffect(this, wheelStyle))
internal suspend fun LauncherViewModel.postEvent(wheelColorArgb: Long?) = coroutineScope(PostLongEventEffect(this, wheelColorArgb))
internal fun LauncherViewModel.updateProgress(seatColorArgb: Long) = change { it.copy(seatColorArgb = seatColorArgb) }
internal fun LauncherViewModel.setVolume(scale: Float) = change { it.copy(carScale = scale) }
internal suspend fun LauncherViewModel.postIndex(wheelInch: Int) = coroutineScope(PostIntEventEffect(this, wheelInch))
internal fun LauncherViewModel.checkAppInstalled(carId: String) = change { it.copy(selectedCarId = carId) }

/** An app entry by its position first, as ResolveInfoMapper builds the launcher's list. */
internal fun AppShortcut(position: Int, packageName: String, label: String, isDock: Boolean) =
    AppShortcut(packageName, label, position, isDock)

/** The learning stores of one connection, as DelayContinuation and SuspendCallContinuation name them. */
internal typealias ObdSession = VehicleDataSync

/** The trip's summary at [pricePerLiter] (ForwardingAdapter 0's quote). */
internal fun app.vehicle.DriveTripMeter.calculate(pricePerLiter: Float, nowMs: Long) = toSnapshot(pricePerLiter, nowMs)
