/*
 * Shows a dialog offering the tutorials on first run; the caller supplies what accepting and
 * declining do.
 */
package screens

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import app.tutorial.TutorialActionButtons

/** The first-run offer of the tutorials: [onAccept] opens them, [onDecline] answers "not now". */
@Composable
fun TipDialog(onAccept: () -> Unit, onDecline: () -> Unit) {
    // Tapping outside the dialog or pressing back counts as declining, because onDismissRequest is
    // onDecline.
    AlertDialog(
        onDismissRequest = onDecline,
        confirmButton = { TextButton(onClick = onAccept) { with(TutorialActionButtons.seeTutorials) { Content() } } },
        dismissButton = { TextButton(onClick = onDecline) { with(TutorialActionButtons.notNow) { Content() } } },
        title = { Text("Primeira vez no Vrum?") },
        text = { Text("Os tutoriais mostram em vídeos curtos como deixar a central pronta e usar cada função.") },
    )
}
