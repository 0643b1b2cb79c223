/*
 * Builds a check-up entry's editing form or its confirm button from the same two text states,
 * chosen by kind. Kind 0 shows two single-line fields, each writing its edits straight back into
 * its own state; any other kind shows a button whose save action is built from both states. Both
 * states must hold Strings when kind 0 composes, since their values are cast without checks.
 */
package app.mibetor.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import app.launcher.screens.NavigationItems
import app.launcher.screens.SaveAction
import app.theme.AppColors

class CheckupFieldsComposable(
    private val textState: MutableState<Any?>,
    private val labelState: MutableState<Any?>,
    private val kind: Int
) {

    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                val value = textState.value as String
                // Remembered per state object, so recomposition reuses one setter rather than
                // building a new callback each time.
                val onValue = remember(textState) {
                    StateSetterLambda(textState, 0)
                } as (String) -> Unit
                OutlinedTextField(
                    value = value,
                    onValueChange = onValue,
                    label = MibeTorLabels.firstLabel,
                    singleLine = true,
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedTextColor = AppColors.text,
                        unfocusedTextColor = AppColors.text,
                        focusedBorderColor = AppColors.accent
                    )
                )
                val value1 = labelState.value as String
                val onLabel = remember(labelState) {
                    StateSetterLambda(labelState, 1)
                } as (String) -> Unit
                OutlinedTextField(
                    value = value1,
                    onValueChange = onLabel,
                    label = MibeTorLabels.secondLabel,
                    singleLine = true,
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedTextColor = AppColors.text,
                        unfocusedTextColor = AppColors.text,
                        focusedBorderColor = AppColors.accent
                    )
                )
            }
            else -> {
                // Keyed on both states, the save action is rebuilt only when either state object
                // is replaced, not when the text inside changes.
                val onClick = remember(textState, labelState) {
                    SaveAction(textState, labelState, 1)
                }
                TextButton(
                    onClick = onClick,
                    content = NavigationItems.confirmContent
                )
            }
        }
    }
}
