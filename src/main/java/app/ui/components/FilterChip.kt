package app.ui.components

import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** A filter chip showing [text], marked while [isActive]. */
@Composable
fun FilterChip(text: String, isActive: Boolean, onClick: () -> Unit) {
    FilterChip(selected = isActive, onClick = onClick, label = { Text(text) })
}
