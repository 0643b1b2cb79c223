package app.compose.render

import android.view.KeyEvent
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.input.EditCommand
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue
import app.compose.edit.TextEditor
import kotlin.jvm.internal.Ref

/**
 * A text field's key input (the library keeps its own internal) as BoundFunctionReference kind 4 drives it: typed
 * characters become commit commands, other keys map to numbered commands run on a [TextEditor].
 */
abstract class KeyInputHandler {
    /** A dead key's accent waiting for the next character. */
    class DeadKeyState(var pendingAccent: Int? = null)

    /** Where an extending selection starts; typing clears it. */
    class SelectionState(var anchor: Int? = null)

    /** The undo history; a pending snapshot is taken at the next change. */
    class History(var snapshotPending: Boolean = false)

    /** The field's last text layout. */
    class FieldState(val layoutResult: TextLayoutResult?)

    /** The numbered command of a key (0: none). */
    fun interface KeyMapping {
        fun commandFor(event: KeyEvent): Int
    }

    abstract val deadKeyState: DeadKeyState
    abstract val selectionState: SelectionState
    abstract val editable: Boolean
    abstract val keyMapping: KeyMapping
    abstract val fieldState: FieldState
    abstract val value: TextFieldValue
    abstract val offsetMapping: OffsetMapping
    abstract val history: History?

    abstract fun applyCommands(commands: List<EditCommand>)

    abstract fun onValueChange(value: TextFieldValue)

    /** Runs the numbered [command] on [editor]; false when the key is left to others. */
    abstract fun runCommand(command: Int, editor: TextEditor): Boolean
}

/** One numbered key command on a text editor; [consumed] tells whether the key was used. */
class KeyDispatchAction(
    private val command: Int,
    private val handler: KeyInputHandler,
    private val consumed: Ref.BooleanRef,
) : (TextEditor) -> Unit {
    override fun invoke(editor: TextEditor) {
        consumed.element = handler.runCommand(command, editor)
    }
}
