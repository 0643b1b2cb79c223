package app.mibetor.ui.widgets

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.mibetor.model.SoundSettings

/** The beep volume's label: a button that plays a test beep at [settings]' volume through [onTest]. */
class WidgetLambda(private val onTest: (SoundSettings) -> Unit, private val kind: Int, private val settings: SoundSettings) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        @Suppress("UNCHECKED_CAST")
        (@Composable {
            TextButton(onClick = { onTest(settings) }) { Text("Testar") }
        } as Function2<Composer, Int, Unit>).invoke(composer, 0)
    }
}
