package br.app.vrum.launcher.presentation.nav

import android.content.Context
import androidx.lifecycle.ViewModel
import usecase.PackageChecker

/**
 * ViewModel do modo de navegação. Guarda o [Context] de aplicação e o launcher de apps.
 */
class NavModeViewModel(
    val appContext: Context,
    val launchApp: PackageChecker,
) : ViewModel()
