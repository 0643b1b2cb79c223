/*
 * Provides two dialog pieces. The first is a save button whose click runs the form-submit case of
 * LauncherCallback. The second is a scrollable radio list of apps, where a row is marked when its
 * packageName equals selectedPackage and tapping the row reports that choice through onSelect.
 */
package app.mibetor.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import app.choice.AppChoice
import app.theme.AppFonts
import app.theme.Palette
import app.ui.TextSizes

// Botão que envia o formulário e fecha o diálogo
@Composable
fun ConfirmButton(
    onSubmit: (String, Int) -> Unit,
    amountText: MutableState<String>,
    nameText: MutableState<String>,
    visible: MutableState<Boolean>
) {
    // remember keeps one callback instance across recompositions, so Button gets a stable onClick
    // until one of the keyed arguments changes.
    val onClick = remember(amountText, nameText, onSubmit) {
        LauncherCallback(onSubmit, amountText, nameText, visible)
    }
    Button(
        onClick = onClick,
        colors = ButtonDefaults.buttonColors(containerColor = Palette.Accent, contentColor = Palette.Surface)
    ) {
        Text("Salvar")
    }
}

// Lista os apps pra escolher; o selecionado fica com o rádio marcado
@Composable
internal fun LauncherContent(
    apps: List<AppChoice>?,
    emptyText: String,
    selectedPackage: String?,
    onSelect: (AppChoice) -> Unit
) {
    // Height is capped at 360dp and the column scrolls, so long app lists stay inside the dialog.
    Column(modifier = Modifier.heightIn(max = 360.dp).verticalScroll(rememberScrollState())) {
        // A null list shows the searching message, an empty one shows emptyText, and only a
        // non-empty list builds rows.
        if (apps == null) Text("Procurando apps…", fontSize = TextSizes.body, fontFamily = AppFonts.main)
        else if (apps.isEmpty()) Text(emptyText, fontSize = TextSizes.body, fontFamily = AppFonts.main)
        else for (choice in apps) {
            // Matching is by packageName, so two choices with the same package would both show as
            // selected.
            val sel = choice.packageName == selectedPackage
            // The whole row is the selectable control, with the radio role and a 48dp minimum
            // height, so a tap anywhere on it calls onSelect.
            Row(
                Modifier
                    .fillMaxWidth()
                    .heightIn(min = 48.dp)
                    .selectable(selected = sel, role = Role.RadioButton, onClick = { onSelect(choice) }),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // onClick is null because the row already handles clicks, so the button only draws
                // the state.
                RadioButton(
                    selected = sel,
                    onClick = null,
                    colors = RadioButtonDefaults.colors(selectedColor = Palette.Accent)
                )
                Spacer(Modifier.width(12.dp))
                Text(
                    choice.label,
                    color = Palette.TextPrimary,
                    fontSize = TextSizes.body,
                    fontFamily = AppFonts.main
                )
            }
        }
    }
}
