/*
 * Provides the shared frame of full-screen pages: a padded column on the theme background, with a
 * header row of back arrow, title and actions, and the page's own content below.
 */
package screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** A full-screen page of the garage, trips and dashboard: back (the system's too), the title and [actions], then [content]. */
@Composable
internal fun ScreenPage(title: String, onBack: () -> Unit, actions: @Composable RowScope.() -> Unit, content: @Composable ColumnScope.() -> Unit) {
    // Sends the system back gesture to the same onBack as the arrow button, so both leave the page
    // the same way. The handler is registered only while this page is in composition.
    BackHandler(onBack = onBack)
    Column(
        Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "Voltar") }
            // The title takes the remaining width (weight 1f), which pushes the actions to the
            // right edge.
            Text(title, Modifier.weight(1f), fontSize = 22.sp, color = MaterialTheme.colorScheme.onBackground)
            actions()
        }
        // The content runs in the same Column, so its children also get the 10.dp spacing. This
        // Column does not scroll, so long pages must scroll themselves.
        content()
    }
}
