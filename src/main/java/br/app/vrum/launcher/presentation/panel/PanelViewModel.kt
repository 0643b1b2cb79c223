/*
 * Loads the installed-app list once, when the view model is created, and publishes it as a
 * read-only state flow.
 */
package br.app.vrum.launcher.presentation.panel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.apps.AppItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import usecase.InstalledAppsSource
import usecase.PackageChecker

/**
 * ViewModel do Painel. Guarda a lista de apps instalados e o launcher de apps.
 */
class PanelViewModel(
    val appContext: Context,
    val getInstalledApps: InstalledAppsSource,
    val launchApp: PackageChecker,
) : ViewModel() {

    /**
     * Starts empty, so collectors see an empty list until the load finishes.
     */
    val uiState = MutableStateFlow<List<AppItem>>(emptyList())
    val appsFlow: StateFlow<List<AppItem>> = uiState.asStateFlow()

    init {
        // The load runs in viewModelScope, so it is cancelled if the view model is cleared first.
        viewModelScope.launch { uiState.value = getInstalledApps() }
    }
}
