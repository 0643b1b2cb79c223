/*
 * Draws the inside of one of four tutorial action buttons, chosen by an integer id, as an icon, a
 * gap and a label laid out in the caller's row. The companion holds one shared instance per id, so
 * callers pick a button by name rather than by number.
 */
package app.tutorial

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppFonts
import androidx.compose.material.icons.automirrored.filled.ArrowForward

class TutorialActionButtons(val buttonId: Int) {
    @Composable
    fun RowScope.Content() {
        // Ids 0 and 1 get an icon, a 6 dp gap and semibold text in the app font, and id 1 shrinks
        // the icon to 18 dp and the text to 13 sp. Id 2 shows bare text, and any id other than 0
        // to 2, including 3, falls to the else branch.
        when (buttonId) {
            0 -> {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowForward,
                    contentDescription = null
                )
                Spacer(modifier = Modifier.width(6.dp))
                Text("Próximo capítulo", fontWeight = FontWeight.SemiBold, fontFamily = AppFonts.fontFamily)
            }

            1 -> {
                Icon(
                    imageVector = Icons.Filled.Refresh,
                    contentDescription = null,
                    modifier = Modifier.size(18.dp)
                )
                Spacer(modifier = Modifier.width(6.dp))
                Text(
                    text = "Tentar o vídeo de novo",
                    fontSize = 13.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = AppFonts.fontFamily
                )
            }

            2 -> {
                Text("Ver tutoriais")
            }

            else -> {
                Text("Agora não")
            }
        }
    }
    companion object {
        val nextChapter = TutorialActionButtons(0)
        val retry = TutorialActionButtons(1)
        val seeTutorials = TutorialActionButtons(2)
        val notNow = TutorialActionButtons(3)
    }
}
