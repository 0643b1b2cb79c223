/*
 * Fills a caller's Row with an 18dp change-car icon, an 8dp gap and a fixed Portuguese prompt to
 * choose another car or colour, in the body font at 13sp.
 */
package app.ui3

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.work.VolumeIcons
import app.theme.AppFonts

@Composable
fun RowScope.ChooseOtherCarContent() {
    // No content description; the text beside it names the action.
    Icon(VolumeIcons.changeCar(), null, Modifier.size(18.dp))
    Spacer(Modifier.width(8.dp))
    Text("Escolher outro carro ou outra cor", fontSize = 13.sp,
        fontWeight = FontWeight.Medium, fontFamily = AppFonts.body)
}
