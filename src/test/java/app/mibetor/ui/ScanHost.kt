/*
 * Supplies a compose test rule and a rule chain that registers ComponentActivity with
 * Robolectric's package manager before the compose rule starts. Tests register the chain as their
 * rule and reach the UI through compose.
 */
package app.mibetor.ui

import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.ComposeContentTestRule
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.test.core.app.ApplicationProvider
import org.junit.rules.RuleChain
import org.junit.rules.TestRule
import org.junit.runner.Description
import org.junit.runners.model.Statement
import org.robolectric.Shadows.shadowOf

/** A compose rule whose host activity (ComponentActivity, absent from the app's manifest) is registered first. */
class ScanHost {
    val compose: ComposeContentTestRule = createComposeRule()

    /**
     * The outer rule runs first. createComposeRule launches ComponentActivity, and that launch
     * needs the package manager to already list the activity.
     */
    val chain: RuleChain = RuleChain.outerRule(TestRule { base: Statement, _: Description ->
        object : Statement() {
            override fun evaluate() {
                val context = ApplicationProvider.getApplicationContext<android.content.Context>()
                // addActivityIfNotPresent leaves an existing entry untouched, so repeating it
                // before each test adds nothing twice.
                shadowOf(context.packageManager).addActivityIfNotPresent(ComponentName(context, ComponentActivity::class.java))
                base.evaluate()
            }
        }
    }).around(compose)
}
