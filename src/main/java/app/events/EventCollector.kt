package app.events

import android.content.Context
import android.widget.Toast
import kotlinx.coroutines.flow.FlowCollector

/** Shows each one-shot message of a view model's events (kind 6: the settings screen's) as a toast. */
class EventCollector(private val kind: Int, private val context: Context) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        Toast.makeText(context, value, Toast.LENGTH_LONG).show()
    }
}
