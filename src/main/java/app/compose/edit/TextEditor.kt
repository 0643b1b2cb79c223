package app.compose.edit

import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue

/** The text and selection that one key command of a text field edits (BoundFunctionReference kind 4). */
class TextEditor(
    val value: TextFieldValue,
    val offsetMapping: OffsetMapping,
    val layoutResult: TextLayoutResult?,
    val selectionState: Any?,
) {
    var text: String = value.text
    var selection: TextRange = value.selection
}
