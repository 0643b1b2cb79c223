package app.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/** A titled settings card: [label] over its [content]. */
@Composable
fun InfoRow(label: String, modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    Card(modifier.fillMaxWidth()) {
        Column(Modifier.padding(16.dp)) {
            Text(label, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
            content()
        }
    }
}

/** The banner shown while no licence is active; [onClick] leads to the licence panel. */
@Composable
fun LicenseBanner(onClick: () -> Unit) {
    Card(Modifier.fillMaxWidth()) {
        Row(Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            Text("Versão gratuita: libere o Vrum Pro", Modifier.weight(1f))
            Button(onClick = onClick) { Text("Liberar Pro") }
        }
    }
}

/**
 * A setting's row: [primary] over [secondary], and a button ([buttonLabel], [onClick]) at its end; [onClick] may be a
 * compiled callback (FlagUpdateAction), whose result is ignored.
 */
@Composable
fun ActionRow(primary: String, secondary: String, buttonLabel: String, onClick: () -> Any?, enabled: Boolean = true) {
    Row(Modifier.fillMaxWidth().padding(vertical = 6.dp), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text(primary, fontWeight = FontWeight.SemiBold)
            Text(secondary, style = MaterialTheme.typography.bodySmall)
        }
        Button(onClick = { onClick() }, enabled = enabled) { Text(buttonLabel) }
    }
}

/** The space between two settings. */
@Composable
fun SpacerBlock() {
    Spacer(Modifier.height(12.dp))
}
