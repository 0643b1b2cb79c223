/*
 * Builds a settings line with a title and a muted subtitle on the left and a text button on the
 * right. SettingRow passes its action label, callback and danger flag straight to TextAction. Both
 * use BodyFont and the shared theme colours.
 */
package app.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.ui.theme.BodyFont
import app.ui.theme.ColorAccent
import app.ui.theme.ColorDanger
import app.ui.theme.ColorText
import app.ui.theme.ColorTextMuted

/** A settings line: title and subtitle at the left, its action at the right ([danger] marks it red). */
@Composable
fun SettingRow(title: String, subtitle: String, actionLabel: String, onAction: () -> Unit, danger: Boolean = false) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // Weight 1f gives the text column all the width left after the button is measured, so long
        // titles wrap instead of pushing the button off the row.
        Column(Modifier.weight(1f)) {
            Text(title, color = ColorText, fontWeight = FontWeight.SemiBold, fontFamily = BodyFont)
            Text(subtitle, color = ColorTextMuted, fontSize = 14.sp, fontFamily = BodyFont)
        }
        TextAction(actionLabel, onAction, danger)
    }
}

/** A text button in the accent colour. */
@Composable
fun TextAction(label: String, onClick: () -> Unit, danger: Boolean = false) {
    // Danger only changes the label's colour to ColorDanger. The click runs the same in both
    // cases.
    TextButton(onClick = onClick) { Text(label, color = if (danger) ColorDanger else ColorAccent, fontFamily = BodyFont) }
}
