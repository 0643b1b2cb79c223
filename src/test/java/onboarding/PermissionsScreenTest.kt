/*
 * Checks the onboarding permissions list and the status it is built from. readPermissionStatus
 * reads what the system has granted, and permissionRequest turns each status into a list item with
 * its action. PermissionsScreen shows the items and reports taps through its action callback. A
 * second test covers how the package named by DURASPEED_PACKAGE is counted.
 */
package onboarding

import android.Manifest
import android.app.Application
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import checks.permissionRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import permissions.PermissionKind
import permissions.SettingsAction
import screens.DURASPEED_PACKAGE
import screens.readPermissionStatus
import testing.ComposeHost

@RunWith(RobolectricTestRunner::class)
class PermissionsScreenTest {
    private val host = ComposeHost()
    @get:Rule val rules = host.chain
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Test fun listShowsWhatIsMissingAndATapRunsItsAction() {
        // Only fine location is granted, so two of the three items are missing.
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val status = readPermissionStatus(context, locationAsked = true, notificationsAsked = false)
        assertTrue(status.locationGranted)
        assertFalse(status.notificationsGranted)
        assertFalse(status.overlayGranted)
        val items = listOf(
            permissionRequest(PermissionKind.LOCATION, status.locationGranted, SettingsAction.REQUEST_LOCATION),
            permissionRequest(PermissionKind.NOTIFICATIONS, status.notificationsGranted, SettingsAction.REQUEST_NOTIFICATIONS),
            permissionRequest(PermissionKind.OVERLAY, status.overlayGranted, SettingsAction.OPEN_OVERLAY_SETTINGS),
        )
        val actions = mutableListOf<SettingsAction>()
        // Each reported action is recorded in the order of the taps.
        host.compose.setContent { PermissionsScreen(items, { actions += it }, {}, null) }
        host.compose.onNodeWithText("Faltam 2. Toque no botão de cada item.").assertExists()
        // Tapping the granted location item records nothing. The overlay's button and the
        // notifications item give the two actions asserted below, in that order.
        host.compose.onNodeWithText("Localização").performClick()
        host.compose.onNodeWithText("Abrir sozinho").performClick()
        host.compose.onNodeWithText("Notificações").performClick()
        assertEquals(listOf(SettingsAction.OPEN_OVERLAY_SETTINGS, SettingsAction.REQUEST_NOTIFICATIONS), actions)
        host.compose.onNodeWithText("Se a central abre a tela de fábrica ao ligar").assertExists()
    }

    // Its confirmation ("Já liberei") goes through MainActivity: MainActivityReachTest.
    @Test fun duraSpeedCountsWhileInstalledAndActive() {
        // Before the package is installed, the status reports none.
        assertFalse(readPermissionStatus(context, false, false).hasDuraSpeed)
        shadowOf(context.packageManager).installPackage(PackageInfo().apply {
            packageName = DURASPEED_PACKAGE
            applicationInfo = ApplicationInfo().apply { packageName = DURASPEED_PACKAGE; enabled = true }
        })
        val status = readPermissionStatus(context, false, false)
        // An installed and enabled package counts as present and active. Confirmation is a
        // separate step, so it starts out unconfirmed.
        assertTrue(status.hasDuraSpeed && status.duraSpeedActive && !status.duraSpeedConfirmed)
    }
}
