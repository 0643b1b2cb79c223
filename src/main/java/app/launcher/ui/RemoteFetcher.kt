/*
 * Casts the garage repository to CarLayoutRepository, passes its cars to
 * ScanStatusSource.firstValue and returns that result.
 */
package app.launcher.ui

import app.obd.CarLayoutRepository
import br.app.vrum.launcher.presentation.launcher.LauncherViewModel

suspend fun RemoteFetcher(viewModel: LauncherViewModel) =
    ScanStatusSource.firstValue(
        (viewModel.garageRepository as CarLayoutRepository).cars
    )
