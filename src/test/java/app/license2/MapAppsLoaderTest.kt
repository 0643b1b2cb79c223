/*
 * Checks the map picker's list against apps registered with the Robolectric package manager.
 * install adds a launcher activity for a package and, for navigators, a filter for viewing geo
 * data. The test then invokes MapAppsLoader as a function and compares the packages it returns, in
 * order.
 */
package app.license2

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MapAppsLoaderTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    private fun install(pkg: String, navigates: Boolean) {
        val pm = shadowOf(context.packageManager)
        val component = ComponentName(pkg, "$pkg.Main")
        pm.addActivityIfNotPresent(component)
        pm.addIntentFilterForActivity(component, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        if (navigates) {
            pm.addIntentFilterForActivity(component, IntentFilter(Intent.ACTION_VIEW).apply {
                addDataScheme("geo")
                addCategory(Intent.CATEGORY_DEFAULT)
            })
        }
    }

    /** Known navigation apps first, in the list's order, then other apps that open a place; this app and non-navigators stay out. */
    @Test fun mapPickerListsNavigationApps() = runBlocking {
        install("net.osmand", navigates = true)
        install("br.example.rotas", navigates = true)
        // This package is installed without a geo filter yet comes first in the result, so known
        // packages are matched by name.
        install("com.waze", navigates = false)
        // Neither known nor able to open a geo place, so it is left out.
        install("br.example.notas", navigates = false)
        // This app's own package has a geo filter and still stays out.
        install(context.packageName, navigates = true)
        assertEquals(listOf("com.waze", "net.osmand", "br.example.rotas"), MapAppsLoader(context)())
    }
}
