package testing

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.ComposeContentTestRule
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.test.core.app.ApplicationProvider
import org.junit.rules.RuleChain
import org.junit.rules.TestRule
import org.junit.runner.Description
import org.junit.runners.model.Statement
import org.robolectric.Shadows.shadowOf

/**
 * A compose rule whose host activity (the library's ComponentActivity, absent from the app's
 * manifest) is registered first; use `RuleChain` [chain] as the @Rule and [compose] to drive it.
 */
class ComposeHost {
    val compose: ComposeContentTestRule = createComposeRule()

    val chain: RuleChain = RuleChain.outerRule(TestRule { base: Statement, _: Description ->
        object : Statement() {
            override fun evaluate() {
                val context = ApplicationProvider.getApplicationContext<android.content.Context>()
                val component = ComponentName(context, ComponentActivity::class.java)
                val pm = shadowOf(context.packageManager)
                pm.addActivityIfNotPresent(component)
                pm.addIntentFilterForActivity(component, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
                base.evaluate()
            }
        }
    }).around(compose)
}
